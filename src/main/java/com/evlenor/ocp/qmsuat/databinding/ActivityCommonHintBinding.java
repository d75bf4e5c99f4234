/*
 * Binds the common-hint layout: a RelativeLayout root holding a plain View under bg and four
 * TextViews under cancel, confirm, text1 and title. inflate always passes through bind, which
 * checks the five ids in order and fails with NullPointerException naming the first absent one.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ActivityCommonHintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so any view class under the bg id satisfies the lookup.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView title;

  private ActivityCommonHintBinding(@NonNull RelativeLayout rootView, @NonNull View bg,
      @NonNull TextView cancel, @NonNull TextView confirm, @NonNull TextView text1,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.cancel = cancel;
    this.confirm = confirm;
    this.text1 = text1;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; a null parent with attachToParent false still works and
    // produces a detached root.
    View root = inflater.inflate(R.layout.activity_common_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonHintBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.bg;
      View bg = rootView.findViewById(R.id.bg);
      if (bg == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = rootView.findViewById(R.id.confirm);
      if (confirm == null) {
        break missingId;
      }

      // text1 and title use the platform's android.R ids rather than the app's own, so the layout
      // must declare them with the android: id prefix.
      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(android.R.id.text1);
      if (text1 == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = rootView.findViewById(android.R.id.title);
      if (title == null) {
        break missingId;
      }

      return new ActivityCommonHintBinding((RelativeLayout) rootView, bg, cancel, confirm, text1,
          title);
    }
    // Reached only after a break, so id names the failing view; for example, if only the title
    // lookup returned null, the message names android:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
