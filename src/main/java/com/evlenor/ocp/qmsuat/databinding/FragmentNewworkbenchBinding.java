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

import com.example.ocp.activity.main.newworkbench.NewWorkbenchModel;

public abstract class FragmentNewworkbenchBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView applist;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout llSearchPage;

  @NonNull
  public final LinearLayout showAppNoData;

  @NonNull
  public final LinearLayout showNoData;

  @NonNull
  public final TextView workMoreApp;

  @Bindable
  protected NewWorkbenchModel mNewWorkbenchModel;

  protected FragmentNewworkbenchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView applist, LinearLayout content, LinearLayout llSearchPage,
      LinearLayout showAppNoData, LinearLayout showNoData, TextView workMoreApp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applist = applist;
    this.content = content;
    this.llSearchPage = llSearchPage;
    this.showAppNoData = showAppNoData;
    this.showNoData = showNoData;
    this.workMoreApp = workMoreApp;
  }

  public abstract void setNewWorkbenchModel(@Nullable NewWorkbenchModel newWorkbenchModel);

  @Nullable
  public NewWorkbenchModel getNewWorkbenchModel() {
    return mNewWorkbenchModel;
  }

  @NonNull
  public static FragmentNewworkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewworkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNewworkbenchBinding>inflateInternal(inflater, R.layout.fragment_newworkbench, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewworkbenchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewworkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNewworkbenchBinding>inflateInternal(inflater, R.layout.fragment_newworkbench, null, false, component);
  }

  public static FragmentNewworkbenchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewworkbenchBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentNewworkbenchBinding)bind(component, view, R.layout.fragment_newworkbench);
  }
}
