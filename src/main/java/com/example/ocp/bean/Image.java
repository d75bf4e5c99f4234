/*
 * Holds one album photo, with its image string and id and a checked flag that stays false until
 * setChecked changes it.
 */
package com.example.ocp.bean;

/**
 * A photo of the patrol album.
 */
public class Image {

    private String image;
    private String id;
    private boolean checked;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
