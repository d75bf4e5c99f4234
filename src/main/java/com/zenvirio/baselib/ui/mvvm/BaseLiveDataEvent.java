/*
 * Wraps a value sent through LiveData together with an integer type and a handled flag. Every
 * constructor starts the flag at false, and only setHasBeenHandled changes it, so consumers must
 * check and mark it themselves.
 */
package com.zenvirio.baselib.ui.mvvm;

//LiveData 消息传递bean
/**
 * 携带内容与类型，type 默认为0
 */
public class BaseLiveDataEvent<T> {
    private boolean hasBeenHandled;
    private T content;
    private int type;

    /**
     * Content stays null and type stays 0 until the setters are called.
     */
    public BaseLiveDataEvent()
    {
        hasBeenHandled = false;
    }
    public BaseLiveDataEvent(T event,int type)
    {
        hasBeenHandled = false;
        setContent(event);
        setType(type);
    }
    public BaseLiveDataEvent(T event)
    {
        this(event,0);
    }

    public boolean isHasBeenHandled() {
        return hasBeenHandled;
    }

    public void setHasBeenHandled(boolean hasBeenHandled) {
        this.hasBeenHandled = hasBeenHandled;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
