package com.example.ocp.bean;

/**
 * A mutable holder for per-business figures. The int fields read 0 until set, and the String
 * fields read null.
 */
public class HomeCountBean {

    private String busiType;
    private String busiName;
    private int totalNum;
    private int todoNum;
    private int todoRead;

    public String getBusiType() {
        return busiType;
    }

    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }

    public String getBusiName() {
        return busiName;
    }

    public void setBusiName(String busiName) {
        this.busiName = busiName;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getTodoNum() {
        return todoNum;
    }

    public void setTodoNum(int todoNum) {
        this.todoNum = todoNum;
    }

    public int getTodoRead() {
        return todoRead;
    }

    public void setTodoRead(int todoRead) {
        this.todoRead = todoRead;
    }
}
