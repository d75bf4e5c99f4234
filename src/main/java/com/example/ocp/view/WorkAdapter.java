/*
 * Binds each workbench entry to the item_work_s row: the menu name goes to the title, and the menu
 * icon key is turned into the image resource by Global.getWorkbenchIcon.
 */
package com.example.ocp.view;

import com.evlenor.ocp.qmspro.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ocp.bean.WorkBean;
import com.example.ocp.global.Global;

public class WorkAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {
    public WorkAdapter() {
        super(R.layout.item_work_s);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WorkBean workBean) {
        baseViewHolder.setText(R.id.tv_task_name, workBean.getMenuName())
                .setImageResource(R.id.icon, Global.getWorkbenchIcon(workBean.getMenuIcon()));

    }
}
