package com.ixvilix.camera.preview;

import android.app.Activity;

import com.ixvilix.camera.preview.bean.PreImageInfo;

import java.util.List;

/**
 * Opens the app's full-screen picture preview (com.example.ocp.activity.camera.preview).
 */
public class GPreviewBuilder {

    public enum IndicatorType {
        Number
    }

    private final com.example.ocp.activity.camera.preview.GPreviewBuilder builder;

    private GPreviewBuilder(Activity activity) {
        builder = com.example.ocp.activity.camera.preview.GPreviewBuilder.from(activity);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder setData(List<PreImageInfo> data) {
        builder.setData(data);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        builder.setCurrentIndex(index);
        return this;
    }

    public GPreviewBuilder setSingleFling(boolean singleFling) {
        builder.setSingleFling(singleFling);
        return this;
    }

    public GPreviewBuilder setDrag(boolean drag) {
        builder.setDrag(drag);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        builder.setType(com.example.ocp.activity.camera.preview.GPreviewBuilder.IndicatorType.valueOf(type.name()));
        return this;
    }

    public void start() {
        builder.start();
    }
}
