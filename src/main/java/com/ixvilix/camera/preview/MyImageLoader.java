package com.ixvilix.camera.preview;

/**
 * The image loader of the app's picture preview (com.example.ocp.activity.camera.preview).
 */
public class MyImageLoader extends com.example.ocp.activity.camera.preview.MyImageLoader {
}
