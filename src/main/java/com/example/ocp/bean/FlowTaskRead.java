package com.example.ocp.bean;

import java.util.List;

/**
 * Body of marking to-read tasks read: {"ids":[...]}.
 */
public class FlowTaskRead {

    private List<String> ids;

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
