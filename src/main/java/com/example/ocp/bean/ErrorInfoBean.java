/*
 * Carries one logged error as plain mutable fields filled by setters; the screen reads back the
 * message, api, level, creation time and creator through getters.
 */
package com.example.ocp.bean;

/**
 * A row of the local error log (t_qms_weblog) as the system-log screen shows it.
 */
public class ErrorInfoBean {

    private String errorMsg;
    private String api;
    /**
     * level is a primitive int, so a row whose level is never set reads as 0.
     */
    private int level;
    /**
     * arg2 to arg5 and upcast have setters but no getters, so they can be filled from a row but
     * are not read back through this class.
     */
    private String arg2;
    private String arg3;
    private String arg4;
    private String arg5;
    private String upcast;
    private String create_time;
    private String create_by;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public void setArg3(String arg3) {
        this.arg3 = arg3;
    }

    public void setArg4(String arg4) {
        this.arg4 = arg4;
    }

    public void setArg5(String arg5) {
        this.arg5 = arg5;
    }

    public void setUpcast(String upcast) {
        this.upcast = upcast;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_by() {
        return create_by;
    }

    public void setCreate_by(String create_by) {
        this.create_by = create_by;
    }
}
