// Stand-in for Kalle's Call (com.yanzhenjie.kalle.connect.http): runs a BodyRequest. Hands on to
// OkHttp: the params go as a form body with the request's method.
package com.yanzhenjie.kalle.connect.http;

import com.yanzhenjie.kalle.BodyRequest;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.ResponseBody;
import com.yanzhenjie.kalle.exception.NetworkError;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class Call {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Charset UTF_8 = Charset.forName("UTF-8");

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
        okhttp3.Response okResponse;
        try {
            okResponse = CLIENT.newCall(okRequest).execute();
        } catch (IOException e) {
            throw new NetworkError("Network error: " + e.getMessage(), e);
        }
        try {
            okhttp3.ResponseBody body = okResponse.body();
            byte[] bytes = body == null ? new byte[0] : body.bytes();
            MediaType type = body == null ? null : body.contentType();
            Charset charset = type == null ? UTF_8 : type.charset(UTF_8);
            return new Response(okResponse.code(), new ResponseBody(bytes, charset));
        } finally {
            okResponse.close();
        }
    }
}
