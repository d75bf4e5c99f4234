package com.ixvilix.camera.preview;

/**
 * Sets the image loader of the app's picture preview (com.example.ocp.activity.camera.preview).
 */
public class ZoomMediaLoader {
    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();

    public static ZoomMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(MyImageLoader loader) {
        com.example.ocp.activity.camera.preview.ZoomMediaLoader.getInstance().init(loader);
    }
}
