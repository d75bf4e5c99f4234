/*
 * Shows one titled section of the workbench: a name label, a four-column grid of child entries and
 * a divider line. Tapping an entry records a usage event and posts the entry on the EventBus under
 * the workbench event.
 */
package com.example.ocp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenvirio.baselib.ui.BaseEventbusBean;
import com.example.ocp.bean.WorkBean;
import com.example.ocp.global.Global;
import com.example.ocp.utils.WdUsageStatsUtils;

import org.greenrobot.eventbus.EventBus;

public class WorkGrandsonView extends LinearLayout {
    View view;
    Context mContext;
    TextView tvWorkName;
    RecyclerView rvWork;
    View line;
    WorkAdapter adapter;

    public WorkGrandsonView(Context context) {
        super(context);

        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.view_grandson_item, this);
        tvWorkName = view.findViewById(R.id.tv_work_name);
        line = view.findViewById(R.id.line);
        rvWork = view.findViewById(R.id.rv_work);
        // Four columns per row, so eight children fill two rows.
        rvWork.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter = new WorkAdapter();
        rvWork.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Position i indexes the adapter's current data, which is the list last passed in
                // through setData.
                WorkBean bean = (WorkBean) baseQuickAdapter.getData().get(i);
                WdUsageStatsUtils.trackEvent("二级分类", "工作台", bean.getMenuName(), "工作台_" + bean.getMenuName(), "", "", bean.getMenuPath());
                BaseEventbusBean eventbusBean = new BaseEventbusBean(Global.EVENT_WORKBENCH, bean);
                EventBus.getDefault().post(eventbusBean);
            }
        });
    }

    public void setData(WorkBean bean, boolean visible) {
        tvWorkName.setText(bean.getMenuName());
        // setNewInstance replaces the adapter's list with the children; visible controls only the
        // divider, which the parent hides on its last section.
        adapter.setNewInstance(bean.getChildren());
        line.setVisibility(visible ? VISIBLE : GONE);
    }
}
