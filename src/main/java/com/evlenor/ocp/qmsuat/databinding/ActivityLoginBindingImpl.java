/*
 * Connects the login layout's views to its three variables through a bitmask of dirty flags.
 * Setters and LiveData callbacks each OR in a bit and request a rebind; executeBindings later
 * snapshots and clears the mask, then updates only the views whose mask bits are set. Event wiring
 * goes through small reusable listener stubs that forward to the current view model or activity.
 * Two LiveData values, the loading visibility and the toolbar title, are observed through slots 0
 * and 1.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evlenor.ocp.qmsuat.R;
import com.evlenor.ocp.qmsuat.jpush.activity.login.LoginActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.login.LoginViewModel;
import com.evlenor.ocp.qmsuat.jpush.global.ToolbarViewModel;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that carry an id but no binding expression get fixed slots 10 to 19 in the
        // bindings array; slot 0 is the root and slots 1 to 9 are the bound views, located by
        // their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 10);
        sViewsWithIds.put(R.id.logoImage, 11);
        sViewsWithIds.put(R.id.imageView2, 12);
        sViewsWithIds.put(R.id.imageView3, 13);
        sViewsWithIds.put(R.id.policy, 14);
        sViewsWithIds.put(R.id.policy_check_box, 15);
        sViewsWithIds.put(R.id.link_agreement, 16);
        sViewsWithIds.put(R.id.link_policy, 17);
        sViewsWithIds.put(R.id.check_check, 18);
        sViewsWithIds.put(R.id.textView2, 19);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // Listener Stub Implementations
    public static class UpdatePasswordClickListener implements android.view.View.OnClickListener{
        /**
         * The object every event is forwarded to; replaced whenever a rebind sees a non-null
         * model.
         */
        private LoginViewModel value;
        /**
         * Returns null for a null model so the view gets no listener at all; otherwise returns
         * this same instance, so one stub is reused across rebinds.
         */
        public UpdatePasswordClickListener setValue(LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's password-update handler.
            this.value.updatePassword(arg0);
        }
    }
    public static class LoginClickListener implements android.view.View.OnClickListener{
        private LoginViewModel value;
        public LoginClickListener setValue(LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's login handler.
            this.value.login(arg0);
        }
    }
    /**
     * Adapts text changes to the model, passing text, start, before and count unchanged as the
     * text watcher reports them.
     */
    public static class UsernameTextChangedListener implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private LoginViewModel value;
        public UsernameTextChangedListener setValue(LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Username edits reach the model through its getUserName callback on every change.
            this.value.getUserName(arg0, arg1, arg2, arg3);
        }
    }
    public static class PasswordTextChangedListener implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private LoginViewModel value;
        public PasswordTextChangedListener setValue(LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Password edits reach the model through getPassWord on every change.
            this.value.getPassWord(arg0, arg1, arg2, arg3);
        }
    }
    /**
     * Each stub field starts null, is created on the first bind with a non-null target, and is
     * then reused for the life of the binding.
     */
    private com.evlenor.ocp.qmsuat.databinding.ActivityLoginBindingImpl.UpdatePasswordClickListener updatePasswordClickListener;
    private com.evlenor.ocp.qmsuat.databinding.ActivityLoginBindingImpl.LoginClickListener loginClickListener;
    private com.evlenor.ocp.qmsuat.databinding.ActivityLoginBindingImpl.UsernameTextChangedListener usernameTextWatcher;
    private com.evlenor.ocp.qmsuat.databinding.ActivityLoginBindingImpl.PasswordTextChangedListener passwordTextWatcher;
    /**
     * Wraps the activity, not a view model, as the checkbox's checked-change handler.
     */
    public static class CheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener{
        private LoginActivity value;
        public CheckedChangeListener setValue(LoginActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            // Passes the checkbox and its new checked state straight to the activity.
            this.value.onCheckedChanged(arg0, arg1);
        }
    }
    public static class ClearClickListener implements android.view.View.OnClickListener{
        private LoginActivity value;
        public ClearClickListener setValue(LoginActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards clicks on the clear icon to the activity's clear handler.
            this.value.clear(arg0);
        }
    }
    /**
     * Back-button handler backed by the toolbar view model.
     */
    public static class BackClickListener implements android.view.View.OnClickListener{
        private ToolbarViewModel value;
        public BackClickListener setValue(ToolbarViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBack(arg0);
        }
    }
    private com.evlenor.ocp.qmsuat.databinding.ActivityLoginBindingImpl.CheckedChangeListener checkedChangeListener;
    private com.evlenor.ocp.qmsuat.databinding.ActivityLoginBindingImpl.ClearClickListener clearClickListener;
    private com.evlenor.ocp.qmsuat.databinding.ActivityLoginBindingImpl.BackClickListener toolbarBackClickListener;
    /**
     * Bits: 0x1 visible LiveData changed, 0x2 title LiveData changed, 0x4 toolbar model set, 0x8
     * activity set, 0x10 login model set, 0x20 full invalidation; starting at all ones makes the
     * binding count as pending before the constructor runs invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 20 slots, one for each index used below, filling 1 to 9 from tagged views and
        // 10 to 19 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves observer slots 0 (loading visibility) and 1 (toolbar title); each index
        // must match the id table or tag order, or the cast fails.
        super(bindingComponent, root, 2
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[9]
            , (android.widget.CheckBox) bindings[4]
            , (android.view.View) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[1]
            );
        // The tags on bound views served only to find them during mapBindings, so they are cleared
        // once the views are resolved.
        this.backButton.setTag(null);
        this.checkBox.setTag(null);
        this.imageView4.setTag(null);
        this.loading.setTag(null);
        this.login.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.password.setTag(null);
        this.textView.setTag(null);
        this.title.setTag(null);
        this.username.setTag(null);
        // Stores this binding on the root so a later lookup on the same view finds it.
        setRootTag(root);
        // Forces a full first bind so every view gets its initial state even if no variable is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because 0x20 is part of every mask tested
                // in executeBindings.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including a LiveData change not yet applied, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match the ones passed to notifyPropertyChanged in the setters below; an
        // unknown id returns false and changes nothing, and a value of the wrong type fails in the
        // cast.
        if (4 == variableId) {
            setToolbarViewModel((com.evlenor.ocp.qmsuat.jpush.global.ToolbarViewModel) variable);
        }
        else if (6 == variableId) {
            setViewGroup((com.evlenor.ocp.qmsuat.jpush.activity.login.LoginActivity) variable);
        }
        else if (2 == variableId) {
            setLoginViewModel((com.evlenor.ocp.qmsuat.jpush.activity.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToolbarViewModel(@Nullable ToolbarViewModel ToolbarViewModel) {
        this.mToolbarViewModel = ToolbarViewModel;
        synchronized(this) {
            // Bit 0x4 reaches the back-button mask 0x24 and the title mask 0x26.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding, then schedules executeBindings instead of running it
        // at once.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewGroup(@Nullable LoginActivity ViewGroup) {
        this.mViewGroup = ViewGroup;
        synchronized(this) {
            // Bit 0x8 only hits mask 0x28, which wires the checkbox and the clear icon.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setLoginViewModel(@Nullable LoginViewModel LoginViewModel) {
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            // Bit 0x10 hits mask 0x30 (click and text listeners) and 0x31 (loading visibility).
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, 0 for visibility and 1 for
        // title; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginViewModelVisible((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeToolbarViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginViewModelVisible(androidx.lifecycle.MutableLiveData<java.lang.Integer> LoginViewModelVisible, int fieldId) {
        // Only fieldId 0 sets the bit and returns true, which lets the base class request a
        // rebind; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ToolbarViewModelTitle, int fieldId) {
        // Bit 0x2 falls only in mask 0x26, so a title change refreshes just the title text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so a change arriving while views are updated sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> loginViewModelVisible = null;
        java.lang.Integer loginViewModelVisibleValue = null;
        java.lang.String toolbarViewModelTitleValue = null;
        // Reading each field once gives the whole pass one consistent set of variables.
        com.evlenor.ocp.qmsuat.jpush.global.ToolbarViewModel toolbarViewModel = mToolbarViewModel;
        com.evlenor.ocp.qmsuat.jpush.activity.login.LoginActivity viewGroup = mViewGroup;
        com.evlenor.ocp.qmsuat.jpush.activity.login.LoginViewModel loginViewModel = mLoginViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxLoginViewModelVisibleInt0 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> toolbarViewModelTitle = null;
        com.evlenor.ocp.qmsuat.databinding.ActivityLoginBindingImpl.BackClickListener toolbarViewModelOnBack = null;
        com.evlenor.ocp.qmsuat.databinding.ActivityLoginBindingImpl.CheckedChangeListener viewGroupOnCheckedChanged = null;
        com.evlenor.ocp.qmsuat.databinding.ActivityLoginBindingImpl.ClearClickListener viewGroupClear = null;
        com.evlenor.ocp.qmsuat.databinding.ActivityLoginBindingImpl.UpdatePasswordClickListener loginViewModelUpdatePassword = null;
        com.evlenor.ocp.qmsuat.databinding.ActivityLoginBindingImpl.LoginClickListener loginViewModelLogin = null;
        com.evlenor.ocp.qmsuat.databinding.ActivityLoginBindingImpl.UsernameTextChangedListener loginViewModelGetUserName = null;
        com.evlenor.ocp.qmsuat.databinding.ActivityLoginBindingImpl.PasswordTextChangedListener loginViewModelGetPassWord = null;

        // 0x26 covers full invalidation, a new toolbar model or a title change; e.g. a title
        // change alone gives 0x2, so the back listener is skipped but the title is read again.
        if ((dirtyFlags & 0x26L) != 0) {
                // With a null toolbar model the local stays null, so the back button loses its
                // listener below.
                if ((dirtyFlags & 0x24L) != 0 && toolbarViewModel != null) {
                    // read toolbarViewModel.onBack(android.view.View)
                    if (toolbarBackClickListener == null) {
                        toolbarBackClickListener = new com.evlenor.ocp.qmsuat.databinding.ActivityLoginBindingImpl.BackClickListener();
                    }
                    toolbarViewModelOnBack = toolbarBackClickListener.setValue(toolbarViewModel);
                }

                if (toolbarViewModel != null) {
                    // read toolbarViewModel.title
                    toolbarViewModelTitle = toolbarViewModel.getTitle();
                }
                // Moves slot 1 onto the current title LiveData and drops the old one; passing null
                // just stops observing.
                updateLiveDataRegistration(1, toolbarViewModelTitle);

                if (toolbarViewModelTitle != null) {
                    // read toolbarViewModel.title.getValue()
                    toolbarViewModelTitleValue = toolbarViewModelTitle.getValue();
                }
        }
        if ((dirtyFlags & 0x28L) != 0 && viewGroup != null) {
                // read viewGroup.onCheckedChanged(android.widget.CompoundButton, boolean)
                if (checkedChangeListener == null) {
                    checkedChangeListener = new com.evlenor.ocp.qmsuat.databinding.ActivityLoginBindingImpl.CheckedChangeListener();
                }
                viewGroupOnCheckedChanged = checkedChangeListener.setValue(viewGroup);
                // read viewGroup.clear(android.view.View)
                if (clearClickListener == null) {
                    clearClickListener = new com.evlenor.ocp.qmsuat.databinding.ActivityLoginBindingImpl.ClearClickListener();
                }
                viewGroupClear = clearClickListener.setValue(viewGroup);
        }
        // 0x31 covers full invalidation, a new login model or a visibility change.
        if ((dirtyFlags & 0x31L) != 0) {
                if ((dirtyFlags & 0x30L) != 0 && loginViewModel != null) {
                    // read loginViewModel.updatePassword(android.view.View)
                    if (updatePasswordClickListener == null) {
                        updatePasswordClickListener = new com.evlenor.ocp.qmsuat.databinding.ActivityLoginBindingImpl.UpdatePasswordClickListener();
                    }
                    loginViewModelUpdatePassword = updatePasswordClickListener.setValue(loginViewModel);
                    // read loginViewModel.login(android.view.View)
                    if (loginClickListener == null) {
                        loginClickListener = new com.evlenor.ocp.qmsuat.databinding.ActivityLoginBindingImpl.LoginClickListener();
                    }
                    loginViewModelLogin = loginClickListener.setValue(loginViewModel);
                    // read loginViewModel::getUserName(userName, start, before, count)
                    if (usernameTextWatcher == null) {
                        usernameTextWatcher = new com.evlenor.ocp.qmsuat.databinding.ActivityLoginBindingImpl.UsernameTextChangedListener();
                    }
                    loginViewModelGetUserName = usernameTextWatcher.setValue(loginViewModel);
                    // read loginViewModel::getPassWord(passWord, start, before, count)
                    if (passwordTextWatcher == null) {
                        passwordTextWatcher = new com.evlenor.ocp.qmsuat.databinding.ActivityLoginBindingImpl.PasswordTextChangedListener();
                    }
                    loginViewModelGetPassWord = passwordTextWatcher.setValue(loginViewModel);
                }

                if (loginViewModel != null) {
                    // read loginViewModel.visible
                    loginViewModelVisible = loginViewModel.getVisible();
                }
                // Same as above for slot 0: observe the current visibility LiveData, or nothing
                // when it is null.
                updateLiveDataRegistration(0, loginViewModelVisible);

                if (loginViewModelVisible != null) {
                    // read loginViewModel.visible.getValue()
                    loginViewModelVisibleValue = loginViewModelVisible.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(loginViewModel.visible.getValue())
                androidxDatabindingViewDataBindingSafeUnboxLoginViewModelVisibleInt0 = androidx.databinding.ViewDataBinding.safeUnbox(loginViewModelVisibleValue);
        }
        // Each write uses the same mask as the code that computed its value, so a view is touched
        // only when its inputs may have changed.
        if ((dirtyFlags & 0x24L) != 0) {
            this.backButton.setOnClickListener(toolbarViewModelOnBack);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // The null third argument means no two-way listener for the checked state is attached;
            // a null handler removes the previous one.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, viewGroupOnCheckedChanged, null);
            this.imageView4.setOnClickListener(viewGroupClear);
        }
        if ((dirtyFlags & 0x31L) != 0) {

                // Applied even when only the LiveData bit 0x1 is set, since the value was re-read
                // above.
                this.loading.setVisibility(androidxDatabindingViewDataBindingSafeUnboxLoginViewModelVisibleInt0);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.login.setOnClickListener(loginViewModelLogin);
            // Only the on-change callback is given; the adapter swaps out the watcher it installed
            // earlier rather than stacking another one.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.password, null, loginViewModelGetPassWord, null, null);
            // The clickable text view triggers the model's password-update handler.
            this.textView.setOnClickListener(loginViewModelUpdatePassword);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.username, null, loginViewModelGetUserName, null, null);
        }
        if ((dirtyFlags & 0x26L) != 0) {
                // A null title, e.g. when no toolbar model is set, leaves the title empty.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, toolbarViewModelTitleValue);
        }
    }
}
