package com.example.ocp.bean;

/**
 * Body of requestTodoForMeTodo (the qms to-do lists kept from before 2023-02-20): the page
 * (1-based) and its size, and the optional filters business type, earliest create time (epoch ms)
 * and done flag (the to-read list: 0 unread, 1 read). A null filter is left out of the body.
 */
public class TodoRequestBean {
    private int pageIndex;
    private int pageSize;
    private String businessType;
    private Long startTime;
    private Integer doneFlag;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setDoneFlag(Integer doneFlag) {
        this.doneFlag = doneFlag;
    }
}
