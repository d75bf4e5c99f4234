/*
 * Carries the organisation record behind each node of the project tree and is Serializable, so it
 * travels with the AreaNode or ProjectNode holding it. orgId is the only field with a setter;
 * every other field keeps whatever value the object was built or read with.
 */
package com.example.ocp.bean.node;

import java.io.Serializable;

/**
 * The organisation behind a node of the project tree; orgType "00" is an area, "01" a project.
 */
public class DataBean implements Serializable {

    private String orgId;
    private String orgType;
    private String orgName;
    private String orgTypeName;
    private String parentId;
    private String planOrgId;
    private String convertId;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgType() {
        return orgType;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgTypeName() {
        return orgTypeName;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPlanOrgId() {
        return planOrgId;
    }

    public String getConvertId() {
        return convertId;
    }
}
