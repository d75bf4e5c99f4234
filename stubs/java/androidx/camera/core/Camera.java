// Stand-in for CameraX's Camera (androidx.camera.core): a camera bound to a lifecycle
// (ProcessCameraProvider.bindToLifecycle).
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
