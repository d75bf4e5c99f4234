package com.example.ocp.bean;

import java.util.List;

/**
 * Body of marking to-do tasks done: {"ids":[...]}.
 */
public class ToDoDoneReq {

    private List<String> ids;

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
