/*
 * Holds typed references to the camera3 item layout: a RelativeLayout root with two ImageViews and
 * a CardView. The inflate overloads inflate the layout and hand the tree to bind. bind looks up
 * camera3_delete, camera3_image and card_view in that order. It throws a NullPointerException
 * naming the first one not found, so a returned binding always has all three fields set.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

/**
 * A view Binding object can inflate XML layout resources and provide type-safe references to the
 * views within them.
 */
public final class Camera3ItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView camera3Delete;

  @NonNull
  public final ImageView camera3Image;

  @NonNull
  public final CardView cardView;

  private Camera3ItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView camera3Delete,
      @NonNull ImageView camera3Image, @NonNull CardView cardView) {
    this.rootView = rootView;
    this.camera3Delete = camera3Delete;
    this.camera3Image = camera3Image;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Camera3ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent for its layout params but attached only through addView
   * when attachToParent is true. This way the binding always wraps the item root, never the
   * parent. parent must be non-null in that case.
   */
  @NonNull
  public static Camera3ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera3_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Camera3ItemBinding bind(@NonNull View rootView) {
    // Worked case: with camera3_delete and camera3_image present but card_view missing, id equals
    // R.id.card_view at the break. The message then reads "Missing required view with ID: "
    // followed by the card_view resource name.
    int id;
    missingId: {
      id = R.id.camera3_delete;
      ImageView camera3Delete = rootView.findViewById(id);
      if (camera3Delete == null) {
        break missingId;
      }

      id = R.id.camera3_image;
      ImageView camera3Image = rootView.findViewById(id);
      if (camera3Image == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the passed root is a RelativeLayout.
      return new Camera3ItemBinding((RelativeLayout) rootView, camera3Delete, camera3Image,
          cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
