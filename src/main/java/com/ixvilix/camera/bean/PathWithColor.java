package com.ixvilix.camera.bean;

import android.graphics.Path;

/**
 * One stroke of PaintView with the colour it was drawn in. index is the stroke's order number.
 */
public class PathWithColor {
    private int color;
    private Path path;
    private int index;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
