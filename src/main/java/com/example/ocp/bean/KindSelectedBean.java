package com.example.ocp.bean;

/**
 * An entry of the task-kind popup.
 */
public class KindSelectedBean {

    private final String name;

    public KindSelectedBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
