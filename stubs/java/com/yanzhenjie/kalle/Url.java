/*
 * Stand-in for Kalle's Url (com.yanzhenjie:kalle, not served by any registry here): only the members
 * the usage-statistics uploader calls.
 */
package com.yanzhenjie.kalle;

public class Url {

    private final String url;

    private Url(String url) {
        this.url = url;
    }

    public static Builder newBuilder(String url) {
        return new Builder(url);
    }

    @Override
    public String toString() {
        return url;
    }

    public static class Builder {
        private final String url;

        private Builder(String url) {
            this.url = url;
        }

        public Url build() {
            return new Url(url);
        }
    }
}
