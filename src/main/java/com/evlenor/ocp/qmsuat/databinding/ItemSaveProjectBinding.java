/*
 * Binds the item_save_project layout, holding its LinearLayout root, an image view and a name text
 * view found once by bind. The ids iv_save and tv_name are the same names other item bindings use.
 * Each lookup searches only this item's own tree, so items never pick up each other's views.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

/**
 * A view binding class for the layout 'item_save_project.xml'.
 */
public final class ItemSaveProjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final TextView tvName;

  private ItemSaveProjectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSave,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivSave = ivSave;
    this.tvName = tvName;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@code layout/item_save_project.xml}.
   */
  @NonNull
  public static ItemSaveProjectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@code layout/item_save_project.xml}.
   */
  @NonNull
  public static ItemSaveProjectBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this item; passing a non-null parent still
    // gives it layout params from that parent.
    View root = inflater.inflate(R.layout.item_save_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSaveProjectBinding bind(@NonNull View rootView) {
    // A view with id iv_save that is not an ImageView throws ClassCastException here instead of
    // the missing-view error.
    ImageView ivSave = (ImageView) rootView.findViewById(R.id.iv_save);
    if (ivSave == null) {
      String missingId = rootView.getResources().getResourceName(R.id.iv_save);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView tvName = (TextView) rootView.findViewById(R.id.tv_name);
    if (tvName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Both views were found at this point; the root cast then requires a LinearLayout root.
    return new ItemSaveProjectBinding((LinearLayout) rootView, ivSave, tvName);
  }
}
