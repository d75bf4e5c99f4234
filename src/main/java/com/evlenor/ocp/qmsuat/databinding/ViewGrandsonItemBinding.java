/*
 * Binds the view_grandson_item layout: a LinearLayout root holding a plain View, a RecyclerView
 * and a TextView, stored as final fields for a caller to fill. Instances come only from bind,
 * reached directly or through inflate. bind looks up line, rv_work and tv_work_name in that order
 * and throws for the first one that is absent.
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

public final class ViewGrandsonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so a view of any class with this id passes the lookup; only its presence
   * is checked.
   */
  @NonNull
  public final View line;

  /**
   * Only the reference is kept: nothing here sets an adapter or layout manager, so the caller must
   * configure the RecyclerView before it can show items.
   */
  @NonNull
  public final RecyclerView rvWork;

  @NonNull
  public final TextView tvWorkName;

  private ViewGrandsonItemBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull RecyclerView rvWork, @NonNull TextView tvWorkName) {
    this.rootView = rootView;
    this.line = line;
    this.rvWork = rvWork;
    this.tvWorkName = tvWorkName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGrandsonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGrandsonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_grandson_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGrandsonItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rv_work;
      RecyclerView rvWork = rootView.findViewById(id);
      if (rvWork == null) {
        break missingId;
      }

      id = R.id.tv_work_name;
      TextView tvWorkName = rootView.findViewById(id);
      if (tvWorkName == null) {
        break missingId;
      }

      // Example: a layout holding line and rv_work but no tv_work_name hits the third break with
      // id set to R.id.tv_work_name, so this constructor call is skipped and the exception names
      // that entry.
      return new ViewGrandsonItemBinding((LinearLayout) rootView, line, rvWork, tvWorkName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
