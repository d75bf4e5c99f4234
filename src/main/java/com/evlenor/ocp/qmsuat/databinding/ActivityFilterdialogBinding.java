/*
 * Wraps the activity_filterdialog layout, rooted at a LinearLayout, and exposes two RecyclerViews,
 * two text views and two nested LinearLayouts. inflate builds the tree and passes it to bind. bind
 * looks up the six children in order and constructs the instance only when none is null; the first
 * missing one is named in the thrown exception.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ActivityFilterdialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final TextView confirm;

  /**
   * RecyclerView found by find_module_list. bind assigns it no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView findModuleList;

  /**
   * LinearLayout with id out_side, separate from the root LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout outSide;

  @NonNull
  public final TextView reset;

  @NonNull
  public final RecyclerView timeFilterList;

  private ActivityFilterdialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout back,
      @NonNull TextView confirm, @NonNull RecyclerView findModuleList, @NonNull LinearLayout outSide,
      @NonNull TextView reset, @NonNull RecyclerView timeFilterList) {
    this.rootView = rootView;
    this.back = back;
    this.confirm = confirm;
    this.findModuleList = findModuleList;
    this.outSide = outSide;
    this.reset = reset;
    this.timeFilterList = timeFilterList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens afterwards through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_filterdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterdialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.back;
      LinearLayout back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      // Example: if find_module_list is absent but time_filter_list exists, the exception names
      // find_module_list, because the checks stop at the first null.
      id = R.id.find_module_list;
      RecyclerView findModuleList = rootView.findViewById(id);
      if (findModuleList == null) {
        break missingId;
      }

      id = R.id.out_side;
      LinearLayout outSide = rootView.findViewById(id);
      if (outSide == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = rootView.findViewById(id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.time_filter_list;
      RecyclerView timeFilterList = rootView.findViewById(id);
      if (timeFilterList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a LinearLayout.
      return new ActivityFilterdialogBinding((LinearLayout) rootView, back, confirm, findModuleList,
          outSide, reset, timeFilterList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
