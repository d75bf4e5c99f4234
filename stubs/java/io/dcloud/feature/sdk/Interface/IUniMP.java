// Stand-in for the uni-app SDK's IUniMP (io.dcloud.feature.sdk.Interface): an opened mini-program.
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {
    String getAppid();

    boolean isRuning();

    /** Sends an event with its data into the running mini-program; false when it is not running. */
    boolean sendUniMPEvent(String event, Object data);

    boolean closeUniMP();
}
