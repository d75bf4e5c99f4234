/*
 * Wraps the content type select layout, exposing only its ConstraintLayout root; no child views
 * are bound. inflate builds the tree and calls bind, which only checks and casts the root.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

/**
 * A view Binding object can inflate XML layout resources and provide type-safe references to the
 * views within them.
 */
public final class ContentTypeSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentTypeSelectBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root takes the parent's layout params but is attached only via addView when requested.
   * parent must be non-null if attachToParent is true.
   */
  @NonNull
  public static ContentTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTypeSelectBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only null guard. A non-null root
    // of another type fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentTypeSelectBinding((ConstraintLayout) rootView);
  }
}
