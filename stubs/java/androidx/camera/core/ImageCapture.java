// Stand-in for CameraX's ImageCapture (androidx.camera.core): the still picture use case. The
// device is not here: takePicture, once bound to a camera, writes a plain placeholder picture as a
// JPEG (Bitmap.compress) into the requested file, sized by the aspect ratio and upright for the
// target rotation, and reports it on the given executor. The flash and capture modes change nothing
// in a placeholder.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Surface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

/**
 * Sizes its placeholder from the builder's aspect ratio and the last target rotation, with a fixed
 * 640 long side and a 480 or 360 short side, whereas CameraX takes sizes from the camera.
 */
public class ImageCapture extends UseCase {
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    private static final int LONG_SIDE = 640;

    private final int aspectRatio;
    private int targetRotation = Surface.ROTATION_0;

    private ImageCapture(Builder builder) {
        this.aspectRatio = builder.aspectRatio;
    }

    /**
     * Ignores the mode, unlike CameraX, where the flash mode set here applies to later captures.
     */
    public void setFlashMode(int flashMode) {
    }

    public void setTargetRotation(int rotation) {
        this.targetRotation = rotation;
    }

    public void takePicture(final OutputFileOptions options, Executor executor, final OnImageSavedCallback callback) {
        if (getCamera() == null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onError(new ImageCaptureException("Not bound to a valid Camera", null));
                }
            });
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    write(options.file);
                } catch (IOException | RuntimeException e) {
                    callback.onError(new ImageCaptureException("Failed to write " + options.file, e));
                    return;
                }
                callback.onImageSaved(new OutputFileResults());
            }
        });
    }

    private void write(File file) throws IOException {
        int shortSide = aspectRatio == AspectRatio.RATIO_16_9 ? LONG_SIDE * 9 / 16 : LONG_SIDE * 3 / 4;
        boolean landscape = targetRotation == Surface.ROTATION_90 || targetRotation == Surface.ROTATION_270;
        Bitmap bitmap = Bitmap.createBitmap(landscape ? LONG_SIDE : shortSide, landscape ? shortSide : LONG_SIDE,
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("JPEG encoding failed");
            }
        } finally {
            bitmap.recycle();
        }
    }

    public static class Builder {
        private int aspectRatio = AspectRatio.RATIO_4_3;

        /**
         * Both setters ignore their argument, unlike CameraX, where they set the built use case's
         * starting flash and capture mode.
         */
        public Builder setFlashMode(int flashMode) {
            return this;
        }

        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(this);
        }
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static class OutputFileResults {
        OutputFileResults() {
        }
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }
}
