/*
 * Exposes four views of one layout as public final fields and holds a MyTodoViewModel for it. A
 * subclass finds the views and hands them to the constructor, so the fields are fixed once it
 * returns. Storing the view model is left to that subclass's setViewModel.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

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

  /**
   * The views arrive already found and cast; _localFieldCount tells the base class how many
   * observable fields it tracks.
   */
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
}
