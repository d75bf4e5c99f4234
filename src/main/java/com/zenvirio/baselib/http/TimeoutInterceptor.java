/*
 * Lets a single request override the client's connect, read and write timeouts through request
 * headers. Each header value, read as milliseconds, replaces the matching chain timeout for this
 * call only; a missing or empty header keeps the chain's current value, and the request then
 * proceeds unchanged, headers included.
 */
package com.zenvirio.baselib.http;

import com.zenvirio.baselib.util.StrUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自定义 时间修改
 */

public class TimeoutInterceptor implements Interceptor {

    public static final String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";

    public static final String READ_TIMEOUT = "READ_TIMEOUT";

    public static final String WRITE_TIMEOUT = "WRITE_TIMEOUT";

    @Override
    public Response intercept(Chain chain) throws IOException {

        int connectTimeout = chain.connectTimeoutMillis();
        int readTimeout = chain.readTimeoutMillis();
        int writeTimeout = chain.writeTimeoutMillis();

        Request request = chain.request();

        String connectNew = request.header(CONNECT_TIMEOUT);
        String readNew = request.header(READ_TIMEOUT);
        String writeNew = request.header(WRITE_TIMEOUT);

        // Example: READ_TIMEOUT "60000" gives a 60 second read timeout while connect and write
        // stay as configured; a non-numeric value makes parseInt throw NumberFormatException.
        int connectTimeoutNew = StrUtils.isNotEmpty(connectNew) ?
            Integer.parseInt(connectNew) : connectTimeout;

        int readTimeoutNew = StrUtils.isNotEmpty(readNew) ?
            Integer.parseInt(readNew) : readTimeout;

        int writeTimeoutNew = StrUtils.isNotEmpty(writeNew) ?
            Integer.parseInt(writeNew) : writeTimeout;

        return chain.withConnectTimeout(connectTimeoutNew, TimeUnit.MILLISECONDS)
            .withReadTimeout(readTimeoutNew, TimeUnit.MILLISECONDS)
            .withWriteTimeout(writeTimeoutNew, TimeUnit.MILLISECONDS)
            .proceed(request);

    }



}
