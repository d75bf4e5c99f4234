/*
 * Binds item_my_to_do, whose root is an EasySwipeMenuLayout exposed both through getRoot and the
 * easySwipeMenuLayout field, together with seven required children found beneath it. bind casts
 * the root first. It then resolves flow_title, homepage_right, module_name, show_moblie,
 * start_time, the platform's text1 and to_do_content in that order, throwing on the first miss.
 * inflate builds the tree and routes through bind, so both entry points share the same checks.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;
import com.evlenor.ocp.qmsuat.jpush.view.EasySwipeMenuLayout;

/**
 * A view binding for item_my_to_do.xml.
 */
public final class ItemMyToDoBinding implements ViewBinding {
  /**
   * Holds the same instance as easySwipeMenuLayout; both come from casting the one inflated root.
   */
  @NonNull
  private final EasySwipeMenuLayout rootView;

  @NonNull
  public final EasySwipeMenuLayout easySwipeMenuLayout;

  @NonNull
  public final TextView flowTitle;

  @NonNull
  public final LinearLayout homepageRight;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TextView showMoblie;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView text1;

  @NonNull
  public final LinearLayout toDoContent;

  private ItemMyToDoBinding(@NonNull EasySwipeMenuLayout rootView,
      @NonNull EasySwipeMenuLayout easySwipeMenuLayout, @NonNull TextView flowTitle,
      @NonNull LinearLayout homepageRight, @NonNull TextView moduleName,
      @NonNull TextView showMoblie, @NonNull TextView startTime, @NonNull TextView text1,
      @NonNull LinearLayout toDoContent) {
    this.rootView = rootView;
    this.easySwipeMenuLayout = easySwipeMenuLayout;
    this.flowTitle = flowTitle;
    this.homepageRight = homepageRight;
    this.moduleName = moduleName;
    this.showMoblie = showMoblie;
    this.startTime = startTime;
    this.text1 = text1;
    this.toDoContent = toDoContent;
  }

  @Override
  @NonNull
  public EasySwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyToDoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyToDoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the swipe layout itself, which bind
    // needs for its cast. A non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.item_my_to_do, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyToDoBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The root itself is the swipe layout, so it is taken by cast rather than by ID. This cast
      // runs before any lookup, so a root of another type fails with ClassCastException and never
      // reaches the missing-view message.
      EasySwipeMenuLayout easySwipeMenuLayout = (EasySwipeMenuLayout) rootView;

      id = R.id.flow_title;
      TextView flowTitle = rootView.findViewById(id);
      if (flowTitle == null) {
        break missingId;
      }

      id = R.id.homepage_right;
      LinearLayout homepageRight = rootView.findViewById(id);
      if (homepageRight == null) {
        break missingId;
      }

      id = R.id.module_name;
      TextView moduleName = rootView.findViewById(id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.show_moblie;
      TextView showMoblie = rootView.findViewById(id);
      if (showMoblie == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      // text1 comes from the platform's android.R, not the app's R, so the layout must give this
      // child the framework ID. If it is missing, getResourceName below resolves a name in the
      // android package.
      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.to_do_content;
      LinearLayout toDoContent = rootView.findViewById(id);
      if (toDoContent == null) {
        break missingId;
      }

      // rootView is cast again here, which yields the same instance already held in
      // easySwipeMenuLayout.
      return new ItemMyToDoBinding((EasySwipeMenuLayout) rootView, easySwipeMenuLayout, flowTitle,
          homepageRight, moduleName, showMoblie, startTime, text1, toDoContent);
    }
    // Example: if every lookup through start_time succeeds but text1 is absent, id equals
    // android.R.id.text1, and the message reports that platform ID instead of an app one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
