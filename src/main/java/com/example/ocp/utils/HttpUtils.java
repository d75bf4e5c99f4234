/*
 * Builds the Retrofit ApiService instances and wraps a few API calls so that their results reach
 * an OnCallbackListener on the main thread. init must run before getService, getServiceNew or any
 * request helper, because apiService is null until then. All services share one OkHttpClient, so
 * the same timeouts and interceptors apply to every environment. isRequestError inspects a failed
 * Response and either shows the server's message or logs the user out on 401.
 */
package com.example.ocp.utils;

import com.example.ocp.global.HostSettings;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.bean.LoginRequest;
import com.example.ocp.bean.QueryMenuAuthorityRequest;
import com.example.ocp.global.Global;
import com.example.ocp.helpers.ApiService;
import com.example.ocp.interfaces.OnCallbackListener;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.Reader;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpUtils {
    private static Retrofit retrofit;
    private static ApiService apiService;
    private static OkHttpClient client;

    private static ApiService apiServiceUat; //测试环境
    private static ApiService apiServiceSit; //sit环境
    private static ApiService apiServicePre; //预环境


    /**
     * getService and getServiceNew both return the same instance, which init builds from
     * Global.URL.
     */
    public static ApiService getService() {
        return apiService;//正式
    }

    public static ApiService getServiceNew() {
        return apiService;//正式
    }

    public static void init() {
        // Connect, read and write each wait up to 60 seconds. The header interceptor is added as a
        // network interceptor, so it sees every request actually sent, including redirects and
        // retries. The log interceptor is an application interceptor and runs once per call.
        client = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .addNetworkInterceptor(InterceptorUtil.HeaderInterceptor())
                .addInterceptor(InterceptorUtil.LogInterceptor())
                .build();


        // Gson converts request and response bodies, and the RxJava adapter lets ApiService
        // methods return Observables, which the helpers below subscribe to.
        retrofit = new Retrofit.Builder()
                .baseUrl(Global.URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);

        // Each environment gets its own Retrofit with the same client and factories; only the base
        // URL, resolved through HostSettings.url, differs.
        Retrofit retrofitSit = new Retrofit.Builder()
                .baseUrl(HostSettings.url("https://sit-ocp.example"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        apiServiceSit = retrofitSit.create(ApiService.class);


        Retrofit retrofitUat = new Retrofit.Builder()
                .baseUrl(HostSettings.url("https://uat-ocp.example"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        apiServiceUat = retrofitUat.create(ApiService.class);


        Retrofit retrofitPre = new Retrofit.Builder()
                .baseUrl(HostSettings.url("https://pre-ocp.example"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        apiServicePre = retrofitPre.create(ApiService.class);
    }

    // ok http 异常,响应码是 200 以外
    public static boolean isRequestError(Context ctx, Response<ResponseBody> response) {
        // A null errorBody means the call succeeded, so the method returns false without reading
        // anything.
        if (response.errorBody() != null) {
            try {
                // The error body is read fully in 1024-character chunks. It is a one-shot stream,
                // so it cannot be read again after this method.
                Reader reader = response.errorBody().charStream();
                char[] buffer = new char[1024];
                int n;
                StringBuilder sb = new StringBuilder();
                while ((n = reader.read(buffer)) > 0) {
                    sb.append(buffer, 0, n);
                }
                String jsStr = sb.toString();  // 返回的错误体
                if (!TextUtils.isEmpty(jsStr)) {
                    try {
                        JSONObject errorJson = new JSONObject(jsStr);
                        // A missing code becomes -1 and a missing message becomes "unknown error",
                        // so a JSON error body without a message still produces a toast.
                        int code = errorJson.optInt("code", -1);
                        String msg = errorJson.optString("message", "unknown error");
                        // A 401 in the body logs the user out and returns true before any toast.
                        // With a null context, neither the logout nor the toast happens.
                        if (code == 401 && ctx != null) {
                            // 身份过期
                            OcpApplication.getInstance().logout(ctx);
                            return true;
                        }
                        // After the toast the method still returns false unless the HTTP status
                        // checked below is 401, so callers get true only when a logout was
                        // triggered.
                        if (!TextUtils.isEmpty(msg) && ctx != null) {
                            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Logger.d("isRequestError ------- " + e.getMessage());
                    }
                }
                // The raw HTTP status is checked separately, so a 401 status logs the user out
                // even when the body was not JSON or carried a different code.
                int errorCode = response.raw().code();
                if (errorCode != 200 && errorCode == 401 && ctx != null) {
                    OcpApplication.getInstance().logout(ctx);
                    return true;
                }

            } catch (IOException e) {
                // A read failure is only logged, and the method returns false.
                Logger.d("isRequestError ------- " + e.getMessage());
            }
        }
        return false;
    }


    /**
     * onStart runs on the subscribing thread before the request; the other callbacks run on the
     * main thread. RxJava delivers either onCompleted or onError, never both, so onFinish follows
     * only a success and listeners must treat onError as the end of the call too.
     */
    public static void login(LoginRequest loginRequest, final OnCallbackListener<ResponseBody> onCallbackListener) {
        apiService.login(loginRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {

                    @Override
                    public void onStart() {
                        onCallbackListener.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        onCallbackListener.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        onCallbackListener.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        onCallbackListener.onResponse(responseBody);
                    }
                });
    }

    /**
     * Both cookies carry the same session id; for example, session id s1 gives "SESSION=s1;
     * QSESSION=s1". For a null request, the token and cookie stay empty strings and the request is
     * still sent.
     */
    public static void queryBipPermissionInMenu(QueryMenuAuthorityRequest request, final OnCallbackListener<Response<ResponseBody>> onCallbackListener) {
        String cookie = "";
        String access_token = "";
        if (request != null) {
            cookie = new StringBuffer().append("SESSION=").append(request.getSessionId()).append("; QSESSION=").append(request.getSessionId()).toString();
            access_token = request.getAccess_token();
        }

        apiService.queryBipPermissionInMenu(Global.BIP_QUERY_PERMISSION, access_token, cookie)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {

                    @Override
                    public void onStart() {
                        onCallbackListener.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        onCallbackListener.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        onCallbackListener.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBody) {
                        // The whole Response is passed on, so the listener sees the status and
                        // errorBody and can hand them to isRequestError.
                        onCallbackListener.onResponse(responseBody);
                    }
                });
    }

    /**
     * Builds the same cookie and token as queryBipPermissionInMenu, but the API call takes no URL
     * argument.
     */
    public static void queryPartnerPermissionInMenu(QueryMenuAuthorityRequest request, final OnCallbackListener<Response<ResponseBody>> onCallbackListener) {
        String cookie = "";
        String access_token = "";
        if (request != null) {
            cookie = new StringBuffer().append("SESSION=").append(request.getSessionId()).append("; QSESSION=").append(request.getSessionId()).toString();
            access_token = request.getAccess_token();
        }

        apiService.queryPartnerPermissionInMenu(access_token, cookie)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {

                    @Override
                    public void onStart() {
                        onCallbackListener.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        onCallbackListener.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        onCallbackListener.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBody) {
                        onCallbackListener.onResponse(responseBody);
                    }
                });
    }

}
