/*
 * Wraps the speech layout, whose root LinearLayout is its only bound view. inflate builds the
 * layout, and bind only checks that the root is non-null before casting it, because there are no
 * child ids to look up.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ActivitySpeechBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivitySpeechBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_speech, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeechBinding bind(@NonNull View rootView) {
    // With no child views to check, this explicit test is what throws on a null root; without it,
    // a null would reach the constructor unchecked.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySpeechBinding((LinearLayout) rootView);
  }
}
