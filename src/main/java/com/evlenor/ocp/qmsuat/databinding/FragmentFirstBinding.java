/*
 * Base binding for the first fragment's layout. It holds the three views the subclass maps by id
 * and the FirstViewModel variable. setViewModel is left to the subclass, which stores the model,
 * marks it dirty and requests a rebind.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.example.ocp.activity.main.first.FirstViewModel;

public abstract class FragmentFirstBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout cordova;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final TextView tvArea;

  @Bindable
  protected FirstViewModel mViewModel;

  protected FragmentFirstBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout cordova, ImageView ivMessage, TextView tvArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cordova = cordova;
    this.ivMessage = ivMessage;
    this.tvArea = tvArea;
  }

  public abstract void setViewModel(@Nullable FirstViewModel viewModel);
}
