package com.ixvilix.camera.preview.bean;

/**
 * A picture of the full-screen preview; the viewer is the app's one
 * (com.example.ocp.activity.camera.preview).
 */
public class PreImageInfo extends com.example.ocp.activity.camera.bean.PreImageInfo {

    public PreImageInfo(String url) {
        super(url);
    }
}
