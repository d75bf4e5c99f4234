package com.example.ocp.bean;

import java.util.List;

/**
 * A page of a list reply: {"result":[...],"hasNext":true}.
 */
public class PageBean<T> {

    private List<T> result;
    private boolean hasNext;

    public List<T> getResult() {
        return result;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
