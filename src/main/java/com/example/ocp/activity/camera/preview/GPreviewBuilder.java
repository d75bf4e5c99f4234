package com.example.ocp.activity.camera.preview;

import android.app.Activity;
import android.content.Intent;

import com.example.ocp.activity.camera.bean.PreImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the full-screen picture preview (GPreviewActivity) on a list of pictures.
 */
public class GPreviewBuilder {

    public enum IndicatorType {
        Number
    }

    private final Activity activity;
    private final Intent intent;

    protected GPreviewBuilder(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder setData(List<? extends PreImageInfo> data) {
        intent.putParcelableArrayListExtra(GPreviewActivity.IMAGE_LIST, new ArrayList<PreImageInfo>(data));
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        intent.putExtra(GPreviewActivity.POSITION, index);
        return this;
    }

    /**
     * @param singleFling a tap on the picture closes the preview
     */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        intent.putExtra(GPreviewActivity.SINGLE_FLING, singleFling);
        return this;
    }

    /**
     * @param drag dragging a picture down closes the preview
     */
    public GPreviewBuilder setDrag(boolean drag) {
        intent.putExtra(GPreviewActivity.DRAG, drag);
        return this;
    }

    /**
     * The preview always shows its "n/m" indicator, the only type there is.
     */
    public GPreviewBuilder setType(IndicatorType type) {
        return this;
    }

    public void start() {
        activity.startActivity(intent);
    }
}
