/*
 * Inflates or wraps the gallery_pre layout and holds typed references to its check box, two
 * relative layouts, two text views and a ViewPager2, all under a ConstraintLayout root. Callers
 * either call inflate, which builds the view tree and hands it to bind, or call bind directly on a
 * view that is already inflated. bind is the only path to the private constructor, so every
 * instance has all six child views. A missing child ends in a NullPointerException naming its
 * resource id, and a root of another type fails at the ConstraintLayout cast.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evlenor.ocp.qmsuat.R;

public final class GalleryPreBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns the same view that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final ViewPager2 viewPager;

  private GalleryPreBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2,
      @NonNull TextView tvConfirm, @NonNull TextView tvIndex, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.relativeLayout = relativeLayout;
    this.relativeLayout2 = relativeLayout2;
    this.tvConfirm = tvConfirm;
    this.tvIndex = tvIndex;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryPreBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given, so the inflater returns the layout
    // root rather than the parent and uses the parent only to build layout params; attaching
    // happens separately below, so bind always receives the ConstraintLayout.
    View root = inflater.inflate(R.layout.gallery_pre, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryPreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before findViewById searches rootView and its descendants, so a
    // break leaves id on the failed lookup; for example, if check_box is found but relativeLayout
    // is not, id stays R.id.relativeLayout and tv_confirm and the later views are never searched.
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = rootView.findViewById(id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new GalleryPreBinding((ConstraintLayout) rootView, checkBox, relativeLayout,
          relativeLayout2, tvConfirm, tvIndex, viewPager);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
