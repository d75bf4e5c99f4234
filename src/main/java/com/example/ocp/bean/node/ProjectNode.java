package com.example.ocp.bean.node;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A project of the project tree (a leaf under its area), also the current project that is
 * stored and posted with event 102.
 */
public class ProjectNode extends BaseNode implements Serializable {

    private String id;
    private boolean leaf;
    private DataBean data;
    private boolean selected;
    private boolean save;

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    /**
     * The same project when the ids match: the saved lists remove a project by a node of the tree
     * while they may hold a copy of it (ProjectSearchActivity gets them through its intent).
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ProjectNode && Objects.equals(id, ((ProjectNode) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
