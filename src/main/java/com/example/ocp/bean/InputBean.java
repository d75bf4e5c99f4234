/*
 * Plain holder for notice or announcement query fields. There are six strings for type, receiver,
 * title, read status, target type and terminal, plus one boolean. Nothing here parses, checks or
 * defaults the values, so the strings stay null until they are set.
 */
package com.example.ocp.bean;

public class InputBean {

    private String announcementType;
    private String receiveUserName;
    private String notificationTitle;
    private String readStatus;
    private String targetType;
    private String involvingTerminal;
    /**
     * This is the only non-string field, and it defaults to false. Its accessor pair is
     * isNotificationType and setNotificationType, following the bean convention for booleans.
     */
    private boolean notificationType;


    public boolean isNotificationType() {
        return notificationType;
    }

    public void setNotificationType(boolean notificationType) {
        this.notificationType = notificationType;
    }

    public String getAnnouncementType() {
        return announcementType;
    }

    public void setAnnouncementType(String announcementType) {
        this.announcementType = announcementType;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getInvolvingTerminal() {
        return involvingTerminal;
    }

    public void setInvolvingTerminal(String involvingTerminal) {
        this.involvingTerminal = involvingTerminal;
    }
}
