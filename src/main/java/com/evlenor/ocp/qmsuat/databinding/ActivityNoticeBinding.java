/*
 * Gives typed, ready-made references to the views of the notice screen, so callers use fields
 * instead of repeated lookups. Either inflate overload builds the view tree from the layout
 * resource and hands its root to bind. bind resolves each required id below that root and passes
 * the results to the private constructor; bind can also be called directly on a tree that is
 * already inflated. A binding is built only when all fifteen child views were found, so every
 * public field is non-null and keeps pointing at the view found at bind time.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;
import com.example.ocp.view.ShrinkView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityNoticeBinding implements ViewBinding {
  /**
   * Top of the tree, reachable only through getRoot; it is typed as LinearLayout because bind
   * casts the view it is given to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line2;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlBusinessNotice;

  @NonNull
  public final RelativeLayout rlSystemNotice;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final ShrinkView svNoticeKind;

  @NonNull
  public final TextView tvBusinessNotice;

  @NonNull
  public final TextView tvBusinessUnreadDot;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvSystemNotice;

  @NonNull
  public final TextView tvSystemUnreadDot;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null; the constructor just stores them.
   */
  private ActivityNoticeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivSearch, @NonNull TextView line1, @NonNull TextView line2,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlBusinessNotice,
      @NonNull RelativeLayout rlSystemNotice, @NonNull RelativeLayout rlTitle,
      @NonNull RecyclerView rvMessage, @NonNull ShrinkView svNoticeKind,
      @NonNull TextView tvBusinessNotice, @NonNull TextView tvBusinessUnreadDot,
      @NonNull TextView tvClear, @NonNull TextView tvSystemNotice,
      @NonNull TextView tvSystemUnreadDot) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.line1 = line1;
    this.line2 = line2;
    this.refreshLayout = refreshLayout;
    this.rlBusinessNotice = rlBusinessNotice;
    this.rlSystemNotice = rlSystemNotice;
    this.rlTitle = rlTitle;
    this.rvMessage = rvMessage;
    this.svNoticeKind = svNoticeKind;
    this.tvBusinessNotice = tvBusinessNotice;
    this.tvBusinessUnreadDot = tvBusinessUnreadDot;
    this.tvClear = tvClear;
    this.tvSystemNotice = tvSystemNotice;
    this.tvSystemUnreadDot = tvSystemUnreadDot;
  }

  /**
   * Returns the same root on every call; when inflate ran without attaching, nothing shows until
   * the caller adds this view somewhere.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // for the parent's type while leaving the adding to the next step, so the root is added at
    // most once.
    View root = inflater.inflate(R.layout.activity_notice, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in a fixed order and stop at the first null: if line1 and tv_clear are both
    // absent, only line1 is named, because the tv_clear lookup never runs.
    missingId: {
      id = R.id.iv_back;
      // findViewById is generic, so assigning its result to an ImageView casts it; a view with
      // this id of another type throws ClassCastException instead of reaching the null check.
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.line1;
      TextView line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      TextView line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_business_notice;
      RelativeLayout rlBusinessNotice = rootView.findViewById(id);
      if (rlBusinessNotice == null) {
        break missingId;
      }

      id = R.id.rl_system_notice;
      RelativeLayout rlSystemNotice = rootView.findViewById(id);
      if (rlSystemNotice == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rv_message;
      RecyclerView rvMessage = rootView.findViewById(id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.sv_notice_kind;
      ShrinkView svNoticeKind = rootView.findViewById(id);
      if (svNoticeKind == null) {
        break missingId;
      }

      id = R.id.tv_business_notice;
      TextView tvBusinessNotice = rootView.findViewById(id);
      if (tvBusinessNotice == null) {
        break missingId;
      }

      id = R.id.tv_business_unread_dot;
      TextView tvBusinessUnreadDot = rootView.findViewById(id);
      if (tvBusinessUnreadDot == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_system_notice;
      TextView tvSystemNotice = rootView.findViewById(id);
      if (tvSystemNotice == null) {
        break missingId;
      }

      id = R.id.tv_system_unread_dot;
      TextView tvSystemUnreadDot = rootView.findViewById(id);
      if (tvSystemUnreadDot == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new ActivityNoticeBinding((LinearLayout) rootView, ivBack, ivSearch, line1, line2,
          refreshLayout, rlBusinessNotice, rlSystemNotice, rlTitle, rvMessage, svNoticeKind,
          tvBusinessNotice, tvBusinessUnreadDot, tvClear, tvSystemNotice, tvSystemUnreadDot);
    }
    // id still holds the value set before the failed lookup, and getResourceName turns it into its
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
