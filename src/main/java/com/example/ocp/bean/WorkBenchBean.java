/*
 * Holds a menu reply's code and its WorkBean list, read through getters only; there are no
 * setters.
 */
package com.example.ocp.bean;

import java.util.List;

/**
 * The workbench menu reply: {"code":200,"data":[...]}.
 */
public class WorkBenchBean {

    private int code;
    private List<WorkBean> data;

    public int getCode() {
        return code;
    }

    public List<WorkBean> getData() {
        return data;
    }
}
