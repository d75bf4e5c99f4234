/*
 * Stand-in for Kalle's BodyRequest (com.yanzhenjie:kalle, not served by any registry here): a
 * request with form parameters, sent by connect.http.Call.
 */
package com.yanzhenjie.kalle;

import java.util.LinkedHashMap;
import java.util.Map;

public class BodyRequest {

    private final Url url;
    private final RequestMethod method;
    private final Map<String, String> params;

    private BodyRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.params = new LinkedHashMap<>(builder.params);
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

    public Map<String, String> params() {
        return params;
    }

    public static class Builder {
        private final Url url;
        private final RequestMethod method;
        private final Map<String, String> params = new LinkedHashMap<>();

        private Builder(Url url, RequestMethod method) {
            this.url = url;
            this.method = method;
        }

        public Builder param(String key, String value) {
            params.put(key, value);
            return this;
        }

        public BodyRequest build() {
            return new BodyRequest(this);
        }
    }
}
