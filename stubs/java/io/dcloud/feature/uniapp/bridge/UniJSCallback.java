// Stand-in for the uni-app SDK's UniJSCallback (io.dcloud.feature.uniapp.bridge): the script
// callback a module method answers through. invoke answers once; invokeAndKeepAlive keeps the
// callback for further answers.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
