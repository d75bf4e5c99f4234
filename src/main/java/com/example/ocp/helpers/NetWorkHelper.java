/*
 * Asks the server one yes/no question about the current user and pile testing, and caches the
 * answer as 1 or 0 in an int field on the OcpApplication singleton. Each method sends an
 * authenticated request on the RxJava io scheduler and delivers results on the Android main
 * thread, so the field write and every ApiCallBack call happen on the main thread. The JSON body
 * is parsed here before the same Response goes to the callback, so a caller reading the cached
 * field in onNext already sees the new value. Both methods share this flow and differ only in the
 * request path and the field they write.
 */
package com.example.ocp.helpers;

import com.example.ocp.global.HostSettings;
import android.text.TextUtils;

import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.helpers.listener.ApiCallBack;
import com.example.ocp.utils.HttpUtils;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.Reader;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetWorkHelper {
    /**
     * The callback may be null, in which case only its notifications are skipped and the cached
     * field is still updated. The access token is read once, at call time, so an empty token still
     * sends a header of just "bearer ".
     */
    public static void checkUserIsNotTesting(final ApiCallBack callBack) {
        String accessToken = OcpApplication.getInstance().getAccessToken();
        HttpUtils.getService().commonRequest(HostSettings.url("https://api.example/reconfig/api/basic/v1//testingOrg/checkUserIsNotTesing/PILE"), "bearer "+accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                        // For a single response, onCompleted follows onNext, so by then the field
                        // has already been written.
                        if(null != callBack){
                            callBack.onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged by message only and then forwarded, and the cached
                        // field keeps its previous value.
                        Logger.d(e.getMessage());
                        if (null != callBack) {
                            callBack.onError(e);
                        }
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        if (null != responseBodyResponse && responseBodyResponse.body() != null) {
                            ResponseBody responseBody = responseBodyResponse.body();
                            MediaType mediaType = responseBody.contentType();
                            // Only bodies whose media subtype is json, in any letter case, are
                            // parsed. For "text/plain", or a body with no content type, parsing is
                            // skipped but onNext is still called.
                            if(mediaType != null && "json".equalsIgnoreCase(mediaType.subtype())) {
                                Reader reader = responseBody.charStream();
                                char[] buf = new char[1024];
                                try{
                                    StringBuilder builder = new StringBuilder();
                                    // read returns -1 at the end of the stream, which ends the
                                    // loop. For example, a 2500-character body is appended in
                                    // chunks of 1024, 1024 and 452 characters.
                                    for(;;) {
                                        int len = reader.read(buf);
                                        if(len <= 0) {
                                            break;
                                        }

                                        builder.append(buf, 0, len);
                                    }

                                    String clearContent = builder.toString();
                                    if(!TextUtils.isEmpty(clearContent)) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(clearContent);
                                            // The field is written only when code equals "S0000"
                                            // and obj is present. Any other code, a missing key or
                                            // malformed JSON leaves the earlier value in place.
                                            if(jsonObject.has("code") && "S0000".equals(jsonObject.optString("code")) && jsonObject.has("obj")) {
                                                // optBoolean also accepts the strings "true" and
                                                // "false". Any other obj value, such as a number,
                                                // becomes false, so 0 is stored.
                                                boolean notTesting = jsonObject.optBoolean("obj", false);
                                                OcpApplication.getInstance().userIsPileNotTesting = notTesting ? 1 : 0;
                                            }
                                        } catch(JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                        // For a json body, the stream has already been read to its end above, so
                        // the callback cannot read that content again from this Response.
                        if (null != callBack) {
                            callBack.onNext(responseBodyResponse);
                        }
                    }
                });
    }

    /**
     * Follows the same flow as checkUserIsNotTesting, but against the checkUserIsTesing path. The
     * result goes to userIsPileTesting, which logout resets to -1.
     */
    public static void checkUserIsTesting(final ApiCallBack callBack) {
        String accessToken = OcpApplication.getInstance().getAccessToken();
        HttpUtils.getService().commonRequest(HostSettings.url("https://api.example/reconfig/api/basic/v1//testingOrg/checkUserIsTesing/PILE"), "bearer "+accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                        if(null != callBack){
                            callBack.onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(e.getMessage());
                        if (null != callBack) {
                            callBack.onError(e);
                        }
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        if (null != responseBodyResponse && responseBodyResponse.body() != null) {
                            ResponseBody responseBody = responseBodyResponse.body();
                            MediaType mediaType = responseBody.contentType();
                            if(mediaType != null && "json".equalsIgnoreCase(mediaType.subtype())) {
                                Reader reader = responseBody.charStream();
                                char[] buf = new char[1024];
                                try{
                                    StringBuilder builder = new StringBuilder();
                                    for(;;) {
                                        int len = reader.read(buf);
                                        if(len <= 0) {
                                            break;
                                        }

                                        builder.append(buf, 0, len);
                                    }

                                    String clearContent = builder.toString();
                                    if(!TextUtils.isEmpty(clearContent)) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(clearContent);
                                            if(jsonObject.has("code") && "S0000".equals(jsonObject.optString("code")) && jsonObject.has("obj")) {
                                                boolean testing = jsonObject.optBoolean("obj", false);
                                                OcpApplication.getInstance().userIsPileTesting = testing ? 1 : 0;
                                            }
                                        } catch(JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                        if (null != callBack) {
                            callBack.onNext(responseBodyResponse);
                        }
                    }
                });
    }
}
