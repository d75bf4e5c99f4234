package com.example.ocp.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A role of the user from the roleMap of the menu-authority reply; key is its key there.
 */
public class Role implements Serializable {

    private String key;
    private String roleName;
    private String description;

    /**
     * Fills this role from a roleMap value; a missing name or description stays null.
     */
    public void parseBean(JSONObject jsonObject) {
        roleName = jsonObject.optString("roleName", null);
        description = jsonObject.optString("description", null);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getDescription() {
        return description;
    }
}
