/*
 * Exposes ten views of one layout as public final fields: an image, two linear layouts, a list and
 * six text views. It also holds a NewMyViewModel for them. A subclass locates the views and passes
 * them to the constructor. Six parameters share the TextView type, so a subclass that swaps two of
 * them still compiles but binds the wrong views.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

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
}
