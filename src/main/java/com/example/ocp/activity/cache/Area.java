package com.example.ocp.activity.cache;

import java.util.List;

/**
 * One row of t_qms_area with the projects cached under it (ProjectCacheHelper). status is 1 for
 * the area that was current when the cache was written, else 0.
 */
public class Area {
    private String areaId;
    private String areaCode;
    private String areaName;
    private int status;
    private List<Project> projectList;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Project> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<Project> projectList) {
        this.projectList = projectList;
    }
}
