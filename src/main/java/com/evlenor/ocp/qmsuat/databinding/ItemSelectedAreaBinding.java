/*
 * Binds the item_selected_area layout, keeping its LinearLayout root and the tvName and
 * tvUnselected text views. inflate produces the item, optionally attaches it, and passes it to
 * bind. bind resolves both ids once or throws naming the first one absent.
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
 * A view binding class for the layout 'item_selected_area.xml'.
 */
public final class ItemSelectedAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUnselected;

  private ItemSelectedAreaBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName,
      @NonNull TextView tvUnselected) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvUnselected = tvUnselected;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@code layout/item_selected_area.xml}.
   */
  @NonNull
  public static ItemSelectedAreaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@code layout/item_selected_area.xml}.
   */
  @NonNull
  public static ItemSelectedAreaBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only provides layout params; the inflater returns the item itself
    // because attachToRoot is false.
    View root = inflater.inflate(R.layout.item_selected_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectedAreaBinding bind(@NonNull View rootView) {
    // findViewById searches the root and its descendants, so the ids must sit inside this item's
    // own tree.
    TextView tvName = (TextView) rootView.findViewById(R.id.tv_name);
    if (tvName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Looked up after tv_name, so when both are missing only tv_name is named in the error.
    TextView tvUnselected = (TextView) rootView.findViewById(R.id.tv_unselected);
    if (tvUnselected == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_unselected);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast runs last, so a non-LinearLayout root fails with ClassCastException only after
    // both views were found.
    return new ItemSelectedAreaBinding((LinearLayout) rootView, tvName, tvUnselected);
  }
}
