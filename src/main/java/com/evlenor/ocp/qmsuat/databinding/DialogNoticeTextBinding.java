/*
 * Wraps the dialog_notice_text layout: a FrameLayout root with five TextViews found by ID. inflate
 * builds the tree and passes the root to bind. bind either returns a binding with all five fields
 * set or throws a NullPointerException naming the first ID it could not find.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class DialogNoticeTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * btnCancel is a TextView here, so the btn_cancel view in this layout must be a TextView even
   * though another binding types the same ID as a LinearLayout; each binding searches only under
   * its own root.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvNoticeType;

  @NonNull
  public final TextView tvTitle;

  private DialogNoticeTextBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull TextView tvDesc, @NonNull TextView tvNoticeType,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvDesc = tvDesc;
    this.tvNoticeType = tvNoticeType;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoticeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoticeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the layout root as the return value for bind; the root is added to parent
    // only if asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_notice_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoticeTextBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // The first null lookup breaks out with id unchanged, so the error reports that view and none
    // checked after it.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new DialogNoticeTextBinding((FrameLayout) rootView, btnCancel, btnConfirm, tvDesc,
          tvNoticeType, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
