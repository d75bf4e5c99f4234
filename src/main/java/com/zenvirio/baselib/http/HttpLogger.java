/*
 * Forwards each line from OkHttp's logging interceptor to Logger.d.
 */
package com.zenvirio.baselib.http;

import com.orhanobut.logger.Logger;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {

        Logger.d(message);
    }
}
