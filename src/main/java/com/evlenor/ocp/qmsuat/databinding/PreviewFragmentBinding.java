/*
 * Wraps the preview_fragment layout, exposing a video button, a loading ProgressBar and a
 * SmoothImageView for the photo. The root view is exposed both through getRoot and through a
 * public field. inflate builds the tree and forwards to bind, which resolves the three children in
 * order and throws naming the first one missing.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;
import com.example.ocp.activity.camera.preview.wight.SmoothImageView;

public final class PreviewFragmentBinding implements ViewBinding {
  /**
   * Backs getRoot; the trailing underscore keeps it apart from the public rootView field below.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ImageView btnVideo;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final SmoothImageView photoView;

  /**
   * Holds the same object as rootView_, so code can reach the root as a named field as well as
   * through getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  private PreviewFragmentBinding(@NonNull RelativeLayout rootView_, @NonNull ImageView btnVideo,
      @NonNull ProgressBar loading, @NonNull SmoothImageView photoView,
      @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.btnVideo = btnVideo;
    this.loading = loading;
    this.photoView = photoView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static PreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnVideo;
      ImageView btnVideo = (ImageView) rootView.findViewById(id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = (ProgressBar) rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.photoView;
      SmoothImageView photoView = (SmoothImageView) rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      // No lookup is needed here, because the root itself is the view the public field refers to;
      // it is simply cast once more.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      // Both root arguments are the same object.
      return new PreviewFragmentBinding((RelativeLayout) rootView, btnVideo, loading, photoView,
          rootView_);
    }
    // Only three lookups can break out, so id names btnVideo, loading or photoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
