/*
 * Binds the view_new_work_item layout: a LinearLayout root, a LinearLayout found by the id
 * content, a RecyclerView and a TextView. Both inflate overloads end in bind. bind searches the
 * ids in field order and either returns all three views or throws, naming the first one that is
 * missing.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ViewNewWorkItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.content through findViewById, which also checks the root itself, so this is the
   * first view in the tree that matches that id.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView rvWork;

  @NonNull
  public final TextView tvWorkName;

  private ViewNewWorkItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull RecyclerView rvWork, @NonNull TextView tvWorkName) {
    this.rootView = rootView;
    this.content = content;
    this.rvWork = rvWork;
    this.tvWorkName = tvWorkName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewWorkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: no LayoutParams come from the root's layout attributes, and the
    // caller must attach getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewWorkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_new_work_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewWorkItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.rv_work;
      RecyclerView rvWork = rootView.findViewById(id);
      if (rvWork == null) {
        break missingId;
      }

      id = R.id.tv_work_name;
      TextView tvWorkName = rootView.findViewById(id);
      if (tvWorkName == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups, so a missing child is reported before
      // a root of the wrong type.
      return new ViewNewWorkItemBinding((LinearLayout) rootView, content, rvWork, tvWorkName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
