package com.example.ocp.bean;

import java.io.Serializable;

/**
 * A building of a permit of an outside user's project.
 */
public class Building implements Serializable {

    private String buildingName;
    private String projectId;

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
