package com.example.ocp.bean;

/**
 * The globalMsg of a failed login reply; count is the number of tries left.
 */
public class GlobalMsg {

    private String content;
    private String count;
    private String name;

    public void setContent(String content) {
        this.content = content;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }
}
