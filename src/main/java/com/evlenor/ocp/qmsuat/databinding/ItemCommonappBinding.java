/*
 * Inflates or wraps the item_commonapp layout and exposes nine child views of its LinearLayout
 * root: three text views, three image views and three nested linear layouts. inflate builds the
 * tree and passes it to bind, the only caller of the private constructor. bind finds each child in
 * a fixed order and throws a NullPointerException naming the first missing id. Because all nine
 * lookups must succeed before construction, every public field of a returned instance is non-null.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ItemCommonappBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstShow;

  @NonNull
  public final LinearLayout goToWork;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivFast;

  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final LinearLayout llFast;

  @NonNull
  public final TextView parentName;

  @NonNull
  public final TextView tvTaskName;

  private ItemCommonappBinding(@NonNull LinearLayout rootView, @NonNull TextView firstShow,
      @NonNull LinearLayout goToWork, @NonNull ImageView icon, @NonNull ImageView ivCollect,
      @NonNull ImageView ivFast, @NonNull LinearLayout llCollect, @NonNull LinearLayout llFast,
      @NonNull TextView parentName, @NonNull TextView tvTaskName) {
    this.rootView = rootView;
    this.firstShow = firstShow;
    this.goToWork = goToWork;
    this.icon = icon;
    this.ivCollect = ivCollect;
    this.ivFast = ivFast;
    this.llCollect = llCollect;
    this.llFast = llFast;
    this.parentName = parentName;
    this.tvTaskName = tvTaskName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; attaching, if requested,
    // happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_commonapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonappBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run from first_show to tv_task_name, and a break at any step leaves id on that
      // step; with go_to_work and iv_fast both absent, the message names go_to_work and the later
      // views are not searched.
      id = R.id.first_show;
      TextView firstShow = rootView.findViewById(id);
      if (firstShow == null) {
        break missingId;
      }

      id = R.id.go_to_work;
      LinearLayout goToWork = rootView.findViewById(id);
      if (goToWork == null) {
        break missingId;
      }

      // R.id.icon is the app's own id, a different resource from android.R.id.icon, so the layout
      // must use this one.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = rootView.findViewById(id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_fast;
      ImageView ivFast = rootView.findViewById(id);
      if (ivFast == null) {
        break missingId;
      }

      id = R.id.ll_collect;
      LinearLayout llCollect = rootView.findViewById(id);
      if (llCollect == null) {
        break missingId;
      }

      id = R.id.ll_fast;
      LinearLayout llFast = rootView.findViewById(id);
      if (llFast == null) {
        break missingId;
      }

      id = R.id.parent_name;
      TextView parentName = rootView.findViewById(id);
      if (parentName == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      TextView tvTaskName = rootView.findViewById(id);
      if (tvTaskName == null) {
        break missingId;
      }

      // Each field receives the view found above; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ItemCommonappBinding((LinearLayout) rootView, firstShow, goToWork, icon, ivCollect,
          ivFast, llCollect, llFast, parentName, tvTaskName);
    }
    // The message uses the full resource name of the missing id rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
