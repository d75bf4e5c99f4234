/*
 * Holds typed references to the album item layout: a LinearLayout root, three TextViews and a
 * MyGridView. The inflate overloads create the view tree and end in bind. bind finds the four
 * children by ID in a fixed order and throws a NullPointerException naming the first one absent.
 * Instances come only from bind, since the constructor is private.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;
import com.example.ocp.activity.camera.view.MyGridView;

public final class AlbumItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView checkAll;

  @NonNull
  public final MyGridView grid;

  @NonNull
  public final TextView time;

  private AlbumItemBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView checkAll, @NonNull MyGridView grid, @NonNull TextView time) {
    this.rootView = rootView;
    this.address = address;
    this.checkAll = checkAll;
    this.grid = grid;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent so it takes the parent's layout params, but it is added
   * only when attachToParent is true. parent must not be null in that case.
   */
  @NonNull
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumItemBinding bind(@NonNull View rootView) {
    // Worked case: if address is found but checkAll is not, id still holds R.id.checkAll at the
    // break. The exception text is then "Missing required view with ID: " plus its name in
    // package:id/checkAll form.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.checkAll;
      TextView checkAll = rootView.findViewById(id);
      if (checkAll == null) {
        break missingId;
      }

      id = R.id.grid;
      MyGridView grid = rootView.findViewById(id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root of the passed tree is a
      // LinearLayout.
      return new AlbumItemBinding((LinearLayout) rootView, address, checkAll, grid, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
