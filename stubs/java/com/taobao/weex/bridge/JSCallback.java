// Stand-in for Weex's JSCallback (com.taobao.weex.bridge): the script callback a Weex module method
// answers through (the same contract as the uni-app UniJSCallback).
package com.taobao.weex.bridge;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

public interface JSCallback extends UniJSCallback {
}
