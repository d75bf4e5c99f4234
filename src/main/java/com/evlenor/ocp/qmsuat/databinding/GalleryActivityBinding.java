/*
 * Finds the six named child views of the gallery_activity layout and keeps them with its
 * ConstraintLayout root. The inflate methods always inflate without attaching, then add the root
 * to the parent themselves when asked, and hand the result to bind. bind looks the views up in a
 * fixed order inside a labeled block and builds the holder only when every lookup succeeds. The
 * first missing view stops the search, and its id is turned into a resource name for a
 * NullPointerException. No state is shared between calls.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class GalleryActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed as a ConstraintLayout through getRoot, which returns the same object
   * every time.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout constraintLayout3;

  @NonNull
  public final RecyclerView galleryRecycleView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvConfirmGallery;

  @NonNull
  public final TextView tvPopGallery;

  @NonNull
  public final TextView tvPreview;

  private GalleryActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout constraintLayout3, @NonNull RecyclerView galleryRecycleView,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView tvConfirmGallery,
      @NonNull TextView tvPopGallery, @NonNull TextView tvPreview) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.galleryRecycleView = galleryRecycleView;
    this.relativeLayout = relativeLayout;
    this.tvConfirmGallery = tvConfirmGallery;
    this.tvPopGallery = tvPopGallery;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root sits outside any hierarchy until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and false stops the inflater from
    // attaching, so the addView below is the only place attaching happens.
    View root = inflater.inflate(R.layout.gallery_activity, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every successful lookup falls through to the return at the end of the block, so code after
    // the block runs only after a break.
    missingId: {
      id = R.id.constraintLayout3;
      RelativeLayout constraintLayout3 = rootView.findViewById(R.id.constraintLayout3);
      if (constraintLayout3 == null) {
        break missingId;
      }

      // Lookups run in this order, so if an earlier view is missing the later ones are never
      // checked; for example a missing tv_confirm_gallery leaves id holding that id, and
      // tv_pop_gallery and tv_preview are skipped.
      id = R.id.gallery_recycleView;
      RecyclerView galleryRecycleView = rootView.findViewById(R.id.gallery_recycleView);
      if (galleryRecycleView == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(R.id.relativeLayout);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tv_confirm_gallery;
      TextView tvConfirmGallery = rootView.findViewById(R.id.tv_confirm_gallery);
      if (tvConfirmGallery == null) {
        break missingId;
      }

      id = R.id.tv_pop_gallery;
      TextView tvPopGallery = rootView.findViewById(R.id.tv_pop_gallery);
      if (tvPopGallery == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      TextView tvPreview = rootView.findViewById(R.id.tv_preview);
      if (tvPreview == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, otherwise this cast throws ClassCastException
      // even when every child was found.
      return new GalleryActivityBinding((ConstraintLayout) rootView, constraintLayout3,
          galleryRecycleView, relativeLayout, tvConfirmGallery, tvPopGallery, tvPreview);
    }
    // The name comes from the id of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
