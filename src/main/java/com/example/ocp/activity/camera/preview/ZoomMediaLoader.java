package com.example.ocp.activity.camera.preview;

/**
 * Holds the image loader that the preview pages draw their pictures with; set once by the
 * application.
 */
public class ZoomMediaLoader {
    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();
    private MyImageLoader loader;

    public static ZoomMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(MyImageLoader loader) {
        this.loader = loader;
    }

    public MyImageLoader getLoader() {
        return loader;
    }
}
