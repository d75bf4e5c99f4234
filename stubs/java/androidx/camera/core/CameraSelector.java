// Stand-in for CameraX's CameraSelector (androidx.camera.core): which camera (lens) to bind. The
// device is not here: there is one camera, the back one, which every caller asks for.
package androidx.camera.core;

public class CameraSelector {
    public static final int LENS_FACING_BACK = 1;

    private CameraSelector() {
    }

    public static class Builder {
        public Builder requireLensFacing(int lensFacing) {
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector();
        }
    }
}
