/*
 * Declares the one callback that receives a JSON string, an event name, a view id and a reply
 * callback.
 */
package com.example.ocp.interfaces;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

import org.json.JSONException;

/**
 * 接收uniapp发来的消息
 */
public interface OnReceiveEventListener {
    public void receiveEvent(String json, String event, Object uniViewID, DCUniMPJSCallback mCallBack) throws JSONException;
}
