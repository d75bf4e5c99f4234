/*
 * Holds either a list of ProjectInfo areas or a single ProjectInfo project, each with an org id
 * and name; nothing here forces only one of the two to be set.
 */
package com.example.ocp.bean;

import java.util.List;

/**
 * The area/project choice exchanged with the mini-programs: several areas (all projects), one
 * area, or one project.
 */
public class SelectedProjectBean {

    private List<ProjectInfo> area;
    private ProjectInfo project;

    public List<ProjectInfo> getArea() {
        return area;
    }

    public void setArea(List<ProjectInfo> area) {
        this.area = area;
    }

    public ProjectInfo getProject() {
        return project;
    }

    public void setProject(ProjectInfo project) {
        this.project = project;
    }

    /**
     * Used both for the entries of area and for project, so an area and a project share the same
     * orgId and orgName shape.
     */
    public static class ProjectInfo {

        private String orgId;
        private String orgName;

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }
    }
}
