package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evlenor.ocp.qmsuat.R;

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

  @Nullable
  public FirstViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFirstBinding>inflateInternal(inflater, R.layout.fragment_first, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFirstBinding>inflateInternal(inflater, R.layout.fragment_first, null, false, component);
  }

  public static FragmentFirstBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFirstBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFirstBinding)bind(component, view, R.layout.fragment_first);
  }
}
