package com.example.ocp.bean;

/**
 * data of the meeting-detail reply; response carries the message of a refused card approval.
 */
public class MeetingInfoBean {

    private String meetingType;
    private String response;

    public String getMeetingType() {
        return meetingType;
    }

    public String getResponse() {
        return response;
    }
}
