// Stand-in for Kalle's ResponseBody (com.yanzhenjie.kalle): the body of a Response, read whole.
package com.yanzhenjie.kalle;

import java.io.IOException;
import java.nio.charset.Charset;

public class ResponseBody {
    private final byte[] bytes;
    private final Charset charset;

    public ResponseBody(byte[] bytes, Charset charset) {
        this.bytes = bytes;
        this.charset = charset;
    }

    public String string() throws IOException {
        return new String(bytes, charset);
    }
}
