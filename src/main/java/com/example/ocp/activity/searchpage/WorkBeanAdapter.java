/*
 * Binds each WorkBean to a search result row. The row shows the menu name, the icon that
 * Global.getWorkbenchIcon resolves from the item's menu icon value, and the parent name.
 * SearchPageActivity creates it with its showWorks list as the data.
 */
package com.example.ocp.activity.searchpage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ocp.bean.WorkBean;
import com.example.ocp.global.Global;

import java.util.List;

public class WorkBeanAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {
    public WorkBeanAdapter(int layoutResId, @Nullable List<WorkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WorkBean item) {
        helper.setText(com.evlenor.ocp.qmspro.R.id.tv_task_name,item.getMenuName())
                .setImageResource(butterknife.R.id.icon,Global.getWorkbenchIcon(item.getMenuIcon()));
        helper.setText(com.evlenor.ocp.qmspro.R.id.parent_name,item.getParentName());
    }
}
