/*
 * Binds the item_project_provider layout to an object with its LinearLayout root, two image views
 * and a name text view. Callers inflate, optionally adding the item to a parent, and bind resolves
 * every view once or throws naming the first absent id.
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

public final class ItemProjectProviderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvName;

  private ItemProjectProviderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSave,
      @NonNull ImageView ivSelected, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivSave = ivSave;
    this.ivSelected = ivSelected;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProjectProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProjectProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot false makes the inflater return
    // the item, so bind gets the right root.
    View root = inflater.inflate(R.layout.item_project_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProjectProviderBinding bind(@NonNull View rootView) {
    // Remembers the last looked-up id so the error can name the missing view.
    int id;
    // The order of lookups fixes which id the error names: iv_save is checked first, so a layout
    // lacking both iv_save and tv_name reports iv_save.
    missingId: {
      id = R.id.iv_save;
      // The cast happens on each lookup, so an iv_save that is not an ImageView throws
      // ClassCastException rather than the missing-view error.
      ImageView ivSave = (ImageView) rootView.findViewById(id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = (ImageView) rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemProjectProviderBinding((LinearLayout) rootView, ivSave, ivSelected, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
