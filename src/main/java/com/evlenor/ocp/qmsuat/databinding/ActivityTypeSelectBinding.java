/*
 * Abstract binding for the type select layout. It keeps the back button, two login buttons and the
 * title passed in through the constructor, and holds two bindable view models whose setters a
 * subclass implements. Both setters take nullable models, so setting either one to null is
 * allowed.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evlenor.ocp.qmsuat.jpush.global.ToolbarViewModel;

import com.example.ocp.activity.select.TypeSelectViewModel;

public abstract class ActivityTypeSelectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button bipLogin;

  @NonNull
  public final Button guestLogin;

  @NonNull
  public final TextView title;

  @Bindable
  protected ToolbarViewModel mToolbarViewModel;

  @Bindable
  protected TypeSelectViewModel mTypeSelectViewModel;

  protected ActivityTypeSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, Button bipLogin, Button guestLogin, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.bipLogin = bipLogin;
    this.guestLogin = guestLogin;
    this.title = title;
  }

  public abstract void setToolbarViewModel(@Nullable ToolbarViewModel toolbarViewModel);

  public abstract void setTypeSelectViewModel(@Nullable TypeSelectViewModel typeSelectViewModel);
}
