/*
 * Renders ProjectNode entries of a node tree as item_project_provider rows, under view type 2. A
 * selected node shows the check icon and a blue name, and an unselected one a gray name. The save
 * flag chooses one of two save icons.
 */
package com.example.ocp.activity.main.first;

import com.evlenor.ocp.qmspro.R;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ocp.bean.node.ProjectNode;

public class ProjectProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_project_provider;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        // The cast assumes every node given to this provider is a ProjectNode; any other BaseNode
        // throws ClassCastException.
        ProjectNode projectNode = (ProjectNode) data;
        helper.setText(R.id.tv_name, projectNode.getData().getOrgName());
        helper.setVisible(R.id.iv_selected, projectNode.isSelected());
        helper.setTextColorRes(R.id.tv_name, projectNode.isSelected() ? R.color.blue_006afe : R.color.gray_89939b);

        helper.setImageResource(R.id.iv_save, projectNode.isSave() ? R.mipmap.icon_save_selected : R.mipmap.icon_save_unselected);


    }
}
