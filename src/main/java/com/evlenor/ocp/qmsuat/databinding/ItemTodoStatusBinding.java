/*
 * Binds the item_todo_status layout, holding its RelativeLayout root and three text views found
 * once. Callers inflate an item, optionally attach it to a parent, then set text through the
 * fields. bind throws naming the first of the ids line, tv_name, tv_num that is absent.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

/**
 * A view binding class for the layout 'item_todo_status.xml'.
 */
public final class ItemTodoStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a TextView, so the view with id line must be a TextView or a subclass, or bind fails
   * its cast.
   */
  @NonNull
  public final TextView line;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  private ItemTodoStatusBinding(@NonNull RelativeLayout rootView, @NonNull TextView line,
      @NonNull TextView tvName, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.line = line;
    this.tvName = tvName;
    this.tvNum = tvNum;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@code layout/item_todo_status.xml}.
   */
  @NonNull
  public static ItemTodoStatusBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@code layout/item_todo_status.xml}.
   */
  @NonNull
  public static ItemTodoStatusBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation returns the item itself; addView below attaches it on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_todo_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodoStatusBinding bind(@NonNull View rootView) {
    // line is checked first, so a layout lacking both line and tv_num reports line.
    TextView line = (TextView) rootView.findViewById(R.id.line);
    if (line == null) {
      String missingId = rootView.getResources().getResourceName(R.id.line);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView tvName = (TextView) rootView.findViewById(R.id.tv_name);
    if (tvName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView tvNum = (TextView) rootView.findViewById(R.id.tv_num);
    if (tvNum == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_num);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // All three views exist at this point; the root must still be a RelativeLayout for the cast.
    return new ItemTodoStatusBinding((RelativeLayout) rootView, line, tvName, tvNum);
  }
}
