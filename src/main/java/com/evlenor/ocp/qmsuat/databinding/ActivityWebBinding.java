/*
 * Binds the activity_web layout: a LinearLayout root holding a Fresco SimpleDraweeView under the
 * backButton ID, a title TextView and a WebView. Both inflate forms inflate the layout detached,
 * optionally add it to the given parent, and call bind. bind checks backButton, title and webView
 * in that order and reports the first absent ID by resource name through a NullPointerException.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Fresco's SimpleDraweeView, so the layout must declare that class or a subclass for
   * the backButton ID. A plain ImageView there would fail the cast in bind.
   */
  @NonNull
  public final SimpleDraweeView backButton;

  @NonNull
  public final TextView title;

  /**
   * The binding only holds the WebView; it loads nothing and changes no settings.
   */
  @NonNull
  public final WebView webView;

  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView backButton,
      @NonNull TextView title, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    // A true flag needs a non-null parent; the one-argument overload avoids this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backButton;
      SimpleDraweeView backButton = (SimpleDraweeView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // R.id.title is the app's own ID, so a view declared with the platform's android:id/title
      // would not match this lookup.
      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root's LinearLayout cast is checked
      // last, so a root of the wrong type throws ClassCastException here.
      return new ActivityWebBinding((LinearLayout) rootView, backButton, title, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
