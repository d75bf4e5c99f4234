/*
 * Connects the type-selection screen's views to two view models. A toolbar model supplies a title
 * LiveData for a TextView and an onBack handler for the back image. A type-select model supplies
 * two handlers for the two buttons. Setters and the title observer only record what changed as
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the object lock and updates only the views whose inputs are marked. The three click
 * listener objects are created once and re-pointed at the current model on each pass.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlenor.ocp.qmsuat.jpush.global.ToolbarViewModel;

import com.example.ocp.activity.select.TypeSelectViewModel;

public class ActivityTypeSelectBindingImpl extends ActivityTypeSelectBinding  {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is mapped by plain id; all five slots in the bindings array are views
     * the layout binds.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Forwards back-button clicks to the current toolbar model.
     */
    public static class BackClickListener implements android.view.View.OnClickListener{
        private ToolbarViewModel value;
        public BackClickListener setValue(ToolbarViewModel value) {
            this.value = value;
            // Returning null for a null model makes setOnClickListener(null) remove the click
            // handler. Otherwise a listener holding a null model would be installed and would
            // throw NullPointerException on the first click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here whenever this object is the view's listener, because setValue
            // only returns this for a non-null model.
            this.value.onBack(arg0);
        }
    }
    /**
     * Forwards clicks on the bipLogin button to the type-select model; it follows the same null
     * rule as BackClickListener.
     */
    public static class BipLoginClickListener implements android.view.View.OnClickListener{
        private TypeSelectViewModel value;
        public BipLoginClickListener setValue(TypeSelectViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.enterBipLoginPage(arg0);
        }
    }
    /**
     * Forwards clicks on the guestLogin button to the type-select model; it follows the same null
     * rule as BackClickListener.
     */
    public static class GuestLoginClickListener implements android.view.View.OnClickListener{
        private TypeSelectViewModel value;
        public GuestLoginClickListener setValue(TypeSelectViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.enterGuestLoginPage(arg0);
        }
    }
    /**
     * The listener objects are created lazily in executeBindings and kept for the life of the
     * binding. Swapping models only calls setValue again instead of allocating new listeners.
     */
    private BackClickListener toolbarBackClickListener;
    private BipLoginClickListener bipLoginClickListener;
    private GuestLoginClickListener guestLoginClickListener;

    /**
     * Maps five view slots (0 to 4) under root and passes the array to the private constructor.
     */
    public ActivityTypeSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityTypeSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot: 0 is toolbarViewModel.title.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // The tags are cleared once the views are mapped, so no view keeps a layout tag.
        this.backButton.setTag(null);
        this.bipLogin.setTag(null);
        this.guestLogin.setTag(null);
        // Slot 0 is the root RelativeLayout. It is kept for tag clearing only and no expression
        // writes to it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        // Links the root view to this binding.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass fills the title and every
        // listener even before any model is set.
        invalidateAll();
    }

    /**
     * Writes 0x8 instead of OR-ing it in, because 0x8 is part of every mask executeBindings tests
     * (0xb, 0xa and 0xc). That one bit reruns all sections.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit has not yet been consumed by executeBindings.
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
     * Variable id 4 is the toolbar model and 5 is the type-select model. Any other id returns
     * false, meaning this layout has no such variable. A wrong object type throws
     * ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setToolbarViewModel((com.evlenor.ocp.qmsuat.jpush.global.ToolbarViewModel) variable);
        }
        else if (5 == variableId) {
            setTypeSelectViewModel((com.example.ocp.activity.select.TypeSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is assigned before the bit is set, so a rebind that runs right away already sees
     * the new model. Bit 0x2 reruns the back listener and the title. A null model clears both.
     */
    @Override
    public void setToolbarViewModel(@Nullable ToolbarViewModel ToolbarViewModel) {
        this.mToolbarViewModel = ToolbarViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 0x4 reruns only the two button listeners. A null model removes both click handlers.
     */
    @Override
    public void setTypeSelectViewModel(@Nullable TypeSelectViewModel TypeSelectViewModel) {
        this.mTypeSelectViewModel = TypeSelectViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Only local slot 0, the title LiveData, is observed. Every other slot reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is a change to the whole value. Bit 0x1 falls inside mask 0xb, so only the title
     * is reread, while masks 0xa and 0xc leave the listeners alone.
     */
    private boolean onChangeToolbarViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ToolbarViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Dirty bits: 0x1 title LiveData, 0x2 toolbar model, 0x4 type-select model, 0x8 everything.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and zeroed in one locked step. A change that arrives during this pass
        // then sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ToolbarViewModel toolbarViewModel = mToolbarViewModel;
        TypeSelectViewModel typeSelectViewModel = mTypeSelectViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> toolbarViewModelTitle = null;
        java.lang.String toolbarViewModelTitleValue = null;
        BackClickListener toolbarViewModelOnBack = null;
        BipLoginClickListener typeSelectViewModelEnterBipLoginPage = null;
        GuestLoginClickListener typeSelectViewModelEnterGuestLoginPage = null;

        // Mask 0xb is title 0x1, toolbar model 0x2 and all 0x8. Example: a title change alone
        // gives 0x1. Then 0x1 & 0xb is 1, so the title is reread. Meanwhile 0x1 & 0xa is 0, so the
        // back listener is not touched.
        if ((dirtyFlags & 0xbL) != 0) {
                if ((dirtyFlags & 0xaL) != 0 && toolbarViewModel != null) {
                    // read toolbarViewModel.onBack(android.view.View)
                    if (toolbarBackClickListener == null) {
                        toolbarBackClickListener = new BackClickListener();
                    }
                    toolbarViewModelOnBack = toolbarBackClickListener.setValue(toolbarViewModel);
                }

                if (toolbarViewModel != null) {
                    // read toolbarViewModel.title
                    toolbarViewModelTitle = toolbarViewModel.getTitle();
                }
                // This runs on every title pass, even with null. Replacing or removing the toolbar
                // model moves observation to the new title LiveData, so the old one no longer
                // dirties this binding.
                updateLiveDataRegistration(0, toolbarViewModelTitle);

                // When there is no model or no LiveData, the text value stays null.
                if (toolbarViewModelTitle != null) {
                    // read toolbarViewModel.title.getValue()
                    toolbarViewModelTitleValue = toolbarViewModelTitle.getValue();
                }
        }
        // Mask 0xc is the type-select model 0x4 plus all 0x8. Both button listeners are rebuilt
        // together because they share the same model.
        if ((dirtyFlags & 0xcL) != 0 && typeSelectViewModel != null) {
                // read typeSelectViewModel.enterBipLoginPage(android.view.View)
                if (bipLoginClickListener == null) {
                    bipLoginClickListener = new BipLoginClickListener();
                }
                typeSelectViewModelEnterBipLoginPage = bipLoginClickListener.setValue(typeSelectViewModel);
                // read typeSelectViewModel.enterGuestLoginPage(android.view.View)
                if (guestLoginClickListener == null) {
                    guestLoginClickListener = new GuestLoginClickListener();
                }
                typeSelectViewModelEnterGuestLoginPage = guestLoginClickListener.setValue(typeSelectViewModel);
        }
        // These write masks match the read masks above, so a view is written only when the inputs
        // read for it were recomputed in this pass.
        if ((dirtyFlags & 0xaL) != 0) {
            this.backButton.setOnClickListener(toolbarViewModelOnBack);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.bipLogin.setOnClickListener(typeSelectViewModelEnterBipLoginPage);
            this.guestLogin.setOnClickListener(typeSelectViewModelEnterGuestLoginPage);
        }
        // With no toolbar model or no title value, this passes null to the text adapter.
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, toolbarViewModelTitleValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
