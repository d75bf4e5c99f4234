/*
 * Maps the homepage layout's 47 id-tagged views into the base class fields, and otherwise binds
 * nothing. No LiveData is observed. Setting the view model only stores it. executeBindings only
 * clears the dirty flags. The state that remains is the mapped views, the stored model and a
 * single dirty bit.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlenor.ocp.qmsuat.R;

public class FragmentHomepageBindingImpl extends FragmentHomepageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout includes no other binding layouts.
        sIncludes = null;
        // Each id gets a fixed slot from 1 to 47, and slot 0 is the root. These numbers must match
        // the indexes cast in the private constructor. A mismatch gives a ClassCastException or a
        // field holding the wrong view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.applist, 1);
        sViewsWithIds.put(R.id.change_list, 2);
        sViewsWithIds.put(R.id.change_list_ly, 3);
        sViewsWithIds.put(R.id.flow_task_read_list, 4);
        sViewsWithIds.put(R.id.flow_task_todo_list, 5);
        sViewsWithIds.put(R.id.home_count_list, 6);
        sViewsWithIds.put(R.id.home_more_app, 7);
        sViewsWithIds.put(R.id.home_more_text, 8);
        sViewsWithIds.put(R.id.home_read_more_text, 9);
        sViewsWithIds.put(R.id.home_refresh, 10);
        sViewsWithIds.put(R.id.iv_message, 11);
        sViewsWithIds.put(R.id.iv_message1, 12);
        sViewsWithIds.put(R.id.iv_no_data, 13);
        sViewsWithIds.put(R.id.iv_no_data1, 14);
        sViewsWithIds.put(R.id.iv_no_data2, 15);
        sViewsWithIds.put(R.id.jump_button, 16);
        sViewsWithIds.put(R.id.jump_button1, 17);
        sViewsWithIds.put(R.id.jump_button2, 18);
        sViewsWithIds.put(R.id.list_count, 19);
        sViewsWithIds.put(R.id.list_read, 20);
        sViewsWithIds.put(R.id.list_read_do, 21);
        sViewsWithIds.put(R.id.ll_load, 22);
        sViewsWithIds.put(R.id.ll_load1, 23);
        sViewsWithIds.put(R.id.ll_load2, 24);
        sViewsWithIds.put(R.id.notice_list, 25);
        sViewsWithIds.put(R.id.ns_scrollview, 26);
        sViewsWithIds.put(R.id.rl_show_data1, 27);
        sViewsWithIds.put(R.id.rl_show_data2, 28);
        sViewsWithIds.put(R.id.rl_show_data3, 29);
        sViewsWithIds.put(R.id.rl_title, 30);
        sViewsWithIds.put(R.id.rl_title1, 31);
        sViewsWithIds.put(R.id.show_app_no_data, 32);
        sViewsWithIds.put(R.id.show_no_data, 33);
        sViewsWithIds.put(R.id.show_no_data1, 34);
        sViewsWithIds.put(R.id.show_no_data2, 35);
        sViewsWithIds.put(R.id.show_notice_no_data, 36);
        sViewsWithIds.put(R.id.tab_to_do_ly, 37);
        sViewsWithIds.put(R.id.tab_to_do_text, 38);
        sViewsWithIds.put(R.id.tab_to_do_view, 39);
        sViewsWithIds.put(R.id.tab_to_read_ly, 40);
        sViewsWithIds.put(R.id.tab_to_read_text, 41);
        sViewsWithIds.put(R.id.tab_to_read_view, 42);
        sViewsWithIds.put(R.id.tv_no_data, 43);
        sViewsWithIds.put(R.id.tv_no_data1, 44);
        sViewsWithIds.put(R.id.tv_no_data2, 45);
        sViewsWithIds.put(R.id.wait_to_do_num_text, 46);
        sViewsWithIds.put(R.id.wait_to_read_num_text, 47);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentHomepageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 48 slots: the root plus the 47 views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    private FragmentHomepageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no LiveData slot exists, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (com.evlenor.ocp.qmsuat.jpush.view.XiaYiYeNestedScrollView) bindings[26]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.view.View) bindings[39]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.view.View) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            );
        // The root LinearLayout is kept only to clear its tag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit. The first executeBindings pass clears it without touching any
        // view.
        invalidateAll();
    }

    /**
     * 0x2 is the only bit this binding uses. It exists so hasPendingBindings reports true until a
     * pass has run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1, the homepage model, is accepted. Other ids return false, and a wrong
     * type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setHomePageViewModel((com.evlenor.ocp.qmsuat.jpush.fragment.HomePageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the model. No view in this binding reads it, so no dirty bit is set and no
     * rebind is requested.
     */
    @Override
    public void setHomePageViewModel(@Nullable com.evlenor.ocp.qmsuat.jpush.fragment.HomePageViewModel HomePageViewModel) {
        this.mHomePageViewModel = HomePageViewModel;
    }

    /**
     * No slot is observed, so there is never a field change to report.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No view depends on a variable. The pass only resets the flags so hasPendingBindings turns
     * false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
