/*
 * Handles the HTTP response for a project's buildings. It reads the body to text, parses it as
 * JSON, and when the code is "S0000" with an "obj" array, writes that array to the local store
 * through CacheUtil for the given project. The result string is passed to the JS callback. Every
 * other outcome, including onError, reports "false"; onCompleted reports nothing, so the callback
 * fires from onNext or onError only.
 */
package com.evlenor.ocp.qmsuat.jpush.plugin;

import com.alibaba.fastjson.JSONObject;
import com.evlenor.ocp.qmsuat.jpush.plugin.network.CacheUtil;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Subscriber;

class BuildingsSubscriber extends Subscriber<Response<ResponseBody>> {
    final String projectId;
    final BGYDataManagerModule outer;
    final UniJSCallback callback;

    BuildingsSubscriber(BGYDataManagerModule outer, UniJSCallback callback, String projectId) {
        this.outer = outer;
        this.callback = callback;
        this.projectId = projectId;
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            callback.invoke("false");
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(Response<ResponseBody> response) {
        if(response.body() != null){
            Reader reader = response.body().charStream();
            String responseText = null;
            // With a known length the buffer is sized to the whole body; the loop still repeats
            // because one read may return fewer characters.
            if (response.body().contentLength() > 0){
                char[] data = new char[(int) response.body().contentLength()];

                try {
                    StringBuilder builder = new StringBuilder();
                    int len;
                    while ((len = reader.read(data)) > 0) {
                        builder.append(data, 0, len);
                    }
                    // An empty read leaves responseText null, which falls through to the final
                    // "false".
                    if (builder.length() > 0) {
                        responseText = builder.toString();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // With an unknown length (-1) the body is read in 1024-character chunks until read
                // returns -1.
                char[] buffer = new char[1024];
                try {
                    StringBuilder builder = new StringBuilder();
                    int len;
                    while ((len = reader.read(buffer)) > 0) {
                        builder.append(buffer, 0, len);
                    }
                    responseText = builder.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The body is closed before parsing, since everything needed is already in
            // responseText.
            response.body().close();
            if (response.code() == 200 && responseText != null) {
                JSONObject jsonObj = JSONObject.parseObject(responseText);
                if (jsonObj.containsKey("code") && "S0000".equals(jsonObj.getString("code")) && jsonObj.containsKey("obj")) {
                    // Without a live SDK instance there is no Context for the database write, so
                    // the code falls through to "false".
                    if (outer.mUniSDKInstance != null) {
                        boolean written = CacheUtil.writeBuildings2db(jsonObj.getJSONArray("obj"), outer.mUniSDKInstance.getContext(), projectId);
                        if (callback != null) {
                            // Reports "true" or "false" as text, depending on whether CacheUtil
                            // stored the buildings.
                            callback.invoke(String.valueOf(written));
                        }
                        return;
                    }
                }
            }
        }


        if (callback != null) {
            callback.invoke("false");
        }
    }
}
