package com.example.ocp.bean.node;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.List;

/**
 * An area of the project tree with its projects as children (an expandable row).
 */
public class AreaNode extends BaseExpandNode implements Serializable {

    private String id;
    private boolean leaf;
    private DataBean data;
    private List<ProjectNode> children;
    private boolean selected;

    /**
     * The children list itself, so the adapter's changes reach the tree.
     */
    @Override
    @SuppressWarnings("unchecked")
    @JSONField(serialize = false)
    public List<BaseNode> getChildNode() {
        return (List<BaseNode>) (List<?>) children;
    }

    public String getId() {
        return id;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public DataBean getData() {
        return data;
    }

    public List<ProjectNode> getChildren() {
        return children;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
