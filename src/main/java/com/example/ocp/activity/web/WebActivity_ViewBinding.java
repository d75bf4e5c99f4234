/*
 * Connects WebActivity's fields and back button to layout views. The constructor looks up the
 * WebView and title by ID, throwing if either is missing, and routes back-button clicks to onBack
 * through a debouncing listener. unbind reverses this by nulling the fields and removing the
 * listener, and it can succeed only once.
 */
package com.example.ocp.activity.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlenor.ocp.qmspro.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View viewBackButton;

  public WebActivity_ViewBinding(WebActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBack'");
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.title = null;

    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
  }
}
