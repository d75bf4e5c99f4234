/*
 * Wraps the dialog_notice_image layout: a FrameLayout root with an ImageView and a
 * SimpleDraweeView. inflate builds the tree and bind finds both views by ID. If either ID is
 * missing, bind throws a NullPointerException naming it, so both fields are always set.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class DialogNoticeImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SimpleDraweeView sdvNotice;

  private DialogNoticeImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull SimpleDraweeView sdvNotice) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.sdvNotice = sdvNotice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoticeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoticeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root for bind. The parent is used only for
    // layout params and for the optional addView, which needs it non-null.
    View root = inflater.inflate(R.layout.dialog_notice_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoticeImageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // iv_close is checked before sdv_notice, so if both are missing only iv_close appears in the
    // error.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.sdv_notice;
      // findViewById is generic, so if sdv_notice exists but is not a SimpleDraweeView, the
      // assignment throws ClassCastException rather than the missing-view error.
      SimpleDraweeView sdvNotice = rootView.findViewById(id);
      if (sdvNotice == null) {
        break missingId;
      }

      return new DialogNoticeImageBinding((FrameLayout) rootView, ivClose, sdvNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
