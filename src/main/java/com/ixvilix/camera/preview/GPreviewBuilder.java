package com.ixvilix.camera.preview;

import android.app.Activity;

/**
 * Opens the app's full-screen picture preview (com.example.ocp.activity.camera.preview): the camera
 * module calls the same builder under its own name.
 */
public class GPreviewBuilder extends com.example.ocp.activity.camera.preview.GPreviewBuilder {

    private GPreviewBuilder(Activity activity) {
        super(activity);
    }
}
