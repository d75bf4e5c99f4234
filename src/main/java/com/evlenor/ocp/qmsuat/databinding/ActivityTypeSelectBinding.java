package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evlenor.ocp.qmsuat.R;
import com.evlenor.ocp.qmsuat.jpush.global.ToolbarViewModel;

import com.example.ocp.activity.select.TypeSelectViewModel;

public abstract class ActivityTypeSelectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button bipLogin;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button guestLogin;

  @NonNull
  public final TextView title;

  @Bindable
  protected ToolbarViewModel mToolbarViewModel;

  @Bindable
  protected TypeSelectViewModel mTypeSelectViewModel;

  protected ActivityTypeSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, Button bipLogin, Button button4, Button button5, Button guestLogin,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.bipLogin = bipLogin;
    this.button4 = button4;
    this.button5 = button5;
    this.guestLogin = guestLogin;
    this.title = title;
  }

  public abstract void setToolbarViewModel(@Nullable ToolbarViewModel toolbarViewModel);

  @Nullable
  public ToolbarViewModel getToolbarViewModel() {
    return mToolbarViewModel;
  }

  public abstract void setTypeSelectViewModel(@Nullable TypeSelectViewModel typeSelectViewModel);

  @Nullable
  public TypeSelectViewModel getTypeSelectViewModel() {
    return mTypeSelectViewModel;
  }

  @NonNull
  public static ActivityTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTypeSelectBinding>inflateInternal(inflater, R.layout.activity_type_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTypeSelectBinding>inflateInternal(inflater, R.layout.activity_type_select, null, false, component);
  }

  public static ActivityTypeSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTypeSelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTypeSelectBinding)bind(component, view, R.layout.activity_type_select);
  }
}
