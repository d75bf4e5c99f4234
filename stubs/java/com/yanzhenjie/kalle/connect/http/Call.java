// Stand-in for Kalle's Call (com.yanzhenjie.kalle.connect.http): runs a BodyRequest. Hands on to
// OkHttp: the params go as a form body with the request's method, the body is read as OkHttp
// decodes it.
package com.yanzhenjie.kalle.connect.http;

import com.yanzhenjie.kalle.BodyRequest;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.ResponseBody;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class Call {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final BodyRequest request;

    public Call(BodyRequest request) {
        this.request = request;
    }

    public Response execute() throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (String[] p : request.params()) {
            form.add(p[0], p[1] == null ? "" : p[1]);
        }
        Request okRequest = new Request.Builder()
                .url(request.url().toString())
                .method(request.method().name(), form.build())
                .build();
        try (okhttp3.Response okResponse = CLIENT.newCall(okRequest).execute()) {
            return new Response(okResponse.code(), new ResponseBody(okResponse.body().string()));
        }
    }
}
