// Stand-in for CameraX's CameraControl (androidx.camera.core): settings of a bound camera.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    /** Fails (and changes nothing) when the ratio is out of the camera's range or the camera is closed. */
    ListenableFuture<Void> setZoomRatio(float ratio);
}
