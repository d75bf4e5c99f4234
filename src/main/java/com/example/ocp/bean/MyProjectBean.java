/*
 * Serializable wrapper that holds a single root node object for a project.
 */
package com.example.ocp.bean;

import java.io.Serializable;

public class MyProjectBean implements Serializable {

    private RootNodeBean rootNode;

    public RootNodeBean getRootNode() {
        return rootNode;
    }

    public void setRootNode(RootNodeBean rootNode) {
        this.rootNode = rootNode;
    }
}
