/*
 * Binds each RecordsBean into a task-list row: a title led by an inline icon, a module name, a
 * receive time and a check-state image. convert picks the title icon from the bean's task type or
 * mobile URL. It then picks the check image from the adapter's type and from isShowToDoView or
 * isShowToReadView. Those two methods combine two global flags on OcpApplication with whether the
 * application key map holds the item's sourceId, so every row's check state depends on that shared
 * state when it is bound.
 */
package com.evlenor.ocp.qmsuat.jpush.fragment;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlenor.ocp.qmsuat.R;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ocp.bean.RecordsBean;

import java.util.List;

public class ToDoFlowTaskTodoListAdapter extends BaseQuickAdapter<RecordsBean, BaseViewHolder> {

    /**
     * Selects the check rules: 0 uses the to-do flags, 1 uses the to-read flags, and any other
     * value always shows the unchecked image; the one-argument constructor leaves it at 0.
     */
    public int type;


    public ToDoFlowTaskTodoListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ToDoFlowTaskTodoListAdapter(int layoutResId, List<RecordsBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordsBean item) {

        // The two leading spaces reserve room: the image span below replaces only index 0, and the
        // second space stays as a gap before the title.
        SpannableString spannableString = new SpannableString("  " + item.getFlowTitle());

        Drawable icon_to_do = getContext().getResources().getDrawable(R.mipmap.icon_home_to_do);
        Drawable icon_to_do1 = getContext().getResources().getDrawable(R.mipmap.icon_home_to_do1);
        // Both icons get a fixed 45 by 45 pixel box, because an ImageSpan draws nothing sensible
        // for a drawable without bounds.
        icon_to_do.setBounds(0, 0, 45, 45);
        icon_to_do1.setBounds(0, 0, 45, 45);

        // 判断任务类型，如果是待办最前面显示的图标与已办是不一样的
        ImageSpan imgSpan = null;
        // Task type wins over the URL: for example, a task type of 0 with a mobile URL starting
        // "http" skips the first two branches and gets icon_to_do from the third, while an empty
        // URL gets icon_to_do1.
        if (item != null && item.getTaskBean() != null && item.getTaskBean().getType() == 2) {
            imgSpan = new ImageSpan(icon_to_do, DynamicDrawableSpan.ALIGN_BASELINE);  // type = 2 待办
        } else if (item != null && item.getTaskBean() != null && item.getTaskBean().getType() == 1) {
            imgSpan = new ImageSpan(icon_to_do1, DynamicDrawableSpan.ALIGN_BASELINE);  // type = 1 已办
        } else if (item != null && !TextUtils.isEmpty(item.getMobileUrl()) && item.getMobileUrl().startsWith("http")) {
            imgSpan = new ImageSpan(icon_to_do, DynamicDrawableSpan.ALIGN_BASELINE);
        } else if (item != null && TextUtils.isEmpty(item.getMobileUrl())) {
            imgSpan = new ImageSpan(icon_to_do1, DynamicDrawableSpan.ALIGN_BASELINE);
        } else {
            imgSpan = new ImageSpan(icon_to_do, DynamicDrawableSpan.ALIGN_BASELINE);
        }

        // Exclusive-exclusive keeps the icon on the first character only, so text inserted at
        // either edge is not drawn as part of the image.
        spannableString.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView flowTitle = helper.getView(R.id.flow_title);
        flowTitle.setText(spannableString);

        helper.getView(R.id.show_moblie).setVisibility(View.GONE);

        // Concatenating with an empty string shows a null ext3 as the text "null" instead of
        // failing in setText.
        helper.setText(R.id.module_name, item.getExt3() + "");
        // The ISO-style 'T' between date and time becomes two spaces for display.
        helper.setText(R.id.start_time, "接收时间" + item.getLaunchTime().replace("T", "  "));


        LinearLayout to_do_check = helper.getView(R.id.to_do_check);
        ImageView iv_to_do_check = helper.getView(R.id.iv_to_do_check);

        // Only 0 hides the check area; any other value shows it.
        if (item.getIsShowCheck() == 0) {
            to_do_check.setVisibility(View.GONE);
        } else {
            to_do_check.setVisibility(View.VISIBLE);
        }

        if (type == 0) {
            // When the rules allow action, isChecked 1 shows the checked-yes image and any other
            // value the checkable image; otherwise the row gets the not-checkable image.
            if (isShowToDoView(item)) { // 判断是否需要显示不能操作view
                if (item.getIsChecked() == 1) {
                    iv_to_do_check.setImageResource(R.mipmap.icon_todo_chekedyes_r);
                } else {
                    iv_to_do_check.setImageResource(R.mipmap.icon_todo_cheked_r);
                }
            } else {
                iv_to_do_check.setImageResource(R.mipmap.icon_todo_nocheked_r);
            }
        } else if (type == 1) {
            if (isShowToReadView(item)) {
                if (item.getIsChecked() == 1) {
                    iv_to_do_check.setImageResource(R.mipmap.icon_todo_chekedyes_r);
                } else {
                    iv_to_do_check.setImageResource(R.mipmap.icon_todo_cheked_r);
                }
            } else {
                iv_to_do_check.setImageResource(R.mipmap.icon_todo_nocheked_r);
            }
        } else {
            iv_to_do_check.setImageResource(R.mipmap.icon_todo_nocheked_r);
        }


    }


