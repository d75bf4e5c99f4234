/*
 * Binds the item_search layout to an object with its LinearLayout root, an image view and a name
 * text view. Callers inflate an item, optionally add it to a parent, and use the returned fields.
 * bind throws naming the absent id when a view is missing.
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
 * A view binding class for the layout 'item_search.xml'.
 */
public final class ItemSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final TextView tvName;

  private ItemSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSave,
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
   * Inflates {@code layout/item_search.xml}.
   */
  @NonNull
  public static ItemSearchBinding inflate(LayoutInflater inflater) {
    // With no parent, the item is inflated detached and its root layout_ attributes have no parent
    // to turn into layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@code layout/item_search.xml}.
   */
  @NonNull
  public static ItemSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so the return value is the item; attachToParent true with a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchBinding bind(@NonNull View rootView) {
    ImageView ivSave = (ImageView) rootView.findViewById(R.id.iv_save);
    if (ivSave == null) {
      String missingId = rootView.getResources().getResourceName(R.id.iv_save);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Checked after iv_save, so with both missing the error names iv_save, not tv_name.
    TextView tvName = (TextView) rootView.findViewById(R.id.tv_name);
    if (tvName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemSearchBinding((LinearLayout) rootView, ivSave, tvName);
  }
}
