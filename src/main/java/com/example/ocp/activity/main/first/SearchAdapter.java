/*
 * Renders search result rows: the org name plus a save icon whose image follows node.isSave(). The
 * isProject flag controls the icon's visibility, so rows in area mode show no save icon.
 */
package com.example.ocp.activity.main.first;

import com.evlenor.ocp.qmspro.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ocp.bean.node.ProjectNode;

public class SearchAdapter extends BaseQuickAdapter<ProjectNode, BaseViewHolder> {
    private boolean isProject;

    public boolean isProject() {
        return isProject;
    }

    /**
     * Redraws every row at once, since the flag changes the icon's visibility on all of them.
     */
    public void setProject(boolean project) {
        isProject = project;
        notifyDataSetChanged();
    }

    public SearchAdapter() {
        super(R.layout.item_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectNode node) {
        helper.setText(R.id.tv_name, node.getData().getOrgName())
                .setVisible(R.id.iv_save,isProject)
                .setImageResource(R.id.iv_save, node.isSave() ? R.mipmap.icon_save_selected : R.mipmap.icon_save_unselected);
    }

}
