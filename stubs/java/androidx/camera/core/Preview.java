// Stand-in for CameraX's Preview (androidx.camera.core): the live picture use case. The device is
// not here: the surface provider (a PreviewView) is told when the preview is bound and shows a
// placeholder.
package androidx.camera.core;

public class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public interface SurfaceProvider {
        /** The preview is bound (true) or unbound (false). */
        void onSurfaceRequested(boolean streaming);
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
        if (surfaceProvider != null) {
            surfaceProvider.onSurfaceRequested(getCamera() != null);
        }
    }

    @Override
    public void setCamera(Camera camera) {
        super.setCamera(camera);
        if (surfaceProvider != null) {
            surfaceProvider.onSurfaceRequested(camera != null);
        }
    }

    public static class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
