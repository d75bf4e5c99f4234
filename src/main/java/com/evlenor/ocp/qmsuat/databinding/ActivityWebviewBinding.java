/*
 * Binds the activity_webview layout, a RelativeLayout root with five required children: a
 * SimpleDraweeView, two TextViews, a ProgressBar and a RelativeLayout. bind mixes app IDs with two
 * platform IDs, android.R.id.hint and android.R.id.progress, so the layout must declare those two
 * views with the @android:id/ prefix. As in the other bindings, the first absent ID stops the
 * lookups, and its resource name is thrown in a NullPointerException.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView backButton;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  /**
   * Held as a RelativeLayout container, not a WebView; nothing in this class places a view inside
   * it.
   */
  @NonNull
  public final RelativeLayout wv;

  private ActivityWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView backButton, @NonNull TextView hint, @NonNull ProgressBar progress,
      @NonNull TextView title, @NonNull RelativeLayout wv) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.hint = hint;
    this.progress = progress;
    this.title = title;
    this.wv = wv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    // The parent must be non-null when attachToParent is true. The view is added after inflation
    // so that bind still receives this layout's root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backButton;
      SimpleDraweeView backButton = (SimpleDraweeView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // Uses the framework's ID rather than an app ID. A view declared as @+id/hint would get a
      // different, app-level ID, would not be found here, and bind would fail on this lookup.
      id = android.R.id.hint;
      TextView hint = (TextView) rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      // Also a framework ID. If this view is missing, getResourceName below reports a name in the
      // android package rather than the app's.
      id = android.R.id.progress;
      ProgressBar progress = (ProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wv;
      RelativeLayout wv = (RelativeLayout) rootView.findViewById(id);
      if (wv == null) {
        break missingId;
      }

      // The RelativeLayout cast of the root is the last check, after all five lookups have found
      // their views.
      return new ActivityWebviewBinding((RelativeLayout) rootView, backButton, hint, progress,
          title, wv);
    }
    // getResourceName resolves app and framework IDs alike, so the message names whichever lookup
    // failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
