/*
 * Binds the first fragment's layout to a FirstViewModel. Two TextViews take their visibility from
 * the model's two Integer LiveData values. Their clicks are routed to the model's one and two
 * methods. The setter and the two LiveData observers only set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock and updates only the views
 * whose inputs changed. The two listener objects are created once and re-pointed at each new
 * model.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlenor.ocp.qmsuat.R;

import com.example.ocp.activity.main.first.FirstViewModel;

public class FragmentFirstBindingImpl extends FragmentFirstBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 5 are filled by looking up these ids. Slots 0 to 2 hold the root and the two
     * TextViews that expressions write to. The slot numbers must match the casts in the private
     * constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cordova, 3);
        sViewsWithIds.put(R.id.iv_message, 4);
        sViewsWithIds.put(R.id.tv_area, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Forwards clicks on the first TextView to the model's one method. setValue returns null for a
     * null model, so the click handler is removed instead of holding a null model.
     */
    public static class OneClickListener implements android.view.View.OnClickListener{
        private FirstViewModel value;
        public OneClickListener setValue(FirstViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.one(arg0);
        }
    }
    /**
     * Forwards clicks on the second TextView to the model's two method, with the same null rule as
     * OneClickListener.
     */
    public static class TwoClickListener implements android.view.View.OnClickListener{
        private FirstViewModel value;
        public TwoClickListener setValue(FirstViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.two(arg0);
        }
    }
    private OneClickListener viewModelOneClickListener;
    private TwoClickListener viewModelTwoClickListener;

    public FragmentFirstBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, two bound TextViews and three views looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentFirstBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 is viewModel.liveData_1 and 1 is viewModel.liveData_2.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // The root and the two TextViews are kept here because executeBindings writes listeners
        // and visibility to them.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass sets visibility even with no model yet.
        invalidateAll();
    }

    /**
     * 0x8 is part of every mask in executeBindings (0xf, 0xc, 0xd and 0xe), so this one bit reruns
     * every section.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Returns true until executeBindings has consumed every pending bit.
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

    /**
     * Only variable id 7, the view model, exists here. Other ids return false. A wrong type throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setViewModel((com.example.ocp.activity.main.first.FirstViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 reruns the listeners and both visibility reads, since each of them depends on the
     * model.
     */
    @Override
    public void setViewModel(@Nullable FirstViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Slot 0 is liveData_1 and slot 1 is liveData_2. Any other slot is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveData1((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelLiveData2((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 is in mask 0xd only, so only the first TextView's visibility is recomputed.
     */
    private boolean onChangeViewModelLiveData1(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLiveData1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is in mask 0xe only, so only the second TextView's visibility is recomputed.
     */
    private boolean onChangeViewModelLiveData2(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLiveData2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Dirty bits: 0x1 liveData_1, 0x2 liveData_2, 0x4 view model, 0x8 everything.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared in one locked step, so changes that arrive during the pass
        // set new bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FirstViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLiveData1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLiveData2 = null;
        java.lang.Integer viewModelLiveData1Value = null;
        java.lang.Integer viewModelLiveData2Value = null;
        int viewModelLiveData1Int = 0;
        int viewModelLiveData2Int = 0;
        OneClickListener viewModelOne = null;
        TwoClickListener viewModelTwo = null;

        // 0xf covers every bit. The nested masks below decide which parts actually rerun.
        if ((dirtyFlags & 0xfL) != 0) {
            // Both listeners depend only on the model (0x4) or a full rebind (0x8). With a null
            // model they stay null and the click handlers are removed.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                // read viewModel.one(android.view.View)
                if (viewModelOneClickListener == null) {
                    viewModelOneClickListener = new OneClickListener();
                }
                viewModelOne = viewModelOneClickListener.setValue(viewModel);
                // read viewModel.two(android.view.View)
                if (viewModelTwoClickListener == null) {
                    viewModelTwoClickListener = new TwoClickListener();
                }
                viewModelTwo = viewModelTwoClickListener.setValue(viewModel);
            }
            // Mask 0xd is liveData_1 0x1, model 0x4 and all 0x8. Example: only liveData_2 changes,
            // giving 0x2. Then 0x2 & 0xd is 0, so this block is skipped. Meanwhile 0x2 & 0xe is 2,
            // so the second block runs.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.liveData_1
                    viewModelLiveData1 = viewModel.getLiveData_1();
                }
                // This runs even with a null LiveData. Slot 0 then stops observing the previous
                // model's LiveData.
                updateLiveDataRegistration(0, viewModelLiveData1);

                if (viewModelLiveData1 != null) {
                    // read viewModel.liveData_1.getValue()
                    viewModelLiveData1Value = viewModelLiveData1.getValue();
                }
                // safeUnbox turns a missing value (no model, no LiveData or no value yet) into 0.
                // 0 is View.VISIBLE, so the view shows. The number goes to setVisibility
                // unchanged. setVisibility takes View.VISIBLE 0, INVISIBLE 4 or GONE 8.
                viewModelLiveData1Int = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveData1Value);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.liveData_2
                    viewModelLiveData2 = viewModel.getLiveData_2();
                }
                // Slot 1 follows the same registration rule as slot 0, for liveData_2.
                updateLiveDataRegistration(1, viewModelLiveData2);

                if (viewModelLiveData2 != null) {
                    // read viewModel.liveData_2.getValue()
                    viewModelLiveData2Value = viewModelLiveData2.getValue();
                }
                viewModelLiveData2Int = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveData2Value);
            }
        }
        // Both TextViews get their listeners in the same pass, because mask 0xc covers both.
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView1.setOnClickListener(viewModelOne);
            this.mboundView2.setOnClickListener(viewModelTwo);
        }
        // Only the TextView whose value was recomputed above is written, so each visibility write
        // uses a value read in this pass.
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView1.setVisibility(viewModelLiveData1Int);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.mboundView2.setVisibility(viewModelLiveData2Int);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
