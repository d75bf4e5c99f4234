/*
 * Holds typed references to the views of the login layout plus three bindable variables (a login
 * view model, a toolbar view model and the login activity), and offers static factories that
 * inflate or attach to that layout. Concrete subclasses supply the setters, which store a variable
 * and schedule a rebind, while the getters here just return the stored fields without binding
 * anything. The view references are fixed at construction and never reassigned, whereas the
 * variables may change or be null at any time.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evlenor.ocp.qmsuat.R;
import com.evlenor.ocp.qmsuat.jpush.activity.login.LoginActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.login.LoginViewModel;
import com.evlenor.ocp.qmsuat.jpush.global.ToolbarViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView backButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final View checkCheck;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView linkAgreement;

  @NonNull
  public final TextView linkPolicy;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final Button login;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final EditText password;

  @NonNull
  public final LinearLayout policy;

  @NonNull
  public final CheckBox policyCheckBox;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText username;

  /**
   * Written only through setLoginViewModel in a subclass; null is allowed and means no handlers
   * are bound from it.
   */
  @Bindable
  protected LoginViewModel mLoginViewModel;

  @Bindable
  protected ToolbarViewModel mToolbarViewModel;

  /**
   * Holds the login activity itself, as its type shows, despite the field name.
   */
  @Bindable
  protected LoginActivity mViewGroup;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView backButton, CheckBox checkBox, View checkCheck,
      ConstraintLayout container, ImageView imageView2, ImageView imageView3, ImageView imageView4,
      TextView linkAgreement, TextView linkPolicy, ProgressBar loading, Button login,
      ImageView logoImage, EditText password, LinearLayout policy, CheckBox policyCheckBox,
      TextView textView, TextView textView2, TextView title, EditText username) {
    // The base class keeps the root view and reserves the given number of observed-field slots;
    // each view reference is then stored exactly as passed, so callers must hand over views
    // already resolved from the layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.checkBox = checkBox;
    this.checkCheck = checkCheck;
    this.container = container;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.linkAgreement = linkAgreement;
    this.linkPolicy = linkPolicy;
    this.loading = loading;
    this.login = login;
    this.logoImage = logoImage;
    this.password = password;
    this.policy = policy;
    this.policyCheckBox = policyCheckBox;
    this.textView = textView;
    this.textView2 = textView2;
    this.title = title;
    this.username = username;
  }

  /**
   * Implementations store the value, set a dirty bit and request a rebind; the matching getter
   * below only returns the stored field.
   */
  public abstract void setLoginViewModel(@Nullable LoginViewModel loginViewModel);

  @Nullable
  public LoginViewModel getLoginViewModel() {
    return mLoginViewModel;
  }

  public abstract void setToolbarViewModel(@Nullable ToolbarViewModel toolbarViewModel);

  @Nullable
  public ToolbarViewModel getToolbarViewModel() {
    return mToolbarViewModel;
  }

  public abstract void setViewGroup(@Nullable LoginActivity viewGroup);

  @Nullable
  public LoginActivity getViewGroup() {
    return mViewGroup;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, so any binding adapters registered there
    // take part.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the login layout under root and builds the binding for its views; with attachToRoot
    // false the view is created but not added to root.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so no parent layout parameters are applied and
    // the caller must place the root view itself.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes the view came from the login layout.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
