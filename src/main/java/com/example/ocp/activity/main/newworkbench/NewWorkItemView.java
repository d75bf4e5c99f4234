/*
 * Shows one titled workbench group: a heading plus either a four-column grid of menu entries or a
 * stack of WorkGrandsonView sections. Which one is used depends on whether the first child has
 * children of its own. Tapping a grid entry records its menu id in OcpApplication, logs a usage
 * event and posts an EVENT_WORKBENCH bus event carrying the bean, which NewWorkbenchFragment
 * handles to open the entry. setData takes either a parent bean or a child list with a separate
 * title, and lays out the children the same way in both cases.
 */
package com.example.ocp.activity.main.newworkbench;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenvirio.baselib.ui.BaseEventbusBean;
import com.example.ocp.bean.WorkBean;
import com.example.ocp.global.Global;
import com.example.ocp.utils.WdUsageStatsUtils;
import com.example.ocp.view.WorkAdapter;
import com.example.ocp.view.WorkGrandsonView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewWorkItemView extends LinearLayout {
    Context mContext;
    TextView tvWorkName;
    RecyclerView rvWork;
    LinearLayout content;
    WorkAdapter adapter;

    View view;

    public NewWorkItemView(Context context) {
        super(context);
        this.mContext = context;

        // Inflating with this as the root attaches the layout to this LinearLayout, so the views
        // looked up below are its children.
        view = LayoutInflater.from(mContext).inflate(R.layout.view_new_work_item, this);
        tvWorkName = view.findViewById(R.id.tv_work_name);
        rvWork = view.findViewById(R.id.rv_work);
        content = view.findViewById(com.taobao.weex.R.id.content);
        rvWork.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter = new WorkAdapter();
        rvWork.setAdapter(adapter);
        // The click does not open the entry here; it publishes the bean so that whatever is
        // registered on the default EventBus decides what to do.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WorkBean bean = (WorkBean) adapter.getData().get(position);

                OcpApplication.sCurrentOpeningUniMenuId = bean.getMenuId();
                WdUsageStatsUtils.trackEvent("二级分类", "工作台", bean.getMenuName(), "工作台_" + bean.getMenuName(), "", "", bean.getMenuPath());
                BaseEventbusBean baseEventbusBean = new BaseEventbusBean(Global.EVENT_WORKBENCH, bean);
                EventBus.getDefault().post(baseEventbusBean);
            }
        });
    }

    public void setData(WorkBean workBean) {
        tvWorkName.setText(workBean.getMenuName());
        List<WorkBean> sonWorkBeans = workBean.getChildren();
        // With no children only the title is set, and both containers keep their current
        // visibility.
        if (sonWorkBeans == null || sonWorkBeans.size() == 0) {

        } else {
            List<WorkBean> grandsonWorkBeans = sonWorkBeans.get(0).getChildren();
            // Only the first child is inspected: if it has no children, the whole child list is
            // shown as flat grid entries; otherwise every child gets its own section.
            if (grandsonWorkBeans == null || grandsonWorkBeans.size() == 0) {
                rvWork.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                adapter.setNewInstance(sonWorkBeans);
            } else {
                rvWork.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                for (int i = 0; i < sonWorkBeans.size(); i++) {
                    WorkGrandsonView grandsonView = new WorkGrandsonView(mContext);
                    WorkBean sonBean = sonWorkBeans.get(i);
                    // The second argument is true for every section except the last; with three
                    // children it is true, true, false.
                    grandsonView.setData(sonBean,i != sonWorkBeans.size()-1);
                    content.addView(grandsonView);
                }
            }
        }
    }

    /**
     * Same layout as setData(WorkBean), for a group already split out by parent name; the title
     * comes from parentName instead of from a bean.
     */
    public void setData(List<WorkBean> sonWorkBeans,String parentName) {
        tvWorkName.setText(parentName);
        if (sonWorkBeans == null || sonWorkBeans.size() == 0) {

        } else {
            List<WorkBean> grandsonWorkBeans = sonWorkBeans.get(0).getChildren();
            if (grandsonWorkBeans == null || grandsonWorkBeans.size() == 0) {
                rvWork.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                adapter.setNewInstance(sonWorkBeans);
            } else {
                rvWork.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                for (int i = 0; i < sonWorkBeans.size(); i++) {
                    WorkGrandsonView grandsonView = new WorkGrandsonView(mContext);
                    WorkBean sonBean = sonWorkBeans.get(i);
                    grandsonView.setData(sonBean,i != sonWorkBeans.size()-1);
                    content.addView(grandsonView);
                }
            }
        }
    }
}
