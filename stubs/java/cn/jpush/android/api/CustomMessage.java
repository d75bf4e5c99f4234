// Stand-in for JPush's CustomMessage (cn.jpush.android.api): a custom (pass-through) push message
// as JPushMessageReceiver.onMessage receives it.
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {
    public String messageId = "";
    public String extra = "";
    public String message = "";

    @Override
    public String toString() {
        return "CustomMessage{messageId=" + messageId + ", extra=" + extra + ", message=" + message + "}";
    }
}
