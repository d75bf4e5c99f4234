package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmsuat.R;
import com.example.ocp.activity.main.todo.TodoViewModel;
import com.example.ocp.view.ShrinkView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentTodoBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvStatus;

  @NonNull
  public final RecyclerView rvTask;

  @NonNull
  public final ShrinkView svTaskTime;

  @NonNull
  public final ShrinkView svTaskType;

  @Bindable
  protected TodoViewModel mViewModel;

  protected FragmentTodoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout, RecyclerView rvStatus, RecyclerView rvTask,
      ShrinkView svTaskTime, ShrinkView svTaskType) {
    // The superclass takes the root view and the count of observed local fields before the view
    // references are stored, and each reference is final after this.
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rvStatus = rvStatus;
    this.rvTask = rvTask;
    this.svTaskTime = svTaskTime;
    this.svTaskType = svTaskType;
  }

  public abstract void setViewModel(@Nullable TodoViewModel viewModel);

  @Nullable
  public TodoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the result as FragmentTodoBinding, and R.layout.fragment_todo is the
    // only layout these inflate methods ever use.
    return ViewDataBinding.<FragmentTodoBinding>inflateInternal(inflater, R.layout.fragment_todo, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the inflated tree is attached nowhere, so the caller must add
    // the root view itself.
    return ViewDataBinding.<FragmentTodoBinding>inflateInternal(inflater, R.layout.fragment_todo, null, false, component);
  }

  public static FragmentTodoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTodoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from R.layout.fragment_todo, whose id is passed so
    // the library builds the matching binding.
    return (FragmentTodoBinding)bind(component, view, R.layout.fragment_todo);
  }
}
