/*
 * Binds the older permission screen layout. inflate turns the resource into a view tree, and bind
 * resolves eleven child views, mixing app ids with the framework ids text1 and text2, then stores
 * them in final fields. A binding is built only after every lookup has returned a view, so its
 * fields are never null; a failed lookup ends in an exception naming the id instead.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ActivityPermissionOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Separate from rootView: this is the child found under R.id.root, while rootView is the view
   * given to bind, and the two are the same object only if that view itself carries the root id.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout root1;

  @NonNull
  public final LinearLayout root2;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView textTitle1;

  @NonNull
  public final TextView textTitle2;

  @NonNull
  public final TextView textTitle3;

  @NonNull
  public final TextView tvTitle;

  private ActivityPermissionOldBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivBack, @NonNull RelativeLayout rlTitle, @NonNull LinearLayout root,
      @NonNull LinearLayout root1, @NonNull LinearLayout root2, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView textTitle1, @NonNull TextView textTitle2,
      @NonNull TextView textTitle3, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rlTitle = rlTitle;
    this.root = root;
    this.root1 = root1;
    this.root2 = root2;
    this.text1 = text1;
    this.text2 = text2;
    this.textTitle1 = textTitle1;
    this.textTitle2 = textTitle2;
    this.textTitle3 = textTitle3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This local is the layout's top view, not the root field; bind receives it as rootView.
    View root = inflater.inflate(R.layout.activity_permission_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionOldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.root1;
      LinearLayout root1 = rootView.findViewById(id);
      if (root1 == null) {
        break missingId;
      }

      id = R.id.root2;
      LinearLayout root2 = rootView.findViewById(id);
      if (root2 == null) {
        break missingId;
      }

      // text1 and text2 come from android.R, so the layout must declare @android:id/text1 and
      // @android:id/text2; app ids with the same names would not match.
      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = android.R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      // Ids text_title1 to text_title3 become the fields textTitle1 to textTitle3, snake case
      // turned to camel case.
      id = R.id.text_title1;
      TextView textTitle1 = rootView.findViewById(id);
      if (textTitle1 == null) {
        break missingId;
      }

      id = R.id.text_title2;
      TextView textTitle2 = rootView.findViewById(id);
      if (textTitle2 == null) {
        break missingId;
      }

      id = R.id.text_title3;
      TextView textTitle3 = rootView.findViewById(id);
      if (textTitle3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eleven views were found; the root must be a LinearLayoutCompat, or the cast throws
      // ClassCastException.
      return new ActivityPermissionOldBinding((LinearLayoutCompat) rootView, ivBack, rlTitle, root,
          root1, root2, text1, text2, textTitle1, textTitle2, textTitle3, tvTitle);
    }
    // For example, if text_title2 is absent, the message ends with that id's full resource name,
    // and the textTitle3 and tvTitle lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
