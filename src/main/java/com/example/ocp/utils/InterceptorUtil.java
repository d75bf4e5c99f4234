package com.example.ocp.utils;

import com.zenvirio.baselib.http.HttpLogger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The interceptors of the shared OkHttp client (HttpUtils.init).
 */
public class InterceptorUtil {

    /**
     * Gives every request the client headers that the API calls declare (clientID, env) when it
     * lacks them.
     */
    public static Interceptor HeaderInterceptor() {
        return chain -> {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            if (request.header("clientID") == null) {
                builder.header("clientID", "Android2.0");
            }
            if (request.header("env") == null) {
                builder.header("env", "proGray");
            }
            return chain.proceed(builder.build());
        };
    }

    /**
     * Logs request and response lines and headers through Logger, with the credentials hidden.
     * Bodies are not logged, as that would read whole streamed downloads into memory.
     */
    public static Interceptor LogInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLogger());
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        interceptor.redactHeader("Authorization");
        interceptor.redactHeader("globalTokenId");
        interceptor.redactHeader("Cookie");
        return interceptor;
    }
}
