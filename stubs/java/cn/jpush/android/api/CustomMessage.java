// Stand-in for JPush's CustomMessage (cn.jpush.android.api): a custom (pass-through) push message
// that JPushMessageReceiver.onMessage would receive from the push service (not here).
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String extra;
    public String message;
}
