/*
 * Gives typed access to the preview_activity layout: a BezierBannerView, a TextView named ltAddDot
 * and a PhotoViewPager, all under a FrameLayout root. inflate builds the tree and delegates to
 * bind, which looks up all three children in a fixed order and throws at the first one missing.
 * Nothing is cached beyond the final fields, so each call to inflate or bind yields a new wrapper.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;
import com.example.ocp.activity.camera.preview.wight.BezierBannerView;
import com.example.ocp.activity.camera.preview.wight.PhotoViewPager;

public final class PreviewActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BezierBannerView bezierBannerView;

  @NonNull
  public final TextView ltAddDot;

  @NonNull
  public final PhotoViewPager viewPager;

  private PreviewActivityBinding(@NonNull FrameLayout rootView,
      @NonNull BezierBannerView bezierBannerView, @NonNull TextView ltAddDot,
      @NonNull PhotoViewPager viewPager) {
    this.rootView = rootView;
    this.bezierBannerView = bezierBannerView;
    this.ltAddDot = ltAddDot;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning parent in place of the new root; the manual
    // addView below attaches it when requested.
    View root = inflater.inflate(R.layout.preview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewActivityBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor call, and id then names the first view
    // that was not found. If bezierBannerView is found but ltAddDot is not, the exception reports
    // ltAddDot, and viewPager is never searched.
    missingId: {
      id = R.id.bezierBannerView;
      BezierBannerView bezierBannerView = (BezierBannerView) rootView.findViewById(id);
      if (bezierBannerView == null) {
        break missingId;
      }

      id = R.id.ltAddDot;
      TextView ltAddDot = (TextView) rootView.findViewById(id);
      if (ltAddDot == null) {
        break missingId;
      }

      id = R.id.viewPager;
      PhotoViewPager viewPager = (PhotoViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root element of preview_activity to be a FrameLayout; any other type
      // throws ClassCastException here.
      return new PreviewActivityBinding((FrameLayout) rootView, bezierBannerView, ltAddDot,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
