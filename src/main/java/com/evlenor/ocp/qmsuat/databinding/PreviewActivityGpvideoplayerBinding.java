/*
 * Binds the preview_activity_gpvideoplayer layout, whose only required child is the VideoView
 * gpVideo inside a RelativeLayout root. inflate creates the tree and forwards to bind, which
 * either returns the wrapper or throws naming the missing id.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class PreviewActivityGpvideoplayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VideoView gpVideo;

  private PreviewActivityGpvideoplayerBinding(@NonNull RelativeLayout rootView,
      @NonNull VideoView gpVideo) {
    this.rootView = rootView;
    this.gpVideo = gpVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewActivityGpvideoplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewActivityGpvideoplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preview_activity_gpvideoplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewActivityGpvideoplayerBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always means gpVideo was absent, and id still holds its
    // identifier for the message.
    missingId: {
      id = R.id.gpVideo;
      VideoView gpVideo = (VideoView) rootView.findViewById(id);
      if (gpVideo == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new PreviewActivityGpvideoplayerBinding((RelativeLayout) rootView, gpVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
