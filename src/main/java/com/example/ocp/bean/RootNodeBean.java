package com.example.ocp.bean;

import com.example.ocp.bean.node.AreaNode;

import java.io.Serializable;
import java.util.List;

/**
 * The root of the project-tree reply: its children are the areas.
 */
public class RootNodeBean implements Serializable {

    private List<AreaNode> children;

    public List<AreaNode> getChildren() {
        return children;
    }
}
