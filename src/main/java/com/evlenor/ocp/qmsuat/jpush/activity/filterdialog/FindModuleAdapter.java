/*
 * Binds each FindModule to one text cell that shows its dictName. The cell is drawn as selected,
 * with blue text on a light blue background, or as unselected, with dark text on a grey
 * background, based on the item's isCheck flag. The filter screen uses this adapter for both its
 * module grid and its time grid.
 */
package com.evlenor.ocp.qmsuat.jpush.activity.filterdialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlenor.ocp.qmsuat.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ocp.bean.FindModule;

import java.util.List;

public class FindModuleAdapter extends BaseQuickAdapter<FindModule, BaseViewHolder> {

    public FindModuleAdapter(int layoutResId, @Nullable List<FindModule> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, FindModule findModule) {


        baseViewHolder.setText(R.id.find_module_text,findModule.getDictName());
        // Only the value 1 counts as selected; any other value is drawn unselected.
        if(findModule.getIsCheck()==1){
            baseViewHolder.setTextColor(R.id.find_module_text, getContext().getResources().getColor(R.color.blue_006afe));
            baseViewHolder.setBackgroundResource(R.id.find_module_text, R.drawable.shape_15_e7f1ff);
        }else{
            baseViewHolder.setTextColor(R.id.find_module_text, getContext().getResources().getColor(R.color.black_262b2f));
            baseViewHolder.setBackgroundResource(R.id.find_module_text, R.drawable.shape_15_f6f6f6);
        }


    }
}
