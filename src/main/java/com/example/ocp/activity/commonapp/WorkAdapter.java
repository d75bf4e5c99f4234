/*
 * Binds each WorkBean to a list row: a letter header shown only on the first row of a group, the
 * name, icon and parent name, and favourite and quick-access icons chosen from the row's flags.
 */
package com.example.ocp.activity.commonapp;

import android.view.View;

import com.evlenor.ocp.qmspro.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ocp.bean.WorkBean;
import com.example.ocp.global.Global;

import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

public class WorkAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {
    public WorkAdapter(int layoutResId, List<WorkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WorkBean workNewBean) {
        // Visibility is set on every bind so a recycled row view does not keep an earlier header;
        // the text is set only when the header is shown.
        baseViewHolder.getView(R.id.first_show).setVisibility(workNewBean.getIsFirst() == 1 ? View.VISIBLE : View.GONE);
        if (workNewBean.getIsFirst() == 1) {
            baseViewHolder.setText(R.id.first_show, getPinYinFirstLetter(workNewBean.getMenuName()));
        }

        baseViewHolder.setText(R.id.tv_task_name, workNewBean.getMenuName())
                .setImageResource(R.id.icon, Global.getWorkbenchIcon(workNewBean.getMenuIcon()));


        baseViewHolder.setText(R.id.parent_name, workNewBean.getParentName());
        baseViewHolder.setImageResource(R.id.iv_collect, workNewBean.getIsCheck() == 1 ? R.mipmap.icon_collection : R.mipmap.icon_no_collection);
        baseViewHolder.setImageResource(R.id.iv_fast, workNewBean.getIsFast() == 1 ? R.mipmap.icon_fast : R.mipmap.icon_no_fast);

    }

    /**
     * Same letter rule as the activity's version, but with a new builder on each call.
     */
    public static String getPinYinFirstLetter(String hanZi) {
        StringBuilder sb = new StringBuilder();
        char c = hanZi.charAt(0);
        String[] strings = PinyinHelper.toHanyuPinyinStringArray(c);
        if (strings != null) {
            sb.append(strings[0].charAt(0));
        } else {
            sb.append(c);
        }
        return sb.toString().toUpperCase();
    }
}
