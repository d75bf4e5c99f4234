package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmsuat.R;
import com.evlenor.ocp.qmsuat.jpush.fragment.MyTodoViewModel;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentMyToDoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView dataList;

  @NonNull
  public final SmartRefreshLayout dataListRefreshlayout;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final TextView showOldData;

  @Bindable
  protected MyTodoViewModel mViewModel;

  protected FragmentMyToDoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView dataList, SmartRefreshLayout dataListRefreshlayout, LinearLayout llNoData,
      TextView showOldData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataList = dataList;
    this.dataListRefreshlayout = dataListRefreshlayout;
    this.llNoData = llNoData;
    this.showOldData = showOldData;
  }

  public abstract void setViewModel(@Nullable MyTodoViewModel viewModel);

  @Nullable
  public MyTodoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMyToDoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyToDoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyToDoBinding>inflateInternal(inflater, R.layout.fragment_my_to_do, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyToDoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyToDoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyToDoBinding>inflateInternal(inflater, R.layout.fragment_my_to_do, null, false, component);
  }

  public static FragmentMyToDoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyToDoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMyToDoBinding)bind(component, view, R.layout.fragment_my_to_do);
  }
}
