/*
 * Binds the item_role_sub layout to an object exposing its RelativeLayout root and the buildNo and
 * projectName text views. Callers can fill an item after a single lookup pass.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

/**
 * A view binding class for the layout 'item_role_sub.xml'.
 */
public final class ItemRoleSubBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buildNo;

  @NonNull
  public final TextView projectName;

  private ItemRoleSubBinding(@NonNull RelativeLayout rootView, @NonNull TextView buildNo,
      @NonNull TextView projectName) {
    this.rootView = rootView;
    this.buildNo = buildNo;
    this.projectName = projectName;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@code layout/item_role_sub.xml}.
   */
  @NonNull
  public static ItemRoleSubBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@code layout/item_role_sub.xml}.
   */
  @NonNull
  public static ItemRoleSubBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. The item is attached by the addView below when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_role_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoleSubBinding bind(@NonNull View rootView) {
    // build_no is checked before projectName, so when both are missing the error names build_no.
    TextView buildNo = (TextView) rootView.findViewById(R.id.build_no);
    if (buildNo == null) {
      String missingId = rootView.getResources().getResourceName(R.id.build_no);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // This id is camel case (R.id.projectName), unlike build_no, so the layout must declare it
    // with exactly that spelling.
    TextView projectName = (TextView) rootView.findViewById(R.id.projectName);
    if (projectName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.projectName);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemRoleSubBinding((RelativeLayout) rootView, buildNo, projectName);
  }
}
