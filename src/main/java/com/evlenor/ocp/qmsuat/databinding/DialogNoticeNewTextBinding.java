/*
 * Wraps the dialog_notice_new_text layout: a FrameLayout root with six child views found by ID.
 * inflate builds the tree and hands the root to bind. bind checks each lookup in turn and throws a
 * NullPointerException naming the first absent ID, so every public field of a returned binding is
 * non-null.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class DialogNoticeNewTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Unlike the TextView fields, btnCancel is typed LinearLayout, so the view with ID btn_cancel in
   * this layout must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvNoticeType;

  @NonNull
  public final TextView tvTagShow;

  @NonNull
  public final TextView tvTitle;

  private DialogNoticeNewTextBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnCancel, @NonNull TextView btnConfirm, @NonNull TextView tvDesc,
      @NonNull TextView tvNoticeType, @NonNull TextView tvTagShow, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvDesc = tvDesc;
    this.tvNoticeType = tvNoticeType;
    this.tvTagShow = tvTagShow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoticeNewTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoticeNewTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root; when attachToParent is true the root is
    // added below, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.dialog_notice_new_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoticeNewTextBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Lookups run in field order, from btn_cancel through tv_title. A break leaves id on the
    // failing one, so with tv_desc and tv_title both missing, the message names tv_desc.
    missingId: {
      id = R.id.btn_cancel;
      // The result of findViewById is cast to the declared type, so a btn_cancel view that is not
      // a LinearLayout throws ClassCastException here, not the missing-view error.
      LinearLayout btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_notice_type;
      TextView tvNoticeType = rootView.findViewById(id);
      if (tvNoticeType == null) {
        break missingId;
      }

      id = R.id.tv_tag_show;
      TextView tvTagShow = rootView.findViewById(id);
      if (tvTagShow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new DialogNoticeNewTextBinding((FrameLayout) rootView, btnCancel, btnConfirm, tvDesc,
          tvNoticeType, tvTagShow, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
