package com.ixvilix.camera.bean;

import java.io.Serializable;

/**
 * Style of a watermark part. Colours are strings of the form "0xRRGGBBAA"; size is the text size
 * in sp.
 */
public class WatermarkStyle implements Serializable {
    private String bgColor;
    private String color;
    private int size;

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
