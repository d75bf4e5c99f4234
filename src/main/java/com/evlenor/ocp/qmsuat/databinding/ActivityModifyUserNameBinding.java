/*
 * Wraps the activity_modify_user_name layout, a RelativeLayout root holding three TextViews, an
 * ImageView, an EditText and a plain View. Inflation passes the root to bind, which resolves each
 * view by ID in a fixed order and throws naming the first one missing. The private constructor
 * runs only after all six views are found.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ActivityModifyUserNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView text1;

  /**
   * Typed as a plain View, so an element of any view class with the v1 ID satisfies bind.
   */
  @NonNull
  public final View v1;

  private ActivityModifyUserNameBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView button1, @NonNull TextView button2, @NonNull ImageView clear,
      @NonNull EditText edit, @NonNull TextView text1, @NonNull View v1) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.clear = clear;
    this.edit = edit;
    this.text1 = text1;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyUserNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_modify_user_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyUserNameBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Four of the six IDs (button1, button2, edit, text1) come from the framework's android.R,
      // so the layout must declare them as @android:id entries; clear and v1 come from the app's
      // R.
      id = android.R.id.button1;
      TextView button1 = rootView.findViewById(android.R.id.button1);
      if (button1 == null) {
        break missingId;
      }

      id = android.R.id.button2;
      TextView button2 = rootView.findViewById(android.R.id.button2);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = rootView.findViewById(R.id.clear);
      if (clear == null) {
        break missingId;
      }

      id = android.R.id.edit;
      EditText edit = rootView.findViewById(android.R.id.edit);
      if (edit == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(android.R.id.text1);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = rootView.findViewById(R.id.v1);
      if (v1 == null) {
        break missingId;
      }

      // The cast comes last, so a root of another type throws ClassCastException only after all
      // six views are found.
      return new ActivityModifyUserNameBinding((RelativeLayout) rootView, button1, button2, clear,
          edit, text1, v1);
    }
    // getResourceName resolves framework and app IDs alike, so the message names the missing view
    // in either case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
