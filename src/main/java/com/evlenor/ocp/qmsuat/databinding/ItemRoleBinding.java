/*
 * Binds the item_role layout, whose LinearLayout root holds the one text view callers need,
 * resolved once in bind.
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
 * A view binding class for the layout 'item_role.xml'.
 */
public final class ItemRoleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  private ItemRoleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@code layout/item_role.xml}.
   */
  @NonNull
  public static ItemRoleBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attaching, the item's root layout_ attributes get no parent to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@code layout/item_role.xml}.
   */
  @NonNull
  public static ItemRoleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates detached so the return value is the item. Attaching is done by addView
    // below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoleBinding bind(@NonNull View rootView) {
    // A missing tv_text throws NullPointerException with the resource name of the id rather than
    // returning a binding with a null field.
    TextView tvText = (TextView) rootView.findViewById(R.id.tv_text);
    if (tvText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemRoleBinding((LinearLayout) rootView, tvText);
  }
}
