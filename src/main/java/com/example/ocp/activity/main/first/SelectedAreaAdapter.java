/*
 * Shows one row per AreaNode, binding the area's org name to tv_name in the item_selected_area
 * layout.
 */
package com.example.ocp.activity.main.first;

import com.evlenor.ocp.qmspro.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ocp.bean.node.AreaNode;

public class SelectedAreaAdapter extends BaseQuickAdapter<AreaNode, BaseViewHolder> {
    public SelectedAreaAdapter() {
        super(R.layout.item_selected_area);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaNode data) {
        helper.setText(R.id.tv_name, data.getData().getOrgName());

    }

}
