package com.example.ocp.bean;

/**
 * An entry of the task-kind popup.
 */
public class KindSelectedBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