    /**
     * Truth table over the two to-read flags: both on gives true, both off gives false. Only the
     * WeiWo flag on gives true just for items whose sourceId is in a non-empty key map. Only the
     * Other flag on gives true just for items absent from a non-empty key map. A null or empty map
     * makes both mixed cases false.
     */
    public boolean isShowToReadView(RecordsBean data) {

        boolean isVisible = false;
        if (OcpApplication.isToreadDoneOther() && OcpApplication.isToreadDoneWeiWo()) {
            isVisible = true;
        } else if (!OcpApplication.isToreadDoneOther() && OcpApplication.isToreadDoneWeiWo()) {
            if (OcpApplication.getInstance().getKeyMap() != null && OcpApplication.getInstance().getKeyMap().keySet().size() > 0 && OcpApplication.getInstance().getKeyMap().containsKey(data.getSourceId())) {
                isVisible = true;
            } else {
                isVisible = false;
            }
        } else if (OcpApplication.isToreadDoneOther() && !OcpApplication.isToreadDoneWeiWo()) {
            if (OcpApplication.getInstance().getKeyMap() != null && OcpApplication.getInstance().getKeyMap().keySet().size() > 0 && !OcpApplication.getInstance().getKeyMap().containsKey(data.getSourceId())) {
                isVisible = true;
            } else {
                isVisible = false;
            }
        } else if (!OcpApplication.isToreadDoneOther() && !OcpApplication.isToreadDoneWeiWo()) {
            isVisible = false;
        }

        return isVisible;
    }


    /**
     * Same truth table as isShowToReadView, but it reads the to-do flags; the key map test on
     * sourceId is identical.
     */
    public boolean isShowToDoView(RecordsBean data) {
        boolean isVisible = false;
        if (OcpApplication.isTodoDoneOther() && OcpApplication.isTodoDoneWeiWo()) {
            isVisible = true;
        } else if (!OcpApplication.isTodoDoneOther() && OcpApplication.isTodoDoneWeiWo()) {
            if (OcpApplication.getInstance().getKeyMap() != null && OcpApplication.getInstance().getKeyMap().keySet().size() > 0 && OcpApplication.getInstance().getKeyMap().containsKey(data.getSourceId())) {
                isVisible = true;
            } else {
                isVisible = false;
            }
        } else if (OcpApplication.isTodoDoneOther() && !OcpApplication.isTodoDoneWeiWo()) {
            if (OcpApplication.getInstance().getKeyMap() != null && OcpApplication.getInstance().getKeyMap().keySet().size() > 0 && !OcpApplication.getInstance().getKeyMap().containsKey(data.getSourceId())) {
                isVisible = true;
            } else {
                isVisible = false;
            }
        } else if (!OcpApplication.isTodoDoneOther() && !OcpApplication.isTodoDoneWeiWo()) {
            isVisible = false;
        }
        return isVisible;
    }

    @Override
    public long getItemId(int position) {
        // Using the position as the id ties each row's id to its slot, so ids shift when items are
        // inserted or removed.
        return position;
    }


}
