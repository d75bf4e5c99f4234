// Stand-in for the uni-app SDK's ICallBack (io.dcloud.common.DHInterface): a result callback
// (code 1 = success).
package io.dcloud.common.DHInterface;

public interface ICallBack {
    Object onCallBack(int code, Object data);
}
