/*
 * A callback that receives an HTTP status or error code and the response text.
 */
package com.example.mlog.utils;

public interface ResponseHandler {

    void onRequestFinished(int resultCode, String data);
}
