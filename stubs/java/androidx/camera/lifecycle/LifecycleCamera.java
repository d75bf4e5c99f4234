// Part of the CameraX stand-in (androidx.camera.lifecycle): the camera that
// ProcessCameraProvider.bindToLifecycle hands out, with its zoom. Zoom 1 to MAX_ZOOM; open while
// use cases are bound to it.
package androidx.camera.lifecycle;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Zoom limits are fixed here, whereas CameraX reads them from the device. A closed camera fails
 * with IllegalStateException here, where CameraX fails with
 * CameraControl.OperationCanceledException.
 */
final class LifecycleCamera implements Camera, CameraInfo, CameraControl {
    static final float MIN_ZOOM = 1f;
    static final float MAX_ZOOM = 8f;

    boolean open = true;
    private final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>();

    LifecycleCamera() {
        zoomState.setValue(new Zoom(MIN_ZOOM));
    }

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return this;
    }

    @Override
    public LiveData<ZoomState> getZoomState() {
        return zoomState;
    }

    @Override
    public ListenableFuture<Void> setZoomRatio(float ratio) {
        if (!open) {
            return Futures.immediateFailedFuture(new IllegalStateException("Camera is not active."));
        }
        if (ratio < MIN_ZOOM || ratio > MAX_ZOOM) {
            return Futures.immediateFailedFuture(new IllegalArgumentException(
                    "Requested zoomRatio " + ratio + " is not within valid range [" + MIN_ZOOM + " , " + MAX_ZOOM + "]"));
        }
        zoomState.setValue(new Zoom(ratio));
        return Futures.immediateFuture(null);
    }

    private static final class Zoom implements ZoomState {
        private final float ratio;

        Zoom(float ratio) {
            this.ratio = ratio;
        }

        @Override
        public float getZoomRatio() {
            return ratio;
        }
    }
}
