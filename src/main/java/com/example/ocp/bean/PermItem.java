/*
 * Holds a permit with its project id and name and its list of Building entries; because the class
 * is Serializable, any Building list it holds must serialize too.
 */
package com.example.ocp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A permit (stage) of an outside user's project with its buildings.
 */
public class PermItem implements Serializable {

    /**
     * projectId and projectName have only setters; the permit name and the buildings are the parts
     * read back.
     */
    private String projectId;
    private String projectName;
    private String permitName;
    private List<Building> buildings;

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getPermitName() {
        return permitName;
    }

    public void setPermitName(String permitName) {
        this.permitName = permitName;
    }

    public List<Building> getBuildings() {
        return buildings;
    }

    public void setBuildings(List<Building> buildings) {
        this.buildings = buildings;
    }
}
