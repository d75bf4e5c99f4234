/*
 * A plain data holder for one watermark list row: its text pair, its row kind, its text size, and
 * the background and text colours, each split into separate red, green, blue and alpha ints. Every
 * field is read and written only through its own accessor. No setter checks its value, so nothing
 * here limits the colour parts to any range or ties the flags to the row type.
 */
package com.ixvilix.camera.bean;

/**
 * One row of the camera watermark list. type 0 is the title, 1 a key/value row and 2 the last
 * footer row. location and date mark the rows whose value is replaced by the place and the time.
 */
public class WaterItem {
    private String value;
    /**
     * For a key/value row, key is the label shown and value its text; for the title and footer
     * rows only the meaning given by callers applies.
     */
    private String key;
    private int type;
    /**
     * Stored as given, with no unit or range check.
     */
    private int textSize;
    /**
     * The background colour is kept as three channel ints plus alpha; this class never combines
     * them into one colour int.
     */
    private int bgColorR;
    private int bgColorG;
    private int bgColorB;
    private int alpha;
    /**
     * The text colour channels pair with textAlpha the same way the background channels pair with
     * alpha.
     */
    private int textColorR;
    private int textColorG;
    private int textColorB;
    private int textAlpha;
    /**
     * location and date are independent flags, and nothing here stops both being set on one row.
     */
    private boolean location;
    private boolean date;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getBgColorR() {
        return bgColorR;
    }

    public void setBgColorR(int bgColorR) {
        this.bgColorR = bgColorR;
    }

    public int getBgColorG() {
        return bgColorG;
    }

    public void setBgColorG(int bgColorG) {
        this.bgColorG = bgColorG;
    }

    public int getBgColorB() {
        return bgColorB;
    }

    public void setBgColorB(int bgColorB) {
        this.bgColorB = bgColorB;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getTextColorR() {
        return textColorR;
    }

    public void setTextColorR(int textColorR) {
        this.textColorR = textColorR;
    }

    public int getTextColorG() {
        return textColorG;
    }

    public void setTextColorG(int textColorG) {
        this.textColorG = textColorG;
    }

    public int getTextColorB() {
        return textColorB;
    }

    public void setTextColorB(int textColorB) {
        this.textColorB = textColorB;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public boolean isLocation() {
        return location;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }

    public boolean isDate() {
        return date;
    }

    public void setDate(boolean date) {
        this.date = date;
    }
}
