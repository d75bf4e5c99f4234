/*
 * Holds typed references to the role list screen's back icon and role RecyclerView under a
 * LinearLayout root. inflate creates the layout and hands it to bind, which looks up both views by
 * id and throws NullPointerException naming the first one it cannot find.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ActivityRoleListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvRole;

  private ActivityRoleListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvRole) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvRole = rvRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here. Attaching happens on the next line and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_role_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoleListBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id just looked up, and the message after the block reports
    // it.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_role;
      RecyclerView rvRole = rootView.findViewById(id);
      if (rvRole == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ActivityRoleListBinding((LinearLayout) rootView, ivBack, rvRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
