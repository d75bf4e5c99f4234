// Part of the Weex stand-in (com.taobao.weex.bridge): the callback that a caller of
// WXSDKInstance.callModuleMethod (a test, playing the script side) passes in; it keeps
// every answer in order.
package com.taobao.weex.bridge;

import java.util.ArrayList;
import java.util.List;

public class RecordedJSCallback implements JSCallback {
    private final List<Object> answers = new ArrayList<>();
    private boolean keptAlive;

    @Override
    public synchronized void invoke(Object data) {
        answers.add(data);
    }

    @Override
    public synchronized void invokeAndKeepAlive(Object data) {
        answers.add(data);
        keptAlive = true;
    }

    public synchronized List<Object> getAnswers() {
        return new ArrayList<>(answers);
    }

    /** The latest answer, or null. */
    public synchronized Object last() {
        return answers.isEmpty() ? null : answers.get(answers.size() - 1);
    }

    public synchronized boolean isKeptAlive() {
        return keptAlive;
    }
}
