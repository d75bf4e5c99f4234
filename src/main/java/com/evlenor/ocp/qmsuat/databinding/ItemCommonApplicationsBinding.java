/*
 * Inflates or wraps the item_common_applications layout and holds only its LinearLayout root, with
 * no child views to look up. inflate builds the tree and hands it to bind, which checks for null
 * and casts the root.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ItemCommonApplicationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemCommonApplicationsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonApplicationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonApplicationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_common_applications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonApplicationsBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path. The only checks are a null root, which
    // throws a NullPointerException with the message rootView, and the cast below, which fails for
    // a root that is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemCommonApplicationsBinding((LinearLayout) rootView);
  }
}
