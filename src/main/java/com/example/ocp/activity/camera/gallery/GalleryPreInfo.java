package com.example.ocp.activity.camera.gallery;

/**
 * A picture of the gallery preview (GalleryPreActivity) and whether it is chosen.
 */
public class GalleryPreInfo {
    private String path;
    private Boolean checked;

    public GalleryPreInfo(String path, Boolean checked) {
        this.path = path;
        this.checked = checked;
    }

    public String getPath() {
        return path;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}
