// Stand-in for Kalle's Response (com.yanzhenjie.kalle): the status code and body of a finished call.
package com.yanzhenjie.kalle;

import java.io.IOException;

public class Response {
    private final int code;
    private final ResponseBody body;

    public Response(int code, ResponseBody body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public ResponseBody body() {
        return body;
    }

    /** The body is read whole when the call finishes, so nothing stays open to release. */
    public void close() throws IOException {
    }
}
