package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmsuat.R;

import com.example.ocp.activity.main.newmy.NewMyViewModel;

public abstract class FragmentNewmyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imUserDetail;

  @NonNull
  public final LinearLayout llFace;

  @NonNull
  public final LinearLayout llMedal;

  @NonNull
  public final RecyclerView myItemList;

  @NonNull
  public final TextView tvBip;

  @NonNull
  public final TextView tvFace;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvMedal;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  @Bindable
  protected NewMyViewModel mViewModel;

  protected FragmentNewmyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imUserDetail, LinearLayout llFace, LinearLayout llMedal, RecyclerView myItemList,
      TextView tvBip, TextView tvFace, TextView tvLogout, TextView tvMedal, TextView tvName,
      TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imUserDetail = imUserDetail;
    this.llFace = llFace;
    this.llMedal = llMedal;
    this.myItemList = myItemList;
    this.tvBip = tvBip;
    this.tvFace = tvFace;
    this.tvLogout = tvLogout;
    this.tvMedal = tvMedal;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  public abstract void setViewModel(@Nullable NewMyViewModel viewModel);

  @Nullable
  public NewMyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentNewmyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewmyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNewmyBinding>inflateInternal(inflater, R.layout.fragment_newmy, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewmyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewmyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNewmyBinding>inflateInternal(inflater, R.layout.fragment_newmy, null, false, component);
  }

  public static FragmentNewmyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewmyBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentNewmyBinding)bind(component, view, R.layout.fragment_newmy);
  }
}
