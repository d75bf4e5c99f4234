package com.example.ocp.activity.cache;

/**
 * One row of t_qms_projects (ProjectCacheHelper). areaId names the area it is grouped under;
 * status is 1 for the project that was current when the cache was written, else 0.
 */
public class Project {
    private String areaId;
    private String projectId;
    private String projectCode;
    private String projectName;
    private int status;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
