/*
 * Stand-in for Kalle's connect.http.Call (com.yanzhenjie:kalle, not served by any registry here):
 * sends the BodyRequest as a url-encoded form through OkHttp and returns the status and body text.
 */
package com.yanzhenjie.kalle.connect.http;

import com.yanzhenjie.kalle.BodyRequest;
import com.yanzhenjie.kalle.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class Call {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final BodyRequest request;

    public Call(BodyRequest request) {
        this.request = request;
    }

    public Response execute() throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : request.params().entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Request okRequest = new Request.Builder()
                .url(request.url().toString())
                .method(request.method().name(), form.build())
                .build();
        try (okhttp3.Response response = CLIENT.newCall(okRequest).execute()) {
            ResponseBody body = response.body();
            return new Response(response.code(), body == null ? "" : body.string());
        }
    }
}
