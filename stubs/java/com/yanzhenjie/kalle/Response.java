/*
 * Stand-in for Kalle's Response (com.yanzhenjie:kalle, not served by any registry here): the status
 * code and the body text of a finished call.
 */
package com.yanzhenjie.kalle;

public class Response {

    private final int code;
    private final Body body;

    public Response(int code, String body) {
        this.code = code;
        this.body = new Body(body);
    }

    public int code() {
        return code;
    }

    public Body body() {
        return body;
    }

    public static class Body {
        private final String text;

        Body(String text) {
            this.text = text;
        }

        public String string() {
            return text;
        }
    }
}
