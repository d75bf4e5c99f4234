/*
 * Holds typed references to the album layout: a LinearLayoutCompat root, a ConstraintLayout and a
 * RecyclerView. Both inflate overloads build the view tree and pass it to bind, which looks up
 * each child once, so later access is a plain field read.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class AlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final RecyclerView recycleView;

  private AlbumBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout constraintLayout2, @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with the parent but without attaching still applies the parent's layout params to
   * the root. The addView step then attaches it, so the method returns a binding for the layout
   * root rather than for the parent. parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static AlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so breaking out of the block leaves it naming the
    // first view that was not found.
    int id;
    missingId: {
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = rootView.findViewById(id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      // The cast requires the passed view to be the LinearLayoutCompat root; any other type throws
      // ClassCastException.
      return new AlbumBinding((LinearLayoutCompat) rootView, constraintLayout2, recycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
