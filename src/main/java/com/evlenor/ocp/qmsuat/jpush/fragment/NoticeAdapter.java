/*
 * Binds each list entry, itself a list of notices, to a row that shows up to two notices with
 * type, title and an unread marker. Each entry needs at least two notices. The second slot is
 * filled only when the second notice has a non-empty announcement type.
 */
package com.evlenor.ocp.qmsuat.jpush.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.evlenor.ocp.qmsuat.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ocp.bean.NoticeBean;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<List<NoticeBean>, BaseViewHolder> {

    public NoticeAdapter(int layoutResId, @Nullable List<List<NoticeBean>> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, List<NoticeBean> item) {
        baseViewHolder.setText(R.id.show_type, item.get(0).getAnnouncementType());
        // The type label uses color_ff6700 for the 系统公告 type and color_006afe for any other type.
        baseViewHolder.setTextColor(R.id.show_type, item.get(0).getAnnouncementType().equals("系统公告") ?
                getContext().getResources().getColor(R.color.color_ff6700)
                : getContext().getResources().getColor(R.color.color_006afe));
        baseViewHolder.setText(R.id.tv_home_name, item.get(0).getNotificationTitle());
        // The unread marker is visible only when readingStatus equals exactly N.
        baseViewHolder.setVisible(R.id.reading_status, item.get(0).getReadingStatus().equals("N"));

        if (!TextUtils.isEmpty(item.get(1).getAnnouncementType())) {
            baseViewHolder.setText(R.id.show_type2, item.get(1).getAnnouncementType());
            baseViewHolder.setTextColor(R.id.show_type2, item.get(1).getAnnouncementType().equals("系统公告") ?
                    getContext().getResources().getColor(R.color.color_ff6700)
                    : getContext().getResources().getColor(R.color.color_006afe));
            baseViewHolder.setText(R.id.tv_home_name2, item.get(1).getNotificationTitle());
            baseViewHolder.setVisible(R.id.reading_status2, item.get(1).getReadingStatus().equals("N"));
            baseViewHolder.getView(R.id.showOrclose).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the second slot's space in the layout while hiding its
            // content.
            baseViewHolder.getView(R.id.showOrclose).setVisibility(View.INVISIBLE);
        }

    }
}
