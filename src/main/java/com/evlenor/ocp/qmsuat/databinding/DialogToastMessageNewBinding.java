/*
 * Wraps the dialog_toast_message_new layout: a LinearLayout root with an ImageView and a TextView.
 * inflate builds the tree and bind finds both views by ID. bind throws a NullPointerException
 * naming the first ID it cannot find, so both fields of a returned binding are non-null.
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

public final class DialogToastMessageNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivYesOrNo;

  @NonNull
  public final TextView status;

  private DialogToastMessageNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivYesOrNo, @NonNull TextView status) {
    this.rootView = rootView;
    this.ivYesOrNo = ivYesOrNo;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogToastMessageNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogToastMessageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout root instead of the parent; the root is added afterward only
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_toast_message_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogToastMessageNewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // iv_yes_or_no is checked before status, so when both are missing the error names iv_yes_or_no
    // and status is never looked up.
    missingId: {
      id = R.id.iv_yes_or_no;
      ImageView ivYesOrNo = rootView.findViewById(id);
      if (ivYesOrNo == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogToastMessageNewBinding((LinearLayout) rootView, ivYesOrNo, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
