/*
 * Plain holder for query fields: integer done flag, business type and time type codes, plus from
 * and to user strings. It has no logic, so the ints start at 0 and the strings at null.
 */
package com.example.ocp.bean;

public class InputBeanX {

    private int doneFlag;
    private int businessType;
    private String fromUser;
    private int timeType;
    private String toUser;

    public int getDoneFlag() {
        return doneFlag;
    }

    public void setDoneFlag(int doneFlag) {
        this.doneFlag = doneFlag;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }
}
