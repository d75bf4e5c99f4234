package com.example.ocp.bean;

import org.json.JSONObject;

import java.util.List;

/**
 * A post of the user (an entry of the geUserPost reply) with the organisations it covers.
 */
public class RoleNew {

    private String postName;
    private List<DataOrg> subList;

    /**
     * Takes the post name; the caller fills the organisations.
     */
    public static RoleNew parseRoleNew(JSONObject jsonObject) {
        RoleNew roleNew = new RoleNew();
        roleNew.postName = jsonObject.optString("postName");
        return roleNew;
    }

    public String getPostName() {
        return postName;
    }

    public List<DataOrg> getSubList() {
        return subList;
    }

    public void setSubList(List<DataOrg> subList) {
        this.subList = subList;
    }
}
