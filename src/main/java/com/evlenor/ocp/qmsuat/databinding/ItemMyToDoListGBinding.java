/*
 * Binds item_my_to_do_list_g, a LinearLayout root with seven required children: four TextViews,
 * one ImageView and two LinearLayout containers. bind looks them up in a fixed order, from
 * flow_title first to to_do_check last. It keeps the current ID so the first missing child can be
 * named in the exception. inflate creates the view tree and delegates to bind, so inflating and
 * binding an existing view enforce the same requirements.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

/**
 * A view binding for item_my_to_do_list_g.xml.
 */
public final class ItemMyToDoListGBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView flowTitle;

  @NonNull
  public final ImageView ivToDoCheck;

  @NonNull
  public final LinearLayout llMyTodo;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TextView showMoblie;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final LinearLayout toDoCheck;

  private ItemMyToDoListGBinding(@NonNull LinearLayout rootView, @NonNull TextView flowTitle,
      @NonNull ImageView ivToDoCheck, @NonNull LinearLayout llMyTodo,
      @NonNull TextView moduleName, @NonNull TextView showMoblie, @NonNull TextView startTime,
      @NonNull LinearLayout toDoCheck) {
    this.rootView = rootView;
    this.flowTitle = flowTitle;
    this.ivToDoCheck = ivToDoCheck;
    this.llMyTodo = llMyTodo;
    this.moduleName = moduleName;
    this.showMoblie = showMoblie;
    this.startTime = startTime;
    this.toDoCheck = toDoCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyToDoListGBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyToDoListGBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the item root rather than the parent. When
    // attachToParent is true, the parent must be non-null for the manual addView.
    View root = inflater.inflate(R.layout.item_my_to_do_list_g, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyToDoListGBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be reported by name.
    int id;
    // Every lookup below sets id first. That is what lets the shared error path after this block
    // name whichever child was being sought when a break left it.
    missingId: {
      id = R.id.flow_title;
      TextView flowTitle = rootView.findViewById(id);
      if (flowTitle == null) {
        break missingId;
      }

      id = R.id.iv_to_do_check;
      ImageView ivToDoCheck = rootView.findViewById(id);
      if (ivToDoCheck == null) {
        break missingId;
      }

      id = R.id.ll_my_todo;
      LinearLayout llMyTodo = rootView.findViewById(id);
      if (llMyTodo == null) {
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

      // This is the last lookup. If it fails, id holds R.id.to_do_check when control leaves the
      // block.
      id = R.id.to_do_check;
      LinearLayout toDoCheck = rootView.findViewById(id);
      if (toDoCheck == null) {
        break missingId;
      }

      // All seven children were found. The cast requires the layout's top element to be a
      // LinearLayout.
      return new ItemMyToDoListGBinding((LinearLayout) rootView, flowTitle, ivToDoCheck, llMyTodo,
          moduleName, showMoblie, startTime, toDoCheck);
    }
    // Example: if ll_my_todo is missing, the lookups for flow_title and iv_to_do_check have
    // already succeeded, id equals R.id.ll_my_todo, and module_name and the lookups after it are
    // never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
