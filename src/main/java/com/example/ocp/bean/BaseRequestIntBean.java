package com.example.ocp.bean;

/**
 * A qms reply with a numeric code: {"code":200,"data":{...}}.
 */
public class BaseRequestIntBean<T> {

    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
