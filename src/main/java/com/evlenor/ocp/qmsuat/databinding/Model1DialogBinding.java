/*
 * Binds the model1_dialog layout, a LinearLayout root with a RelativeLayout cancel area and two
 * TextViews, gallery and photo, to typed final fields. Both inflate overloads end in bind, which
 * finds cancel, gallery and photo in that order and builds the instance only when all three are
 * present. The first absent one is reported by resource name in a NullPointerException.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class Model1DialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout cancel;

  @NonNull
  public final TextView gallery;

  @NonNull
  public final TextView photo;

  private Model1DialogBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout cancel,
      @NonNull TextView gallery, @NonNull TextView photo) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.gallery = gallery;
    this.photo = photo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Model1DialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Model1DialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept off during inflation and done by hand afterwards, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.model1_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Model1DialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      // The generic findViewById result is cast to RelativeLayout on assignment, so a view with
      // this id of another type throws ClassCastException here.
      id = R.id.cancel;
      RelativeLayout cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.gallery;
      TextView gallery = rootView.findViewById(id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.photo;
      TextView photo = rootView.findViewById(id);
      if (photo == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException if the layout's top view is not a
      // LinearLayout.
      return new Model1DialogBinding((LinearLayout) rootView, cancel, gallery, photo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
