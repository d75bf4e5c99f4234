package com.ixvilix.camera.bean;

import com.ixvilix.camera.business.BusinessType;

/**
 * A photo file of the album and the category it is filed under. mode 1 shows its check box.
 */
public class Picture {
    private String path;
    private BusinessType parent;
    private int mode;
    private boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public BusinessType getParent() {
        return parent;
    }

    public void setParent(BusinessType parent) {
        this.parent = parent;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
