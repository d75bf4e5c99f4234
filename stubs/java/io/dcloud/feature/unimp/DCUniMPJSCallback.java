// Stand-in for the uni-app SDK's DCUniMPJSCallback (io.dcloud.feature.unimp): the answer to an
// event a mini-program sent to the app. The mini-program side is not here: the answers are kept
// (getAnswers) for the caller that fired the event (DCUniMPSDK.fireUniMPEvent).
package io.dcloud.feature.unimp;

import java.util.ArrayList;
import java.util.List;

public class DCUniMPJSCallback {
    private final List<Object> answers = new ArrayList<>();

    public synchronized void invoke(Object data) {
        answers.add(data);
    }

    public synchronized List<Object> getAnswers() {
        return new ArrayList<>(answers);
    }
}
