package com.ixvilix.camera.preview;

/**
 * The image loader holder of the app's picture preview (com.example.ocp.activity.camera.preview).
 */
public class ZoomMediaLoader extends com.example.ocp.activity.camera.preview.ZoomMediaLoader {
}
