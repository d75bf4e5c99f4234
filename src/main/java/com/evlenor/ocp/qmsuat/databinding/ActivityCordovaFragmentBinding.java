/*
 * Wraps the activity_cordova_fragment layout, whose root is a LinearLayout, and exposes its one
 * child FrameLayout as a field. Either inflate overload builds the view tree and hands it to bind.
 * bind looks up the child, builds the instance, and can also be called on a tree inflated
 * elsewhere.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ActivityCordovaFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Child FrameLayout found by R.id.root. It is a different view from the one getRoot returns,
   * which is the outer LinearLayout.
   */
  @NonNull
  public final FrameLayout root;

  private ActivityCordovaFragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCordovaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCordovaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so parent only supplies layout params. Attaching is done
    // by addView below, and a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_cordova_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCordovaFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.root;
      FrameLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      return new ActivityCordovaFragmentBinding((LinearLayout) rootView, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
