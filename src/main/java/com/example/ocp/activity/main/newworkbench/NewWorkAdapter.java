/*
 * Binds each WorkBean to a grid cell: the menu name goes into the task text view, and the bean's
 * menu icon value is mapped through Global.getWorkbenchIcon to an image resource.
 */
package com.example.ocp.activity.main.newworkbench;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ocp.bean.WorkBean;
import com.example.ocp.global.Global;

import java.util.List;

public class  NewWorkAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {
    public NewWorkAdapter(int layoutResId, List<WorkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {
        helper.setText(com.evlenor.ocp.qmspro.R.id.tv_task_name, item.getMenuName())
                .setImageResource(R.id.icon, Global.getWorkbenchIcon(item.getMenuIcon()));
    }
}
