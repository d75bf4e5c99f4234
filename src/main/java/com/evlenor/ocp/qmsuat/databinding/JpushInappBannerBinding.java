/*
 * Binds the views of the jpush_inapp_banner layout, whose root is a FrameLayout, into one object
 * with a final field per view. Both inflate overloads inflate the layout detached and hand the
 * root to bind, which looks up each child by id and builds the instance only when all of them are
 * found. The root is exposed twice, through getRoot and the bannerRoot field, and both hold the
 * same object.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class JpushInappBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bannerBody;

  @NonNull
  public final RelativeLayout bannerContentRoot;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ImageView bannerImageOnly;

  /**
   * Same object as rootView. bind takes it from the root itself rather than by id lookup, so it
   * can never be reported missing.
   */
  @NonNull
  public final FrameLayout bannerRoot;

  @NonNull
  public final LinearLayout bannerTextContainer;

  @NonNull
  public final TextView bannerTitle;

  private JpushInappBannerBinding(@NonNull FrameLayout rootView, @NonNull TextView bannerBody,
      @NonNull RelativeLayout bannerContentRoot, @NonNull ImageView bannerImage,
      @NonNull ImageView bannerImageOnly, @NonNull FrameLayout bannerRoot,
      @NonNull LinearLayout bannerTextContainer, @NonNull TextView bannerTitle) {
    this.rootView = rootView;
    this.bannerBody = bannerBody;
    this.bannerContentRoot = bannerContentRoot;
    this.bannerImage = bannerImage;
    this.bannerImageOnly = bannerImageOnly;
    this.bannerRoot = bannerRoot;
    this.bannerTextContainer = bannerTextContainer;
    this.bannerTitle = bannerTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JpushInappBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JpushInappBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root layout parameters from parent
    // without adding it. Adding is done only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.jpush_inapp_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JpushInappBannerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Views are checked in a fixed order: body, content root, image, image-only, text container,
    // then title. The first null found ends the block, so only that one id appears in the
    // exception even if several are absent.
    missingId: {
      id = R.id.banner_body;
      TextView bannerBody = rootView.findViewById(id);
      if (bannerBody == null) {
        break missingId;
      }

      id = R.id.banner_content_root;
      RelativeLayout bannerContentRoot = rootView.findViewById(id);
      if (bannerContentRoot == null) {
        break missingId;
      }

      id = R.id.banner_image;
      ImageView bannerImage = rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.banner_image_only;
      ImageView bannerImageOnly = rootView.findViewById(id);
      if (bannerImageOnly == null) {
        break missingId;
      }

      // The cast throws ClassCastException, instead of the NullPointerException below, if the root
      // is not a FrameLayout.
      FrameLayout bannerRoot = (FrameLayout) rootView;

      id = R.id.banner_text_container;
      LinearLayout bannerTextContainer = rootView.findViewById(id);
      if (bannerTextContainer == null) {
        break missingId;
      }

      id = R.id.banner_title;
      TextView bannerTitle = rootView.findViewById(id);
      if (bannerTitle == null) {
        break missingId;
      }

      return new JpushInappBannerBinding((FrameLayout) rootView, bannerBody, bannerContentRoot,
          bannerImage, bannerImageOnly, bannerRoot, bannerTextContainer, bannerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
