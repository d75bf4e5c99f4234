/*
 * Wraps the gallery_pop layout, made of a LinearLayout root and a single RecyclerView found by id.
 * inflate inflates without attaching, adds the root to the parent only when asked, and then calls
 * bind. bind returns the holder when the list is found and otherwise throws a NullPointerException
 * naming the missing id.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class GalleryPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclCameraList;

  private GalleryPopBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclCameraList) {
    this.rootView = rootView;
    this.recyclCameraList = recyclCameraList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, since there is no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gallery_pop, parent, false);
    if (attachToParent) {
      // This call requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryPopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With only one lookup, the only way out of this block without returning is a missing
    // recycl_camera_list.
    missingId: {
      id = R.id.recycl_camera_list;
      RecyclerView recyclCameraList = rootView.findViewById(R.id.recycl_camera_list);
      if (recyclCameraList == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new GalleryPopBinding((LinearLayout) rootView, recyclCameraList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
