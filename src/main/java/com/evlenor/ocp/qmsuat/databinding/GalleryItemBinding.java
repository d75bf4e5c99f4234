/*
 * Finds the three child views of the gallery_item layout and keeps them with its RelativeLayout
 * root. The inflate overloads inflate without attaching, add the root to the parent only when
 * asked, and then call bind. bind looks up the check box, the image and the inner layout in that
 * order and returns the holder only when all three exist. Otherwise the first missing id is
 * reported by resource name through a NullPointerException.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class GalleryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbGallery;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final LinearLayout llGallery;

  private GalleryItemBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbGallery,
      @NonNull ImageView ivGallery, @NonNull LinearLayout llGallery) {
    this.rootView = rootView;
    this.cbGallery = cbGallery;
    this.ivGallery = ivGallery;
    this.llGallery = llGallery;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and the parent here only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.gallery_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Reaching the end of this block means every lookup succeeded; a break skips the return and
    // goes to the error path.
    missingId: {
      id = R.id.cb_gallery;
      CheckBox cbGallery = rootView.findViewById(R.id.cb_gallery);
      if (cbGallery == null) {
        break missingId;
      }

      id = R.id.iv_gallery;
      ImageView ivGallery = rootView.findViewById(R.id.iv_gallery);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.ll_gallery;
      LinearLayout llGallery = rootView.findViewById(R.id.ll_gallery);
      if (llGallery == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise the cast throws ClassCastException.
      return new GalleryItemBinding((RelativeLayout) rootView, cbGallery, ivGallery, llGallery);
    }
    // id holds the first id whose lookup returned null; for example a missing iv_gallery is
    // reported before ll_gallery is ever looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
