/*
 * Serializable holder for one project: an id that has only a setter, a name, and its list of
 * permits.
 */
package com.example.ocp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A project an outside user may work on, with its permits.
 */
public class AllProjects implements Serializable {

    private String projectId;
    private String projectName;
    /**
     * The permit list is stored and returned as the same reference, with no copy made.
     */
    private List<PermItem> permitList;

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public List<PermItem> getPermitList() {
        return permitList;
    }

    public void setPermitList(List<PermItem> permitList) {
        this.permitList = permitList;
    }
}
