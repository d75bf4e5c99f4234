// Stand-in for Tencent push's XGIOperateCallback (com.tencent.android.tpush): the answer to a
// registration or account operation.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
