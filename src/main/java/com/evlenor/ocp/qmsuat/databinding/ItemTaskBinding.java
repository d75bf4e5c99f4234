/*
 * Binds the item_task layout to an object holding its LinearLayout root and eight text views, so
 * an item can be filled through fields instead of repeated lookups. Both inflate overloads end in
 * bind, which looks the eight ids up one after another. It stops at the first one absent with a
 * NullPointerException naming it. The private constructor is only reached once every lookup has
 * succeeded, so no field is ever null.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

/**
 * A view binding class for the layout 'item_task.xml'.
 */
public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvHandleResult;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvName;

  /**
   * A separate view under id tv_name1; bind looks it up on its own, so the layout must declare
   * both tv_name and tv_name1.
   */
  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvPlanTime;

  @NonNull
  public final TextView tvTime;

  private ItemTaskBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvGroup, @NonNull TextView tvHandleResult, @NonNull TextView tvLabel,
      @NonNull TextView tvName, @NonNull TextView tvName1, @NonNull TextView tvPlanTime,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvGroup = tvGroup;
    this.tvHandleResult = tvHandleResult;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
    this.tvName1 = tvName1;
    this.tvPlanTime = tvPlanTime;
    this.tvTime = tvTime;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@code layout/item_task.xml}.
   */
  @NonNull
  public static ItemTaskBinding inflate(LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attaching, so the caller adds the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@code layout/item_task.xml}.
   */
  @NonNull
  public static ItemTaskBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item, while the parent still lends layout
    // params. Attaching happens via addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    // Lookups run in the order content, group, handle result, label, name, name1, plan time, time.
    // With tv_group and tv_time both missing, the error names tv_group and the later ones are
    // never tried.
    TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content);
    if (tvContent == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_content);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView tvGroup = (TextView) rootView.findViewById(R.id.tv_group);
    if (tvGroup == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_group);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView tvHandleResult = (TextView) rootView.findViewById(R.id.tv_handle_result);
    if (tvHandleResult == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_handle_result);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView tvLabel = (TextView) rootView.findViewById(R.id.tv_label);
    if (tvLabel == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_label);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView tvName = (TextView) rootView.findViewById(R.id.tv_name);
    if (tvName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView tvName1 = (TextView) rootView.findViewById(R.id.tv_name1);
    if (tvName1 == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_name1);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView tvPlanTime = (TextView) rootView.findViewById(R.id.tv_plan_time);
    if (tvPlanTime == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_plan_time);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView tvTime = (TextView) rootView.findViewById(R.id.tv_time);
    if (tvTime == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_time);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Reached only with all eight views found; the cast then requires the root to be a
    // LinearLayout.
    return new ItemTaskBinding((LinearLayout) rootView, tvContent, tvGroup, tvHandleResult, tvLabel,
        tvName, tvName1, tvPlanTime, tvTime);
  }
}
