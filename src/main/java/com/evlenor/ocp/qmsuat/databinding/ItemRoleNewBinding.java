/*
 * Binds the item_role_new layout: a RelativeLayout root holding a plain view, a RecyclerView and a
 * role name text view, each resolved once. inflate adds the item to a parent only on request and
 * hands it to bind, which checks the three ids in turn and throws on the first one missing.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

/**
 * A view binding class for the layout 'item_role_new.xml'.
 */
public final class ItemRoleNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so whatever widget carries id p1 is accepted without a cast.
   */
  @NonNull
  public final View p1;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView roleName;

  private ItemRoleNewBinding(@NonNull RelativeLayout rootView, @NonNull View p1,
      @NonNull RecyclerView recyclerview, @NonNull TextView roleName) {
    this.rootView = rootView;
    this.p1 = p1;
    this.recyclerview = recyclerview;
    this.roleName = roleName;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@code layout/item_role_new.xml}.
   */
  @NonNull
  public static ItemRoleNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@code layout/item_role_new.xml}.
   */
  @NonNull
  public static ItemRoleNewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation returns the item, so bind receives the item's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.item_role_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoleNewBinding bind(@NonNull View rootView) {
    View p1 = rootView.findViewById(R.id.p1);
    if (p1 == null) {
      String missingId = rootView.getResources().getResourceName(R.id.p1);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The RecyclerView is only found here; bind sets no adapter or layout manager on it.
    RecyclerView recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
    if (recyclerview == null) {
      String missingId = rootView.getResources().getResourceName(R.id.recyclerview);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView roleName = (TextView) rootView.findViewById(R.id.role_name);
    if (roleName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.role_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Reached only after p1, recyclerview and role_name were all found; a root that is not a
    // RelativeLayout then fails the cast.
    return new ItemRoleNewBinding((RelativeLayout) rootView, p1, recyclerview, roleName);
  }
}
