/*
 * Binds the private policy screen: bind looks up two platform-id buttons and a WebView under the
 * given root, and takes the root itself as the root field, so only three lookups can fail. inflate
 * supplies bind with a freshly built tree of the layout resource.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ActivityPrivatePolicyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView button2;

  /**
   * The same object as rootView, because bind casts the view it is given instead of searching for
   * it.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final WebView wv;

  private ActivityPrivatePolicyBinding(@NonNull RelativeLayout rootView, @NonNull TextView button1,
      @NonNull TextView button2, @NonNull RelativeLayout root, @NonNull WebView wv) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.root = root;
    this.wv = wv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivatePolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_private_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivatePolicyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = android.R.id.button1;
      TextView button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = android.R.id.button2;
      TextView button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      // No lookup and no null check: root is the given view cast to RelativeLayout, so a root of
      // another type throws ClassCastException here, before the WebView lookup.
      RelativeLayout root = (RelativeLayout) rootView;

      // The WebView must be present in the layout; bind only finds it and leaves its settings and
      // content to the caller.
      id = R.id.wv;
      WebView wv = rootView.findViewById(id);
      if (wv == null) {
        break missingId;
      }

      return new ActivityPrivatePolicyBinding((RelativeLayout) rootView, button1, button2, root,
          wv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
