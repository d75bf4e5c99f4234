/*
 * Shows one top-level workbench group and picks its layout from how deep the data goes. If the
 * group's first child has no children, the children appear directly in a four-column grid.
 * Otherwise each child becomes a WorkGrandsonView section stacked in the content container. Taps
 * in the direct grid are tracked and posted on the EventBus the same way the sections handle them.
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkItemView extends LinearLayout {
    View view;
    Context mContext;
    TextView tvWorkName;
    RecyclerView rvWork;
    LinearLayout content;
    WorkAdapter adapter;

    public WorkItemView(Context context) {
        super(context);

        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.view_work_item, this);
        tvWorkName = view.findViewById(R.id.tv_work_name);
        rvWork = view.findViewById(R.id.rv_work);
        // The content container's id comes from the com.taobao.weex R class, not the app's own R,
        // and findViewById finds it only if view_work_item uses that id.
        content = view.findViewById(com.taobao.weex.R.id.content);
        rvWork.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter = new WorkAdapter();
        rvWork.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                WorkBean bean = (WorkBean) baseQuickAdapter.getData().get(i);
                WdUsageStatsUtils.trackEvent("二级分类", "工作台", bean.getMenuName(), "工作台_" + bean.getMenuName(), "", "", bean.getMenuPath());
                BaseEventbusBean eventbusBean = new BaseEventbusBean(Global.EVENT_WORKBENCH, bean);
                EventBus.getDefault().post(eventbusBean);
            }
        });
    }

    public void setData(WorkBean bean) {
        tvWorkName.setText(bean.getMenuName());
        List<WorkBean> beanList = bean.getChildren();
        // A group with no children shows only its title; the grid and the container keep whatever
        // visibility they already had.
        if (beanList == null || beanList.size() == 0) {
            return;
        }
        // Only the first child decides the layout: if it has children, every child is drawn as a
        // section, including children that have none of their own.
        List<WorkBean> grandsonList = beanList.get(0).getChildren();
        if (grandsonList == null || grandsonList.size() == 0) {
            rvWork.setVisibility(VISIBLE);
            content.setVisibility(GONE);
            adapter.setNewInstance(beanList);
        } else {
            rvWork.setVisibility(GONE);
            content.setVisibility(VISIBLE);
            // Sections are appended, so a second setData on the same view adds another set. i !=
            // size - 1 hides the divider on the last section: with 3 children, dividers show on
            // sections 0 and 1 only.
            for (int i = 0, size = beanList.size(); i < size; i++) {
                WorkBean workBean = beanList.get(i);
                WorkGrandsonView sectionView = new WorkGrandsonView(mContext);
                sectionView.setData(workBean, i != size - 1);
                content.addView(sectionView);
            }
        }
    }
}
