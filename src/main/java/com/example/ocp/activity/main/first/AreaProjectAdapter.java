/*
 * Tree adapter with an area provider and a project provider registered. getItemType picks the
 * provider for each row from the node's class.
 */
package com.example.ocp.activity.main.first;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.example.ocp.bean.node.AreaNode;
import com.example.ocp.bean.node.ProjectNode;

import java.util.List;

/**
 * The area/project tree of AreaProjectDialog: area rows (AreaProvider, type 1) expand to their
 * project rows (ProjectProvider, type 2).
 */
public class AreaProjectAdapter extends BaseNodeAdapter {

    public AreaProjectAdapter() {
        super(null);
        addNodeProvider(new AreaProvider());
        addNodeProvider(new ProjectProvider());
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof AreaNode) {
            return 1;
        } else if (node instanceof ProjectNode) {
            return 2;
        }
        // Any other node class gets -1, a type that neither registered provider uses.
        return -1;
    }
}
