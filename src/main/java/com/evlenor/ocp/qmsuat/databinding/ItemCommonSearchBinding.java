/*
 * Inflates or wraps the item_common_search layout, a LinearLayout root with an icon image and two
 * text views for a parent name and a task name. inflate creates the tree and calls bind. bind
 * finds icon, parent_name and tv_task_name in turn and builds the binding only when all three
 * exist; otherwise it throws a NullPointerException naming the first id not found.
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

public final class ItemCommonSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView parentName;

  @NonNull
  public final TextView tvTaskName;

  private ItemCommonSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView parentName, @NonNull TextView tvTaskName) {
    this.rootView = rootView;
    this.icon = icon;
    this.parentName = parentName;
    this.tvTaskName = tvTaskName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is bound rather than the parent; attaching it,
    // if requested, requires a non-null parent.
    View root = inflater.inflate(R.layout.item_common_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This is the app's own R.id.icon, unlike the lookups of android.R.id.icon in the
      // authorize-parent and company bindings, so a layout that uses the platform id would fail
      // here.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.parent_name;
      TextView parentName = rootView.findViewById(id);
      if (parentName == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      TextView tvTaskName = rootView.findViewById(id);
      if (tvTaskName == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ItemCommonSearchBinding((LinearLayout) rootView, icon, parentName, tvTaskName);
    }
    // id holds the failed lookup, which getResourceName renders as a readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
