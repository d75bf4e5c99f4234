/*
 * Holds the page number, page size and query of a flow-task list request; all three are write-only
 * here, set through setters.
 */
package com.example.ocp.bean;

/**
 * Body of the flow-task page lists: {"current":1,"size":10,"query":{...}}.
 */
public class FlowTaskToDo {

    private int current;
    private int size;
    private QueryBean query;

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setQuery(QueryBean query) {
        this.query = query;
    }
}
