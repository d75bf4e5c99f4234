/*
 * Read-only generic reply holder: the code as a string, a message, and a data payload of type T.
 */
package com.example.ocp.bean;

/**
 * A qms reply: {"code":"200","message":...,"data":{...}}.
 */
public class BaseRequestBean<T> {

    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
