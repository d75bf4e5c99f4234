/*
 * Gives typed access to three views of the browse layout, which a subclass passes in through the
 * protected constructor. It also offers static entry points that create or attach the binding.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with the activity_browse layout.
 * Both bind overloads go through ViewDataBinding's bind, which DataBinderMapperImpl resolves to
 * ActivityBrowseBindingImpl only when the root view carries the tag layout/activity_browse_0.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evlenor.ocp.qmsuat.R;

public abstract class ActivityBrowseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView browseImage;

  @NonNull
  public final LinearLayout browseSign;

  @NonNull
  public final ConstraintLayout linearLayout;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged; the three view references are set
   * once here and never reassigned.
   */
  protected ActivityBrowseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView browseImage, LinearLayout browseSign, ConstraintLayout linearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.browseImage = browseImage;
    this.browseSign = browseSign;
    this.linearLayout = linearLayout;
  }

  @NonNull
  public static ActivityBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component from DataBindingUtil, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent as an Object.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBrowseBinding>inflateInternal(inflater, R.layout.activity_browse, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent as an Object.
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent-derived layout parameters are
    // applied to the root.
    return ViewDataBinding.<ActivityBrowseBinding>inflateInternal(inflater, R.layout.activity_browse, null, false, component);
  }

  public static ActivityBrowseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent as an Object.
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityBrowseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper constructs ActivityBrowseBindingImpl for this layout; a
    // view with a different tag throws IllegalArgumentException instead of reaching the cast.
    return (ActivityBrowseBinding)bind(component, view, R.layout.activity_browse);
  }
}
