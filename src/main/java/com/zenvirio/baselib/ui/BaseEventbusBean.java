package com.zenvirio.baselib.ui;

/**
 * EventBus message: a code (for example 102 a project was chosen, 103 all projects) and its
 * payload, which may be null.
 */
public class BaseEventbusBean {

    private int type;
    private Object obj;

    public BaseEventbusBean(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    public int getType() {
        return type;
    }

    public Object getObj() {
        return obj;
    }
}
