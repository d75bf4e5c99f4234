/*
 * Shows one row per ProjectNode, binding the node's org name to tv_name in the item_save_project
 * layout.
 */
package com.example.ocp.activity.main.first;

import com.evlenor.ocp.qmspro.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ocp.bean.node.ProjectNode;

public class SaveAdapter extends BaseQuickAdapter<ProjectNode, BaseViewHolder> {
    public SaveAdapter() {
        super(R.layout.item_save_project);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectNode data) {
        helper.setText(R.id.tv_name, data.getData().getOrgName());

    }

}
