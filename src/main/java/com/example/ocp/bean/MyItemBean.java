/*
 * Display model for one row in a list of items: a title, an icon resource id, a tag, two flags for
 * what shows at the right edge, the right-hand text, and a flag for the last row. It can be filled
 * all at once through the seven-argument constructor or piece by piece through setters.
 */
package com.example.ocp.bean;

public class MyItemBean
{
    private String title;
    private int iconId;
    private String tag;
    private boolean isImageRight;
    private boolean isTextRight;
    private String rightText;
    private boolean isLast;
    /**
     * The no-argument constructor leaves the strings null, iconId 0 and every flag false.
     */
    public MyItemBean()
    {

    }

    /**
     * The arguments must follow the field order title, iconId, tag, isImageRight, isTextRight,
     * rightText, isLast. The four-string and three-boolean slots are easy to swap by mistake.
     */
    public MyItemBean(String title, int iconId, String tag, boolean isImageRight, boolean isTextRight, String rightText, boolean isLast) {
        this.title = title;
        this.iconId = iconId;
        this.tag = tag;
        this.isImageRight = isImageRight;
        this.isTextRight = isTextRight;
        this.rightText = rightText;
        this.isLast = isLast;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    /**
     * The boolean accessors drop the "is" prefix in their setters, as in setLast and
     * setImageRight.
     */
    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isImageRight() {
        return isImageRight;
    }

    public void setImageRight(boolean imageRight) {
        isImageRight = imageRight;
    }

    public boolean isTextRight() {
        return isTextRight;
    }

    public void setTextRight(boolean textRight) {
        isTextRight = textRight;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }
}
