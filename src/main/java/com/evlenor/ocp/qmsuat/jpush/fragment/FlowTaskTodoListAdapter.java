/*
 * Binds to-do records to list rows. Each row gets an icon-prefixed title, a module name, a receive
 * time and a swipe button whose label and visibility depend on listType. The icon comes from the
 * record's task type or mobile URL. For listType 1, visibility comes from isShowToDoView, which
 * combines two application-wide flags with the application's source-id key map.
 */
package com.evlenor.ocp.qmsuat.jpush.fragment;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evlenor.ocp.qmsuat.R;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.view.EasySwipeMenuLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ocp.bean.RecordsBean;

import java.util.List;

/**
 * 流程待办列表Adapter
 **/
public class FlowTaskTodoListAdapter extends BaseQuickAdapter<RecordsBean, BaseViewHolder> {

    /**
     * 1 gives the 置为已办 button. Any other value, including the default 0 left by the two shorter
     * constructors, gives the 置为已阅 button, which is always shown.
     */
    private int listType;

    public FlowTaskTodoListAdapter(int layoutResId, @Nullable List<RecordsBean> data, int listType) {
        super(layoutResId, data);
        this.listType = listType;
    }

    public FlowTaskTodoListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public FlowTaskTodoListAdapter(int layoutResId, @Nullable List<RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecordsBean item) {
        // The two leading spaces give the icon span a character to replace at index 0 without
        // covering the first letter of the title.
        SpannableString spannableString = new SpannableString("  " + item.getFlowTitle());
        Drawable drawable =getContext().getResources().getDrawable(R.mipmap.icon_home_to_do);
        Drawable drawable1 =getContext().getResources().getDrawable(R.mipmap.icon_home_to_do1);

        // Both icons are drawn at 45 by 45 pixels, whatever the text size.
        drawable.setBounds(0, 0, 45, 45);
        drawable1.setBounds(0, 0, 45, 45);
        ImageSpan imageSpan ;
        // Task type 2 gets icon_home_to_do and type 1 gets icon_home_to_do1. Otherwise, a mobile
        // URL starting with http gets icon_home_to_do, an empty URL gets icon_home_to_do1, and any
        // other URL falls back to icon_home_to_do.
        if(item !=null && item.getTaskBean()!=null && item.getTaskBean().getType() == 2){
            imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        }
        else if(item !=null && item.getTaskBean()!=null && item.getTaskBean().getType() == 1){
            imageSpan = new ImageSpan(drawable1, ImageSpan.ALIGN_BASELINE);
        }
        else if(item!=null && !TextUtils.isEmpty(item.getMobileUrl()) && item.getMobileUrl().startsWith("http")){
            imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        }
        else if(item!=null && TextUtils.isEmpty(item.getMobileUrl())  ){
            imageSpan = new ImageSpan(drawable1, ImageSpan.ALIGN_BASELINE);
        }
        else {
            imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        }
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView flow_title = baseViewHolder.getView(R.id.flow_title);
        flow_title.setText(spannableString);
        baseViewHolder.getView(R.id.show_moblie).setVisibility(View.GONE);
        // module_name shows ext3 as text, and the launch time has each T replaced by two spaces,
        // so a date and time joined by T appear with a gap after the 接收时间 label.
        baseViewHolder
                .setText(R.id.module_name, ""+item.getExt3())
                .setText(R.id.start_time, "接收时间" + item.getLaunchTime().replace("T", "  "));
        LinearLayout homepage_right = baseViewHolder.getView(R.id.homepage_right);
        EasySwipeMenuLayout easySwipeMenuLayout = baseViewHolder.getView(R.id.easySwipeMenuLayout);
        // Row views are reused between positions, so the swipe layout is closed on every bind
        // before its button is set up.
        easySwipeMenuLayout.closeAll();
        TextView btnSet = baseViewHolder.getView(android.R.id.text1);
        if (listType == 1) {
            btnSet.setText("置为已办");
            homepage_right.setVisibility(isShowToDoView(item) ? View.VISIBLE : View.GONE);
        } else {
            btnSet.setText("置为已阅");
            homepage_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据设置模块权限判断，配置的参数是sourceId
     *
     * @param recordsBean
     * @return 返回true 显示 置为已办
     */
    public boolean isShowToDoView(RecordsBean recordsBean) {

        // With both flags set, every record shows the button. With only isTodoDoneWeiWo, it shows
        // when the key map contains the record's sourceId; with only isTodoDoneOther, it shows
        // when the map lacks it. Neither flag, or a null or empty key map in the single-flag
        // cases, returns false.
        if (OcpApplication.isTodoDoneOther() && OcpApplication.isTodoDoneWeiWo()) {
            return true;
        } else if (!OcpApplication.isTodoDoneOther() && OcpApplication.isTodoDoneWeiWo()) {
            if (OcpApplication.getInstance().getKeyMap() != null && OcpApplication.getInstance().getKeyMap().keySet().size() > 0) {
                if (OcpApplication.getInstance().getKeyMap().containsKey(recordsBean.getSourceId())) {
                    return true;
                }
            }
        } else if (OcpApplication.isTodoDoneOther() && !OcpApplication.isTodoDoneWeiWo()) {

            if (OcpApplication.getInstance().getKeyMap() != null && OcpApplication.getInstance().getKeyMap().keySet().size() > 0) {
                if (!OcpApplication.getInstance().getKeyMap().containsKey(recordsBean.getSourceId())) {
                    return true;
                }
            }
        } else if (!OcpApplication.isTodoDoneOther() && !OcpApplication.isTodoDoneWeiWo()) {
            // neither permission set: not shown
        }
        return false;
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal adapter positions, so an id follows the row position, not the record.
        return position;
    }
}
