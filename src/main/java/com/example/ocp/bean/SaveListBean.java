package com.example.ocp.bean;

import java.util.List;

/**
 * data of the saved-projects reply: {"projectIds":[...]}.
 */
public class SaveListBean {

    private List<String> projectIds;

    public List<String> getProjectIds() {
        return projectIds;
    }
}
