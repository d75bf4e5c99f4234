// Stand-in for the uni-app SDK's IDCUniMPPreInitCallback (io.dcloud.feature.sdk.Interface): told
// when DCUniMPSDK.initialize has finished.
package io.dcloud.feature.sdk.Interface;

public interface IDCUniMPPreInitCallback {
    void onInitFinished(boolean isSuccess);
}
