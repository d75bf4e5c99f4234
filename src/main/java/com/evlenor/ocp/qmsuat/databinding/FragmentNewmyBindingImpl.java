/*
 * Builds a FragmentNewmyBinding by looking up eleven views by id: the root LinearLayout plus the
 * ten exposed ones. It tracks pending rebinds in one dirty-flag word guarded by this object's
 * lock. Construction ends with invalidateAll, so a new binding reports pending work until
 * executeBindings runs and zeroes the flags. The NewMyViewModel can be given through setViewModel
 * or the generic setVariable; either way it is only stored, and no view reads it here.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlenor.ocp.qmsuat.R;

public class FragmentNewmyBindingImpl extends FragmentNewmyBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 10 follow the constructor's parameter order. Adding a view means adding an id
        // here, raising the 11 passed to mapBindings and adding a cast at the same index.
        sViewsWithIds.put(R.id.im_user_detail, 1);
        sViewsWithIds.put(R.id.ll_face, 2);
        sViewsWithIds.put(R.id.ll_medal, 3);
        sViewsWithIds.put(R.id.my_item_list, 4);
        sViewsWithIds.put(R.id.tv_bip, 5);
        sViewsWithIds.put(R.id.tv_face, 6);
        sViewsWithIds.put(R.id.tv_logout, 7);
        sViewsWithIds.put(R.id.tv_medal, 8);
        sViewsWithIds.put(R.id.tv_name, 9);
        sViewsWithIds.put(R.id.tv_type, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentNewmyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentNewmyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Slot 0 is the layout root; the cast throws ClassCastException if the root is another
        // view type.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Worked trace: after construction the flags are 0x2, so this returns true; once
     * executeBindings sets them to 0 it returns false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A variable id other than 7 is refused with false; a model of the wrong class fails the
        // cast.
        if (7 == variableId) {
            setViewModel((com.example.ocp.activity.main.newmy.NewMyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.example.ocp.activity.main.newmy.NewMyViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
