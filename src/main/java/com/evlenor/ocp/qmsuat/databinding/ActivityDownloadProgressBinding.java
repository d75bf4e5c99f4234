/*
 * Wraps the activity_download_progress layout, rooted at a RelativeLayout, and holds its image,
 * progress bar and progress text views. inflate creates the tree and passes it to bind. bind
 * checks the three children in a fixed order and builds the instance only if all are present;
 * otherwise it throws, naming the first one missing.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ActivityDownloadProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView loadImage;

  /**
   * Looked up by the framework id android.R.id.progress, not by an app id, so bind finds it only
   * if the layout uses that framework id.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvProgress;

  private ActivityDownloadProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView loadImage, @NonNull ProgressBar progress, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.loadImage = loadImage;
    this.progress = progress;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadProgressBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.load_image;
      ImageView loadImage = rootView.findViewById(id);
      if (loadImage == null) {
        break missingId;
      }

      // Framework id: if this view is absent, getResourceName gives a name in the android package,
      // such as android:id/progress, rather than one in this app's package.
      id = android.R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the passed tree is not a RelativeLayout.
      return new ActivityDownloadProgressBinding((RelativeLayout) rootView, loadImage, progress,
          tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
