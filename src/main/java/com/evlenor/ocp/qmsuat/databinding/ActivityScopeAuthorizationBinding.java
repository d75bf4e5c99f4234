/*
 * Holds typed references to the scope authorization screen's expandable list, back icon and text
 * label under a LinearLayout root. inflate builds the layout and passes it to bind. bind finds the
 * three views by id in a fixed order and returns the binding once all exist; otherwise it throws
 * NullPointerException with the resource name of the first missing id.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ActivityScopeAuthorizationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView expandList;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvText;

  private ActivityScopeAuthorizationBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView expandList, @NonNull ImageView ivBack, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.expandList = expandList;
    this.ivBack = ivBack;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScopeAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the parent only lends layout parameters, and it
    // is added by hand when asked. Passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_scope_authorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScopeAuthorizationBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the remaining lookups, and id then holds the missing view's id. For example, a
    // missing iv_back stops the lookup before tv_text is checked.
    missingId: {
      id = R.id.expand_list;
      ExpandableListView expandList = rootView.findViewById(id);
      if (expandList == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout throws if the layout's root is another type.
      return new ActivityScopeAuthorizationBinding((LinearLayout) rootView, expandList, ivBack,
          tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
