package com.ixvilix.camera.bean;

import com.ixvilix.camera.business.TypeStatus;

/**
 * One entry of the filter panel. widgetType 0 is a category label (type), 1 a text label (label)
 * and 2 the custom time range row (startTime, endTime). match marks a group title.
 */
public class LabelItem extends TypeStatus {
    private int widgetType;
    private boolean match;
    private String label;
    private long startTime;
    private long endTime;

    public int getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }

    public boolean isMatch() {
        return match;
    }

    public void setMatch(boolean match) {
        this.match = match;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
