/*
 * Holds typed references to the system log screen's two text views, back icon and log RecyclerView
 * under a LinearLayout root. inflate builds the layout and hands it to bind. bind finds the four
 * views by id in order and returns the binding when all are found; otherwise it throws
 * NullPointerException carrying the first missing view's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ActivitySystemLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView logList;

  @NonNull
  public final TextView update;

  private ActivitySystemLogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull ImageView ivBack, @NonNull RecyclerView logList, @NonNull TextView update) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ivBack = ivBack;
    this.logList = logList;
    this.update = update;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters during inflation. The view is attached
    // by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_system_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemLogBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of the block, and id keeps the failing id. For example, a
    // missing log_list is reported even if update is also absent.
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.log_list;
      RecyclerView logList = rootView.findViewById(id);
      if (logList == null) {
        break missingId;
      }

      id = R.id.update;
      TextView update = rootView.findViewById(id);
      if (update == null) {
        break missingId;
      }

      // All four views were found. The root cast throws unless the layout's root is a
      // LinearLayout.
      return new ActivitySystemLogBinding((LinearLayout) rootView, cancel, ivBack, logList, update);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
