// Stand-in for JPush's JPushLocalNotification (cn.jpush.android.data): a local notification that
// JPushInterface.addLocalNotification shows at its broadcast time. The builder style and extras
// are for the SDK's notification builder and click handling, which are not here.
package cn.jpush.android.data;

import java.util.Calendar;

public class JPushLocalNotification {
    private String content;
    private String title;
    private long notificationId;
    private long broadcastTime;

    public void setBuilderId(long builderId) {
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    /** Local time; month is 1 to 12. */
    public void setBroadcastTime(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute, second);
        broadcastTime = c.getTimeInMillis();
    }

    public void setExtras(String extras) {
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }
}
