package com.example.ocp.bean;

/**
 * A text row of the authorised-range list.
 */
public class AuthorizeViewItem {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
