package com.example.ocp.bean;

/**
 * data of the medal-count reply.
 */
public class MedalCountBean {

    private int passNum;

    public int getPassNum() {
        return passNum;
    }
}
