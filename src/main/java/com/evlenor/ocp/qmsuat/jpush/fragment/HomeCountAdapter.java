/*
 * Binds one summary card per HomeCountBean, showing the business name, the to-do, read and total
 * counts, and an icon chosen from the business type code. Counts above 99 are capped at the text
 * 99+. The icon comes from an equals chain over fixed type codes, with a default image for any
 * code not listed.
 */
package com.evlenor.ocp.qmsuat.jpush.fragment;

import androidx.annotation.Nullable;

import com.evlenor.ocp.qmsuat.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ocp.bean.HomeCountBean;

import java.util.List;

public class HomeCountAdapter extends BaseQuickAdapter<HomeCountBean, BaseViewHolder> {
    public HomeCountAdapter(int layoutResId, @Nullable List<HomeCountBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeCountBean item) {
        // Each count is shown as its number up to 99 and as 99+ beyond that, so 99 shows 99 and
        // 150 shows 99+.
        baseViewHolder
                .setText(R.id.busi_name, item.getBusiName())
                .setText(R.id.todoNum, item.getTodoNum() > 99 ? "99+" : String.valueOf(item.getTodoNum()))//待办
                .setText(R.id.todo_read, item.getTodoRead() > 99 ? "99+" : String.valueOf(item.getTodoRead()));//阅办

        baseViewHolder.setText(R.id.todo_read, item.getTodoRead() > 99 ? "99+" : String.valueOf(item.getTodoRead()));
        // busiType is compared case-sensitively against each code in order, and the first match
        // sets the icon. getBusiType must return a non-null value, because equals is called on it.
        if (item.getBusiType().equals("OCPAQGL")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.anquanguanli);
        } else if (item.getBusiType().equals("OCPYWWD")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.zhuanghao);
        } else if (item.getBusiType().equals("OCPFXYJ")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.fengxianyujing);
        } else if (item.getBusiType().equals("OCPJCXX")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.jichuxinxi);
        } else if (item.getBusiType().equals("OCPJHGL")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.jihuaguanli);
        } else if (item.getBusiType().equals("OCPTFGGL")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.tifugongguanli);
        } else if (item.getBusiType().equals("OCPJLXT")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.xietongjianli);
        } else if (item.getBusiType().equals("OCPQT")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.icon_qita);
        } else if (item.getBusiType().equals("OCPWBXGL")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.weibaoguanli);
        } else if (item.getBusiType().equals("OCPJTGK")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.jituanguankong);
        } else if (item.getBusiType().equals("OCPGCXJ")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.gongchengxunjian);
        } else if (item.getBusiType().equals("OCPGXYS")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.gongxuyanshou);
        } else if (item.getBusiType().equals("OCPJFPG")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.deliveryassessment);
        } else if (item.getBusiType().equals("OCPLHYS")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.lianheyanshou);
        } else if (item.getBusiType().equals("OCPPFAL")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.peifuanli);
        } else if (item.getBusiType().equals("OCPTZGL")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.tongzeguanli);
        } else if (item.getBusiType().equals("OCPTZHS")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.tuzhihuishen);
        } else if (item.getBusiType().equals("OCPWTQD")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.wentiqingdan);
        } else if (item.getBusiType().equals("OCPXXSB")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.xinxishangbao);
        } else if (item.getBusiType().equals("OCPZGD")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.zhenggaidan);
        } else if (item.getBusiType().equals("OCPZXP")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.zhouxunpan);
        } else if (item.getBusiType().equals("OCPZJCGK")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.zhuangjichuguankong);
        } else if (item.getBusiType().equals("OCPGLXW")) {
            // OCPGLXW shares the weibaoguanli icon with OCPWBXGL.
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.weibaoguanli);
        }else if (item.getBusiType().equals("OCPYYJL")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.yunyinjili);
        }else if (item.getBusiType().equals("OCPCHHY")) {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.meeting);
        } else {
            baseViewHolder.setImageResource(R.id.home_count_icon, R.mipmap.icon_no_icon);
        }
        // The total uses the same 99+ cap as the to-do and read counts.
        baseViewHolder.setText(R.id.total_num, item.getTotalNum() > 99 ? "99+" : String.valueOf(item.getTotalNum()));//总数
    }
}
