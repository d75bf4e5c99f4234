package com.ixvilix.camera.bean;

import java.io.Serializable;

/**
 * One row of the watermark body or footer: a title and its content. The content "$DATE" or
 * "$LOCATE" is replaced by the shooting time or place.
 */
public class WatermarkBodyItem implements Serializable {
    private String title;
    private String content;
    private WatermarkStyle style;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public WatermarkStyle getStyle() {
        return style;
    }

    public void setStyle(WatermarkStyle style) {
        this.style = style;
    }
}
