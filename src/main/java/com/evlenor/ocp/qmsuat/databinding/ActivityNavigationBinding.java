/*
 * Wraps the activity_navigation layout, a LinearLayout root with one FrameLayout, three
 * RelativeLayouts and six TextViews, ten child views in all. Both inflate overloads pass the
 * layout root to bind. bind looks each view up by ID and throws naming the first absent one, so no
 * partly filled binding is ever built. The content, iv_home, rl_home and tv_home constants are the
 * same R.id values the activity_main binding looks up, so each binding only checks that its own
 * layout declares them.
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

public final class ActivityNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView ivHome;

  @NonNull
  public final TextView ivTodo;

  @NonNull
  public final TextView ivWork;

  @NonNull
  public final RelativeLayout rlHome;

  @NonNull
  public final RelativeLayout rlTodo;

  @NonNull
  public final RelativeLayout rlWork;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvTodo;

  @NonNull
  public final TextView tvWork;

  private ActivityNavigationBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout content,
      @NonNull TextView ivHome, @NonNull TextView ivTodo, @NonNull TextView ivWork,
      @NonNull RelativeLayout rlHome, @NonNull RelativeLayout rlTodo,
      @NonNull RelativeLayout rlWork, @NonNull TextView tvHome, @NonNull TextView tvTodo,
      @NonNull TextView tvWork) {
    this.rootView = rootView;
    this.content = content;
    this.ivHome = ivHome;
    this.ivTodo = ivTodo;
    this.ivWork = ivWork;
    this.rlHome = rlHome;
    this.rlTodo = rlTodo;
    this.rlWork = rlWork;
    this.tvHome = tvHome;
    this.tvTodo = tvTodo;
    this.tvWork = tvWork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout params unapplied; use the three-argument form for
    // views going into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because true would return the parent instead of
    // the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_navigation, parent, false);
    // When true, parent must be non-null; the root is added as its last child before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Its last statement returns, so the block is left early only by a break, which reaches the
    // error path below.
    missingId: {
      id = R.id.content;
      // Lookups run in this order and stop at the first miss; e.g. if iv_todo is absent, content
      // and iv_home are found, id stays at R.id.iv_todo, and the seven later lookups are skipped.
      FrameLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_home;
      TextView ivHome = rootView.findViewById(R.id.iv_home);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_todo;
      TextView ivTodo = rootView.findViewById(R.id.iv_todo);
      if (ivTodo == null) {
        break missingId;
      }

      id = R.id.iv_work;
      TextView ivWork = rootView.findViewById(R.id.iv_work);
      if (ivWork == null) {
        break missingId;
      }

      id = R.id.rl_home;
      RelativeLayout rlHome = rootView.findViewById(R.id.rl_home);
      if (rlHome == null) {
        break missingId;
      }

      id = R.id.rl_todo;
      RelativeLayout rlTodo = rootView.findViewById(R.id.rl_todo);
      if (rlTodo == null) {
        break missingId;
      }

      id = R.id.rl_work;
      RelativeLayout rlWork = rootView.findViewById(R.id.rl_work);
      if (rlWork == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = rootView.findViewById(R.id.tv_home);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_todo;
      TextView tvTodo = rootView.findViewById(R.id.tv_todo);
      if (tvTodo == null) {
        break missingId;
      }

      id = R.id.tv_work;
      TextView tvWork = rootView.findViewById(R.id.tv_work);
      if (tvWork == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a LinearLayout throws ClassCastException only
      // after all ten views are found.
      return new ActivityNavigationBinding((LinearLayout) rootView, content, ivHome, ivTodo, ivWork,
          rlHome, rlTodo, rlWork, tvHome, tvTodo, tvWork);
    }
    // getResourceName turns the stored id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
