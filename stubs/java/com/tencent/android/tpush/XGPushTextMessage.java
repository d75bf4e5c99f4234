// Stand-in for Tencent push's XGPushTextMessage (com.tencent.android.tpush): a pass-through message
// that XGPushBaseReceiver.onTextMessage would receive from the push service (not here).
package com.tencent.android.tpush;

public class XGPushTextMessage {
}
