// Stand-in for Kalle's BodyRequest (com.yanzhenjie.kalle): a request with a form body built from
// params; connect.http.Call sends it through OkHttp.
package com.yanzhenjie.kalle;

import java.util.ArrayList;
import java.util.List;

public class BodyRequest {
    private final Url url;
    private final RequestMethod method;
    private final List<String[]> params;

    private BodyRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.params = new ArrayList<>(builder.params);
    }

    public static Builder newBuilder(Url url, RequestMethod method) {
        return new Builder(url, method);
    }

    public Url url() {
        return url;
    }

    public RequestMethod method() {
        return method;
    }

    /** Each param as {name, value}, in the order given. */
    public List<String[]> params() {
        return params;
    }

    public static class Builder {
        private final Url url;
        private final RequestMethod method;
        private final List<String[]> params = new ArrayList<>();

        private Builder(Url url, RequestMethod method) {
            this.url = url;
            this.method = method;
        }

        public Builder param(String key, String value) {
            params.add(new String[]{key, value});
            return this;
        }

        public BodyRequest build() {
            return new BodyRequest(this);
        }
    }
}
