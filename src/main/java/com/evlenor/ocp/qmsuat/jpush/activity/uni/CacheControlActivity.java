/*
 * Runs one cache command taken from a JSON "param" extra, returns a JSON reply to the caller, and
 * finishes. onCreate checks that channel, cacheType, key, value and type are all present, packs
 * the first four into a JSONArray, and passes them to controlCache. controlCache chooses the store
 * by cacheType. A cacheType of 0 uses the in-memory map from OcpApplication.getWebMap(), which
 * maps each channel to a key/value HashMap. Any other cacheType uses WebSharedPreferencesHelper,
 * initialised with the channel. The type field chooses the operation: 1 stores, 2 reads, 3 removes
 * a key, and 4 clears the channel. Replies use result code 1034, with code 200 on success or code
 * 7004 plus a message on failure.
 */
package com.evlenor.ocp.qmsuat.jpush.activity.uni;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;

import cordova.plugin.utils.WebSharedPreferencesHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheControlActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the intent or the "param" extra is missing, the activity finishes without setting a
        // result, so the caller gets no reply data.
        if (getIntent() != null) {
            if (getIntent().hasExtra("param")) {
                //uni
                String param = getIntent().getStringExtra("param");
                if (param == null || TextUtils.isEmpty(param)) {
                    finish();
                } else {
                    try {
                        JSONObject json = new JSONObject(param);
                        // All five fields are required, even though value is only used by type 1
                        // and key is not used by type 4. If any field is missing, the reply is
                        // 7004 "illegal arguments error". optInt gives 0 when cacheType cannot be
                        // read as a number, and 0 selects the in-memory store.
                        if (json.has("channel") && json.has("cacheType") && json.has("key") && json.has("value") && json.has("type")) {
                            String channel = json.optString("channel");
                            int cacheType = json.optInt("cacheType");
                            String key = json.optString("key");
                            String value = json.optString("value");
                            int type = json.optInt("type");
                            // The order matters: controlCache reads channel from index 0,
                            // cacheType from 1, key from 2 and value from 3.
                            JSONArray jsonArray = new JSONArray();
                            jsonArray.put(channel);
                            jsonArray.put(cacheType);
                            jsonArray.put(key);
                            jsonArray.put(value);
                            controlCache(jsonArray, type);
                        } else {
                            try {
                                Intent intent = new Intent();
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("code", 7004);
                                jsonObject.put("message", "illegal arguments error");
                                intent.putExtra("result", jsonObject.toString());
                                setResult(1034, intent);
                                finish();
                            } catch (JSONException e) {
                                finish();
                            }
                        }
                    } catch (JSONException e) {
                        // A param that is not valid JSON ends the activity with no result.
                        finish();
                    }
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * The casts below rely on onCreate having put a String at index 0 and an int at index 1. Any
     * exception thrown here, such as a failed cast or a failed put, ends in the catch at the
     * bottom. That catch reports 7004 with the exception's message.
     */
    private void controlCache(JSONArray params, int type) {
        try {
            String channel = (String) params.get(0);
            int cacheType = (int) params.get(1);
            String key = null;
            String value = null;
            // key is read only for types 1 to 3, and value only for type 1. For type 4, both stay
            // null.
            if (type == 1 || type == 2 || type == 3) {
                key = (String) params.get(2);
            }
            if (type == 1) {
                value = (String) params.get(3);
            }
            if (type == 1) {
                //存储
                if (cacheType == 0) {
                    // Storing to a channel that already exists updates the channel's existing map
                    // in place. The put on the next lines then stores that same object under the
                    // channel again.
                    if (OcpApplication.getWebMap().containsKey(channel)) {
                        //存在
                        HashMap<String, String> map = OcpApplication.getWebMap().get(channel);
                        if (map != null) {
                            map.put(key, value);
                        }
                        OcpApplication.getWebMap().put(channel, map);
                        Intent intent = new Intent();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 200);
                        intent.putExtra("result", jsonObject.toString());
                        setResult(1034, intent);
                        finish();
                    } else {
                        // The first store for a channel creates that channel's map, holding the
                        // single entry.
                        HashMap<String, String> map = new HashMap<>();
                        map.put(key, value);
                        OcpApplication.getWebMap().put(channel, map);
                        Intent intent = new Intent();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 200);
                        intent.putExtra("result", jsonObject.toString());
                        setResult(1034, intent);
                        finish();
                    }
                } else {
                    // For any non-zero cacheType, init runs with this channel right before each
                    // helper call in this method.
                    WebSharedPreferencesHelper.getInstance().init(getApplicationContext(), channel);
                    WebSharedPreferencesHelper.getInstance().setStringValue(key, value);
                    Intent intent = new Intent();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", 200);
                    intent.putExtra("result", jsonObject.toString());
                    setResult(1034, intent);
                    finish();
                }
            } else if (type == 2) {
                //读取
                if (cacheType == 0) {
                    // Reading an unknown channel returns 7004. For a known channel, map.get
                    // returns null when the key is absent. Android's JSONObject.put removes the
                    // name when given a null value, so the reply is then just {"code":200}, with
                    // no "data" field.
                    if (OcpApplication.getWebMap().containsKey(channel)) {
                        //存在
                        HashMap<String, String> map = OcpApplication.getWebMap().get(channel);
                        if (map != null) {
                            Intent intent = new Intent();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code", 200);
                            jsonObject.put("data", map.get(key));
                            intent.putExtra("result", jsonObject.toString());
                            setResult(1034, intent);
                            finish();
                        } else {
                            // A channel key that exists but maps to null is reported the same way
                            // as a missing channel.
                            Intent intent = new Intent();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code", 7004);
                            jsonObject.put("message", "channel不存在");
                            intent.putExtra("result", jsonObject.toString());
                            setResult(1034, intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 7004);
                        jsonObject.put("message", "channel不存在");
                        intent.putExtra("result", jsonObject.toString());
                        setResult(1034, intent);
                        finish();
                    }
                } else {
                    WebSharedPreferencesHelper.getInstance().init(getApplicationContext(), channel);
                    // If the helper returns null here, the "data" field is likewise left out of
                    // the reply.
                    String data = WebSharedPreferencesHelper.getInstance().getStringValue(key);
                    Intent intent = new Intent();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", 200);
                    jsonObject.put("data", data);
                    intent.putExtra("result", jsonObject.toString());
                    setResult(1034, intent);
                    finish();
                }
            } else if (type == 3) {
                //删除
                if (cacheType == 0) {
                    if (OcpApplication.getWebMap().containsKey(channel)) {
                        //存在
                        HashMap<String, String> map = OcpApplication.getWebMap().get(channel);
                        if (map != null) {
                            // Removing a key that is not present changes nothing, but the reply is
                            // still 200.
                            map.remove(key);
                        }
                        OcpApplication.getWebMap().put(channel, map);
                        Intent intent = new Intent();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 200);
                        intent.putExtra("result", jsonObject.toString());
                        setResult(1034, intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 7004);
                        jsonObject.put("message", "channel不存在");
                        intent.putExtra("result", jsonObject.toString());
                        setResult(1034, intent);
                        finish();
                    }
                } else {
                    WebSharedPreferencesHelper.getInstance().init(getApplicationContext(), channel);
                    WebSharedPreferencesHelper.getInstance().removeValue(key);
                    Intent intent = new Intent();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", 200);
                    intent.putExtra("result", jsonObject.toString());
                    setResult(1034, intent);
                    finish();
                }
            } else if (type == 4) {
                //清除
                if (cacheType == 0) {
                    // Clearing the in-memory store drops the whole channel entry, not just its
                    // contents. An unknown channel returns 7004.
                    if (OcpApplication.getWebMap().containsKey(channel)) {
                        OcpApplication.getWebMap().remove(channel);
                        Intent intent = new Intent();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 200);
                        intent.putExtra("result", jsonObject.toString());
                        setResult(1034, intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 7004);
                        jsonObject.put("message", "channel不存在");
                        intent.putExtra("result", jsonObject.toString());
                        setResult(1034, intent);
                        finish();
                    }
                } else {
                    WebSharedPreferencesHelper.getInstance().init(getApplicationContext(), channel);
                    // The persistent clear returns 200 whether or not the channel held any values.
                    WebSharedPreferencesHelper.getInstance().clearAll();
                    Intent intent = new Intent();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", 200);
                    intent.putExtra("result", jsonObject.toString());
                    setResult(1034, intent);
                    finish();
                }
            }
        } catch (Exception e) {
            // Any failure above turns into a 7004 reply that carries the exception message.
            try {
                Intent intent = new Intent();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 7004);
                jsonObject.put("message", e.getMessage());
                intent.putExtra("result", jsonObject.toString());
                setResult(1034, intent);
                finish();
            } catch (JSONException e1) {
                // If even the error JSON cannot be built, the activity finishes without a result.
                finish();
            }
        }
    }

}
