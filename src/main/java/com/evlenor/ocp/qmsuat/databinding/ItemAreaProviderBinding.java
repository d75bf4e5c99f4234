/*
 * Inflates or wraps the item_area_provider layout, whose LinearLayout root holds two image views
 * and a name text view, and exposes them as final fields. inflate builds the tree and delegates to
 * bind. bind finds iv_arrows, iv_selected and tv_name in that order and builds the binding only
 * when all three exist; otherwise it throws a NullPointerException that names the first absent id.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ItemAreaProviderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrows;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvName;

  private ItemAreaProviderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrows,
      @NonNull ImageView ivSelected, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivArrows = ivArrows;
    this.ivSelected = ivSelected;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAreaProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAreaProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_area_provider, parent, false);
    // When attachToParent is true, parent must be non-null; the view is added after inflation, so
    // bind still receives the LinearLayout itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAreaProviderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order affects only the message: if both iv_arrows and tv_name are missing, the
      // exception names iv_arrows because the search stops at the first failure.
      id = R.id.iv_arrows;
      ImageView ivArrows = rootView.findViewById(id);
      if (ivArrows == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new ItemAreaProviderBinding((LinearLayout) rootView, ivArrows, ivSelected, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
