/*
 * Callback receiving a status or custom code and response text.
 */
package com.evlenor.octbusinesssdk.utils;

public interface ResponseHandler {
    void onRequestFinished(int code, String msg);
}
