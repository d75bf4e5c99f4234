/*
 * Looks up seven views by id: the root LinearLayout and six others. It hands the six to
 * FragmentNewworkbenchBinding and keeps a dirty-flag word under this object's lock. The
 * constructor ends with invalidateAll, which sets the flags and requests a rebind; executeBindings
 * then only resets them to zero. The NewWorkbenchModel comes in through setNewWorkbenchModel or
 * setVariable and is stored without marking anything dirty.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlenor.ocp.qmsuat.R;

public class FragmentNewworkbenchBindingImpl extends FragmentNewworkbenchBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 6 here line up with the casts in the private constructor; the 7 passed to
        // mapBindings counts them plus the root at slot 0.
        sViewsWithIds.put(R.id.applist, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.ll_search_page, 3);
        sViewsWithIds.put(R.id.show_app_no_data, 4);
        sViewsWithIds.put(R.id.show_no_data, 5);
        sViewsWithIds.put(R.id.work_more_app, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentNewworkbenchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentNewworkbenchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The all-ones field initializer ran after the superclass constructor returned;
        // invalidateAll now overwrites it with 0x2.
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is taken here, unlike the 7 of the other two bindings; other ids
        // return false.
        if (3 == variableId) {
            setNewWorkbenchModel((com.example.ocp.activity.main.newworkbench.NewWorkbenchModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNewWorkbenchModel(@Nullable com.example.ocp.activity.main.newworkbench.NewWorkbenchModel NewWorkbenchModel) {
        this.mNewWorkbenchModel = NewWorkbenchModel;
    }

    /**
     * No observable fields are tracked (the super call passes 0), so a change notification never
     * dirties this binding.
     */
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
