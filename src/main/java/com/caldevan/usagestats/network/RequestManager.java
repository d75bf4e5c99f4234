/*
 * Sends batches of stored events to the collector as one POST form request and reports whether the
 * server accepted them. One shared instance holds the target address and form parameters that
 * configure calls add once and each upload reuses. upload makes each bean's payload map one
 * element of a JSON array sent as the content parameter. Success needs both HTTP status 200 and a
 * body code of 200.
 */
package com.caldevan.usagestats.network;

import com.example.ocp.global.HostSettings;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.caldevan.usagestats.store.EventEmittableBean;
import com.yanzhenjie.kalle.BodyRequest;
import com.yanzhenjie.kalle.RequestMethod;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.Url;
import com.yanzhenjie.kalle.connect.http.Call;
import com.yanzhenjie.kalle.exception.NetworkError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager {

    private Context context;

    /**
     * Default target, replaced by setUploadUrl.
     */
    private String uploadUrl = HostSettings.url("https://stream.collector.example/gather/app/report");
    /**
     * Extra form fields sent with every upload; a repeated key overwrites the earlier value.
     */
    HashMap<String, String> params = new HashMap<String, String>();
    private static RequestManager instance;

    private RequestManager(Context context){
        this.context = context;
    }

    /**
     * A non-200 status throws before the body is read, and a body that is not a JSON object throws
     * JSONException. Missing fields fall back to 0 and an empty string, so a body without code
     * gives success false.
     */
    private static ApiResponse parseResponse(Response response) throws IOException, JSONException {
        if(response == null){
            throw new NetworkError("Http response is empty.");
        }
        if(response.code() != 200){
            throw new NetworkError("Http response fail, code:"+response.code());
        }
        String body = response.body().string();
        JSONObject responseObj = new JSONObject(body);
        ApiResponse apiResponse = new ApiResponse(
                responseObj.optInt("code"),
                responseObj.optString("data"),
                responseObj.optString("message")
        );
        return apiResponse;
    }

    /**
     * Only the first call's context is kept; later calls get the same instance whatever they pass.
     */
    public static synchronized RequestManager getInstance(Context context){
        if(instance == null){
            instance = new RequestManager(context);
        }
        return instance;
    }

    /**
     * Null or empty input throws instead of leaving the default in place.
     */
    public void setUploadUrl(String privateHost){

        if(TextUtils.isEmpty(privateHost)){
            throw new IllegalStateException("Illegal private host!");
        }
        this.uploadUrl = privateHost;
    }

    public void addParam(String key, String value){
        params.put(key, value);
    }

    public boolean upload(List<EventEmittableBean> events){
        // Nothing to send counts as success, so callers can treat an empty batch as already
        // uploaded.
        if(events == null || events.size() <= 0){
            return true;
        }
        Url url = Url.newBuilder(uploadUrl).build();
        BodyRequest.Builder builder = BodyRequest.newBuilder(url, RequestMethod.POST);
        if(params != null && params.size() > 0){
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for(Map.Entry<String, String> entry : entrySet){
                builder.param(entry.getKey(), entry.getValue());
            }
        }

        List<Object> data = new ArrayList<Object>();
        for (EventEmittableBean bean : events) {
            // Null beans or beans without a payload are skipped rather than failing the batch, so
            // the array may hold fewer elements than events.
            if(bean != null && bean.getEventPayloadBean() != null){
                data.add(bean.getEventPayloadBean().getMap());
            }
        }

        JSONArray jsonArray = new JSONArray(data);
        builder.param("content", jsonArray.toString());

        BodyRequest okRequest = builder.build();
        // Declared outside try so finally can close it whether parsing succeeded or threw.
        Response response = null;
        boolean success = false;
        try {
            Call okCall = new Call(okRequest);
            response = okCall.execute();
            ApiResponse apiResponse = parseResponse(response);
            success = apiResponse.success;
            if(!apiResponse.success){
                Log.w("RequestManager", "Upload event fail, code:"
                        +apiResponse.code+"/message:"+apiResponse.message);
            }

        } catch (Exception e) {
            // Network errors, bad status and unreadable bodies all land here and leave success
            // false.
            Log.w("RequestManager", "Upload event fail:" + e.getMessage());
            e.printStackTrace();
        } finally {
            if(response != null){
                try {
                    response.close();
                } catch (IOException e) {
                    Log.w("RequestManager", "Close response fail:" + e.getMessage());
                }
            }
        }

        return success;
    }
}
