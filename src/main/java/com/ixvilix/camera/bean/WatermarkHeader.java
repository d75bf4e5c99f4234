package com.ixvilix.camera.bean;

import java.io.Serializable;

/**
 * Title line of the watermark. style is null when the JSON gives none.
 */
public class WatermarkHeader implements Serializable {
    private String title;
    private WatermarkStyle style;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public WatermarkStyle getStyle() {
        return style;
    }

    public void setStyle(WatermarkStyle style) {
        this.style = style;
    }
}
