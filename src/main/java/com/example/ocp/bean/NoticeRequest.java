/*
 * Holds the page index, page size and input filter of a notice list request; the three fields are
 * set by setters and have no getters.
 */
package com.example.ocp.bean;

/**
 * Body of the notice list: {"pageIndex":..,"pageSize":..,"input":{...}}.
 */
public class NoticeRequest {

    private int pageIndex;
    private int pageSize;
    private InputBean input;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setInput(InputBean input) {
        this.input = input;
    }
}
