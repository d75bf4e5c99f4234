package com.example.ocp.activity.notice;

import android.text.TextUtils;

import com.evlenor.ocp.qmspro.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ocp.bean.NoticeBean;

/**
 * One notice per row: title, summary, its target tag (hidden when empty) and a red dot while it is
 * unread ("N"). The list reply carries no time, so tv_time stays hidden.
 */
public class NoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {

    public NoticeAdapter() {
        super(R.layout.item_notice);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean item) {
        helper.setText(R.id.tv_name, item.getNotificationTitle())
                .setText(R.id.tv_content, item.getNotificationSummary())
                .setText(R.id.tv_label, item.getTargetType())
                .setGone(R.id.tv_label, TextUtils.isEmpty(item.getTargetType()))
                .setGone(R.id.tv_red_dot, !"N".equals(item.getReadingStatus()))
                .setGone(R.id.tv_time, true);
    }
}
