/*
 * Binds the activity_version_info_activity layout, whose root is a LinearLayout, to eight typed
 * view fields, among them a RecyclerView and a TextView named btVersion. The inflate overloads
 * inflate without attaching, optionally add the root to a parent, and then call bind. bind looks
 * up the IDs in order and throws, naming the first absent one, so a binding is built only when
 * every view is present.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ActivityVersionInfoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only a reference is held here; this class sets neither an adapter nor a layout manager on it.
   */
  @NonNull
  public final RecyclerView appVersions;

  /**
   * Declared as TextView, so the layout's bt_version view must be a TextView or a subclass such as
   * Button, or the cast in bind fails.
   */
  @NonNull
  public final TextView btVersion;

  @NonNull
  public final ImageView imVersionCode;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayoutCompat llVersion;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  private ActivityVersionInfoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView appVersions, @NonNull TextView btVersion,
      @NonNull ImageView imVersionCode, @NonNull ImageView ivBack,
      @NonNull LinearLayoutCompat llVersion, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.appVersions = appVersions;
    this.btVersion = btVersion;
    this.imVersionCode = imVersionCode;
    this.ivBack = ivBack;
    this.llVersion = llVersion;
    this.rlTitle = rlTitle;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVersionInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the result is detached, and the attach branch below cannot
    // dereference the null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVersionInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_version_info_activity, parent, false);
    // The parent must be non-null when attachToParent is true. The view is added after inflation,
    // so bind receives the inflated root and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVersionInfoActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // id keeps the value of the lookup that failed. If app_versions is missing, id is
    // R.id.app_versions at the break and none of the seven later lookups run.
    missingId: {
      id = R.id.app_versions;
      RecyclerView appVersions = (RecyclerView) rootView.findViewById(id);
      if (appVersions == null) {
        break missingId;
      }

      id = R.id.bt_version;
      TextView btVersion = (TextView) rootView.findViewById(id);
      if (btVersion == null) {
        break missingId;
      }

      id = R.id.im_version_code;
      ImageView imVersionCode = (ImageView) rootView.findViewById(id);
      if (imVersionCode == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayoutCompat llVersion = (LinearLayoutCompat) rootView.findViewById(id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = (RelativeLayout) rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check. A root of another type passes all eight lookups
      // and then throws ClassCastException here.
      return new ActivityVersionInfoActivityBinding((LinearLayout) rootView, appVersions, btVersion,
          imVersionCode, ivBack, llVersion, rlTitle, tvTitle, tvVersion);
    }
    // The message names only the first absent ID in lookup order, in the package:type/entry form
    // returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
