/*
 * Binds each MyItemBean to a list row: an icon, a title and right-hand text, with flags on the
 * bean deciding which of the right text, the right image and the view with id last are shown.
 */
package com.example.ocp.activity.main.newmy;

import android.view.View;

import com.evlenor.ocp.qmspro.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ocp.bean.MyItemBean;

import java.util.List;

public class MyItemAdapter extends BaseQuickAdapter<MyItemBean, BaseViewHolder> {
    public MyItemAdapter(int layoutResId, List<MyItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyItemBean item) {
        helper.setImageResource(R.id.icon_id,item.getIconId());
        helper.setText(butterknife.R.id.title,item.getTitle());
        helper.setText(R.id.righttext,item.getRightText());

        // INVISIBLE keeps the right text's space in the row, while the right icon below uses GONE
        // and gives its space up.
        helper.getView(R.id.righttext).setVisibility(item.isTextRight()?View.VISIBLE:View.INVISIBLE);
        helper.getView(R.id.icon_right).setVisibility(item.isImageRight()?View.VISIBLE:View.GONE);
        helper.getView(R.id.last).setVisibility(item.isLast()?View.GONE:View.VISIBLE);
    }
}
