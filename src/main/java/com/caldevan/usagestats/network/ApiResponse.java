/*
 * Parsed server reply whose success depends only on the body's code being 200, not on the HTTP
 * status.
 */
package com.caldevan.usagestats.network;

public class ApiResponse {

    int code;
    String data;
    String message;
    boolean success;

    public ApiResponse(int code, String data, String message){
        this.code = code;
        this.data = data;
        this.message = message;
        this.success = code == 200;
    }

}
