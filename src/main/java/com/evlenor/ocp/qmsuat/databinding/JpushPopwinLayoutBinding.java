/*
 * Wraps the jpush_popwin_layout view tree, a LinearLayout root holding a WebView, so callers reach
 * both without their own lookups. The inflate overloads inflate the layout detached, attach it to
 * the parent only on request, and then call bind, which is the only way an instance is created.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class JpushPopwinLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popLayoutId;

  @NonNull
  public final WebView wvPopwin;

  private JpushPopwinLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popLayoutId, @NonNull WebView wvPopwin) {
    this.rootView = rootView;
    this.popLayoutId = popLayoutId;
    this.wvPopwin = wvPopwin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JpushPopwinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JpushPopwinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jpush_popwin_layout, parent, false);
    // With attachToParent true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JpushPopwinLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      // popLayoutId is the root cast to LinearLayout, not a lookup, so only wvPopwin can make bind
      // throw for a missing view. A root of another type throws ClassCastException here instead.
      LinearLayout popLayoutId = (LinearLayout) rootView;

      id = R.id.wvPopwin;
      WebView wvPopwin = rootView.findViewById(id);
      if (wvPopwin == null) {
        break missingId;
      }

      return new JpushPopwinLayoutBinding((LinearLayout) rootView, popLayoutId, wvPopwin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
