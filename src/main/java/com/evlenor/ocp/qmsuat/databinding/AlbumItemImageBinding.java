/*
 * Holds typed references to the album image cell layout: a ConstraintLayout root, the LinearLayout
 * albumCheck and two ImageViews. inflate produces the tree and delegates to bind. bind resolves
 * each child with findViewById, which searches the root and its descendants. Any missing child
 * stops the lookup and raises a NullPointerException carrying that child's resource name.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class AlbumItemImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout albumCheck;

  @NonNull
  public final ImageView albumCheckImage;

  @NonNull
  public final ImageView albumImage;

  private AlbumItemImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout albumCheck, @NonNull ImageView albumCheckImage,
      @NonNull ImageView albumImage) {
    this.rootView = rootView;
    this.albumCheck = albumCheck;
    this.albumCheckImage = albumCheckImage;
    this.albumImage = albumImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root pick up parent-specific layout params. The
    // explicit addView attaches it only on request, so the binding always wraps the inflated root.
    // A true attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.album_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumItemImageBinding bind(@NonNull View rootView) {
    // Lookups run in the order album_check, album_check_image, album_image. When several are
    // absent, only the first one in this order is reported, because id is last set before the
    // break.
    int id;
    missingId: {
      id = R.id.album_check;
      LinearLayout albumCheck = rootView.findViewById(id);
      if (albumCheck == null) {
        break missingId;
      }

      id = R.id.album_check_image;
      ImageView albumCheckImage = rootView.findViewById(id);
      if (albumCheckImage == null) {
        break missingId;
      }

      id = R.id.album_image;
      ImageView albumImage = rootView.findViewById(id);
      if (albumImage == null) {
        break missingId;
      }

      // All three children are known to be non-null here. The cast to ConstraintLayout throws if
      // the root is another type.
      return new AlbumItemImageBinding((ConstraintLayout) rootView, albumCheck, albumCheckImage,
          albumImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
