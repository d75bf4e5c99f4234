// Stand-in for JPush's CmdMessage (cn.jpush.android.api): a command result that
// JPushMessageReceiver.onCommandResult would receive from the push service (not here).
package cn.jpush.android.api;

public class CmdMessage {
}
