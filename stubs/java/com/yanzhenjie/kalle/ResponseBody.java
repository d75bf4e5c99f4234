// Stand-in for Kalle's ResponseBody (com.yanzhenjie.kalle): the body of a Response, read whole.
package com.yanzhenjie.kalle;

public class ResponseBody {
    private final String text;

    public ResponseBody(String text) {
        this.text = text;
    }

    public String string() {
        return text;
    }
}
