// Stand-in for CameraX's CameraInfo (androidx.camera.core): the state of a bound camera.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    LiveData<ZoomState> getZoomState();
}
