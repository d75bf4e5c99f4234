/*
 * Wraps the inflated activity_main layout, whose root is a LinearLayout, and keeps direct
 * references to its FrameLayout, four RelativeLayouts and eight TextViews so callers need no
 * repeated lookups. Both inflate overloads inflate the layout and pass its root to bind. bind
 * finds every required view by ID and throws on the first one absent. The private constructor is
 * reached only through bind, and all fields are final, so a binding always matches the view tree
 * it was built from.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView ivHome;

  @NonNull
  public final TextView ivHomePage;

  @NonNull
  public final TextView ivMy;

  @NonNull
  public final TextView ivNewWork;

  @NonNull
  public final RelativeLayout rlHome;

  @NonNull
  public final RelativeLayout rlHomePage;

  @NonNull
  public final RelativeLayout rlMy;

  @NonNull
  public final RelativeLayout rlNewWork;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvHomePage;

  @NonNull
  public final TextView tvMy;

  @NonNull
  public final TextView tvNewWork;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout content,
      @NonNull TextView ivHome, @NonNull TextView ivHomePage, @NonNull TextView ivMy,
      @NonNull TextView ivNewWork, @NonNull RelativeLayout rlHome,
      @NonNull RelativeLayout rlHomePage, @NonNull RelativeLayout rlMy,
      @NonNull RelativeLayout rlNewWork, @NonNull TextView tvHome, @NonNull TextView tvHomePage,
      @NonNull TextView tvMy, @NonNull TextView tvNewWork) {
    this.rootView = rootView;
    this.content = content;
    this.ivHome = ivHome;
    this.ivHomePage = ivHomePage;
    this.ivMy = ivMy;
    this.ivNewWork = ivNewWork;
    this.rlHome = rlHome;
    this.rlHomePage = rlHomePage;
    this.rlMy = rlMy;
    this.rlNewWork = rlNewWork;
    this.tvHome = tvHome;
    this.tvHomePage = tvHomePage;
    this.tvMy = tvMy;
    this.tvNewWork = tvNewWork;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the layout type without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not applied; use the three-argument
    // form when the view will go into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because with true LayoutInflater
    // returns the parent instead of the layout root that bind needs; the parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When true, parent must be non-null; the root is added as its last child before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all thirteen IDs, but the root itself is cast to
   * LinearLayout at the end.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The block ends in a return, so the only way past it is a break from a failed lookup, which
    // lands on the error path below.
    missingId: {
      id = R.id.content;
      // findViewById searches rootView and its descendants, and lookups stop at the first miss;
      // e.g. if rl_home is absent, id holds R.id.rl_home and the seven later IDs are never
      // checked.
      FrameLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_home;
      TextView ivHome = rootView.findViewById(R.id.iv_home);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_home_page;
      TextView ivHomePage = rootView.findViewById(R.id.iv_home_page);
      if (ivHomePage == null) {
        break missingId;
      }

      id = R.id.iv_my;
      TextView ivMy = rootView.findViewById(R.id.iv_my);
      if (ivMy == null) {
        break missingId;
      }

      id = R.id.iv_new_work;
      TextView ivNewWork = rootView.findViewById(R.id.iv_new_work);
      if (ivNewWork == null) {
        break missingId;
      }

      id = R.id.rl_home;
      RelativeLayout rlHome = rootView.findViewById(R.id.rl_home);
      if (rlHome == null) {
        break missingId;
      }

      id = R.id.rl_home_page;
      RelativeLayout rlHomePage = rootView.findViewById(R.id.rl_home_page);
      if (rlHomePage == null) {
        break missingId;
      }

      id = R.id.rl_my;
      RelativeLayout rlMy = rootView.findViewById(R.id.rl_my);
      if (rlMy == null) {
        break missingId;
      }

      id = R.id.rl_new_work;
      RelativeLayout rlNewWork = rootView.findViewById(R.id.rl_new_work);
      if (rlNewWork == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = rootView.findViewById(R.id.tv_home);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_home_page;
      TextView tvHomePage = rootView.findViewById(R.id.tv_home_page);
      if (tvHomePage == null) {
        break missingId;
      }

      id = R.id.tv_my;
      TextView tvMy = rootView.findViewById(R.id.tv_my);
      if (tvMy == null) {
        break missingId;
      }

      id = R.id.tv_new_work;
      TextView tvNewWork = rootView.findViewById(R.id.tv_new_work);
      if (tvNewWork == null) {
        break missingId;
      }

      // The cast comes last, so a root of another type throws ClassCastException only after all
      // thirteen views are found.
      return new ActivityMainBinding((LinearLayout) rootView, content, ivHome, ivHomePage, ivMy,
          ivNewWork, rlHome, rlHomePage, rlMy, rlNewWork, tvHome, tvHomePage, tvMy, tvNewWork);
    }
    // getResourceName returns the full package:type/entry form, so the message says exactly which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
