/*
 * Exposes a notice from the list reply through getters only; readingStatus is the one field with a
 * setter, so only it can be changed locally after the reply is read.
 */
package com.example.ocp.bean;

/**
 * A notice of the notice list reply. readingStatus is "Y" or "N"; typeFlag "text" or an image notice.
 */
public class NoticeBean {

    private String informationId;
    private String noticeId;
    private String announcementType;
    private String notificationTitle;
    private String notificationSummary;
    /**
     * Kept as a string, not a boolean, so a reply without it leaves null here rather than a
     * default value.
     */
    private String readingStatus;
    private String typeFlag;
    private String fileId;
    private String targetType;

    public String getInformationId() {
        return informationId;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getAnnouncementType() {
        return announcementType;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationSummary() {
        return notificationSummary;
    }

    public String getReadingStatus() {
        return readingStatus;
    }

    public void setReadingStatus(String readingStatus) {
        this.readingStatus = readingStatus;
    }

    public String getTypeFlag() {
        return typeFlag;
    }

    public String getFileId() {
        return fileId;
    }

    public String getTargetType() {
        return targetType;
    }
}
