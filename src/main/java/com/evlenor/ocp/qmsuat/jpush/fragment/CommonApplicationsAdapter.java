/*
 * List adapter for CommonApplicationsBean items over a given row layout. convert is empty, so each
 * row shows only the layout's own content and no item data is bound.
 */
package com.evlenor.ocp.qmsuat.jpush.fragment;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ocp.bean.CommonApplicationsBean;

import java.util.List;

public   class CommonApplicationsAdapter  extends BaseQuickAdapter<CommonApplicationsBean, BaseViewHolder> {

    public CommonApplicationsAdapter(int layoutResId, @Nullable List<CommonApplicationsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommonApplicationsBean item) {
    }
}
