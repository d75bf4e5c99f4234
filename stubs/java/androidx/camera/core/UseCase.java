// Stand-in for CameraX's UseCase (androidx.camera.core): what a camera is bound for (Preview,
// ImageCapture). Knows the camera it is bound to, if any.
package androidx.camera.core;

public abstract class UseCase {
    private Camera camera;

    /** The camera this use case is bound to, or null. */
    public Camera getCamera() {
        return camera;
    }

    /** Called by ProcessCameraProvider when it binds (camera) or unbinds (null) this use case. */
    public void setCamera(Camera camera) {
        this.camera = camera;
    }
}
