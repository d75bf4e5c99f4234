/*
 * Wraps one gallery_pop_item layout: a LinearLayout root holding an image view and two text views.
 * inflate inflates without attaching, adds the root to the parent only on request, and passes the
 * root to bind. bind finds iv_first_image, tv_count_list and tv_name_list in that order and builds
 * the holder only when all three exist. If one is missing, the first absent id is reported by
 * resource name in a NullPointerException, and the later lookups are skipped.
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

public final class GalleryPopItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFirstImage;

  @NonNull
  public final TextView tvCountList;

  @NonNull
  public final TextView tvNameList;

  private GalleryPopItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFirstImage,
      @NonNull TextView tvCountList, @NonNull TextView tvNameList) {
    this.rootView = rootView;
    this.ivFirstImage = ivFirstImage;
    this.tvCountList = tvCountList;
    this.tvNameList = tvNameList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryPopItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryPopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so attaching happens only in the addView
    // below.
    View root = inflater.inflate(R.layout.gallery_pop_item, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryPopItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves the block with id set to the view that is missing, and the normal path
    // returns from inside the block.
    missingId: {
      id = R.id.iv_first_image;
      ImageView ivFirstImage = rootView.findViewById(R.id.iv_first_image);
      if (ivFirstImage == null) {
        break missingId;
      }

      id = R.id.tv_count_list;
      TextView tvCountList = rootView.findViewById(R.id.tv_count_list);
      if (tvCountList == null) {
        break missingId;
      }

      id = R.id.tv_name_list;
      TextView tvNameList = rootView.findViewById(R.id.tv_name_list);
      if (tvNameList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all three children
      // were found.
      return new GalleryPopItemBinding((LinearLayout) rootView, ivFirstImage, tvCountList,
          tvNameList);
    }
    // For example, if tv_count_list is absent, that id is the one named, and tv_name_list is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
