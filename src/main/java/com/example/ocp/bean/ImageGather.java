/*
 * Groups album photos under one time string and one address string, with an ArrayList of Image and
 * a group-level checked flag.
 */
package com.example.ocp.bean;

import java.util.ArrayList;

/**
 * The photos of the patrol album taken on one day at one place.
 */
public class ImageGather {

    private String time;
    private String address;
    private ArrayList<Image> imageList;
    private boolean checked;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public ArrayList<Image> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<Image> imageList) {
        this.imageList = imageList;
    }

    /**
     * The getter is named getChecked, unlike Image's isChecked; this group flag is separate from
     * each photo's own flag, and nothing here keeps the two in step.
     */
    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
