/*
 * Plain holder of one picture folder for the gallery's folder list. Setters fill it, and
 * ListImageDirPopupWindow reads the first picture, name and count to draw one row.
 */
package com.example.ocp.activity.camera.gallery;

/**
 * A folder of the phone's pictures: its path, name, first picture and number of pictures.
 */
public class ImageFloderInfo {
    private String dir;
    /**
     * Glide loads this path as the folder row's thumbnail.
     */
    private String firstImagePath;
    private String name;
    /**
     * The folder row shows this number followed by 张.
     */
    private int count;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
