package com.example.ocp.activity.camera.bean;

import java.util.ArrayList;

/**
 * The "param" JSON of a mini-program's photo request (dialogActivity) and of its picture preview
 * (previewImage); the keys are the extras' names.
 */
public class TakePhotoInfo {
    private int type;
    private String projectName;
    private String sourceType;
    private boolean isWater;
    private int count;
    private int isAddQuestion;
    private ArrayList<String> pathList;
    private int position;

    public int getType() {
        return type;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public boolean getWater() {
        return isWater;
    }

    public int getCount() {
        return count;
    }

    public int getIsAddQuestion() {
        return isAddQuestion;
    }

    public ArrayList<String> getPathList() {
        return pathList;
    }

    public int getPosition() {
        return position;
    }
}
