/*
 * Binds the newer permission screen layout, whose root is an AppCompat LinearLayoutCompat. inflate
 * creates the tree from the resource, and bind looks up seven child views, among them an
 * ExpandableListView and a no-data container, before constructing the binding. Every lookup must
 * succeed or binding stops with an exception naming the first absent id, so callers can use each
 * field without null checks.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ActivityPermissionNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final ImageView ivBack;

  /**
   * Must be a LinearLayout in the layout; bind only finds it, and showing or hiding it is left to
   * the caller.
   */
  @NonNull
  public final LinearLayout noData;

  /**
   * Holds the ExpandableListView found under R.id.recycler_view, so code using it gets that
   * widget's adapter API.
   */
  @NonNull
  public final ExpandableListView recyclerView;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityPermissionNewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView button1, @NonNull TextView button2, @NonNull ImageView ivBack,
      @NonNull LinearLayout noData, @NonNull ExpandableListView recyclerView,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.ivBack = ivBack;
    this.noData = noData;
    this.recyclerView = recyclerView;
    this.rlTitle = rlTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout's own root, which bind then
    // casts to LinearLayoutCompat.
    View root = inflater.inflate(R.layout.activity_permission_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // button1 and button2 use the framework's android.R ids, so the layout must refer to them as
      // @android:id/button1 and @android:id/button2, not as app ids.
      id = android.R.id.button1;
      TextView button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = android.R.id.button2;
      TextView button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.no_data;
      LinearLayout noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      ExpandableListView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat fails with ClassCastException if bind was given a root of
      // another type.
      return new ActivityPermissionNewBinding((LinearLayoutCompat) rootView, button1, button2,
          ivBack, noData, recyclerView, rlTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
