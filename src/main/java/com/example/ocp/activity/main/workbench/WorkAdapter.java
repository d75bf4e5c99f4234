/*
 * Recycler adapter that puts each string into the item_work row's tv_name text view and resets
 * that view's background to transparent on every bind, so reused rows keep no earlier color.
 */
package com.example.ocp.activity.main.workbench;

import android.graphics.Color;

import com.evlenor.ocp.qmspro.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class WorkAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public WorkAdapter() {
        super(R.layout.item_work);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item)
                .setBackgroundColor(R.id.tv_name, Color.TRANSPARENT);
    }
}
