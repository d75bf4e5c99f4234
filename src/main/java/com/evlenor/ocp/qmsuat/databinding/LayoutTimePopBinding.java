/*
 * Binds the layout_time_pop layout, whose RelativeLayout root contains a LinearLayout and a
 * RecyclerView, to final fields for direct access. Inflating goes through the three-argument
 * inflate, which inflates detached, optionally attaches, and calls bind. bind looks up ll_content
 * and then rv_kind, and calls the private constructor only when both exist.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class LayoutTimePopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rvKind;

  private LayoutTimePopBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llContent,
      @NonNull RecyclerView rvKind) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.rvKind = rvKind;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A caller asking to attach must pass a non-null parent; otherwise parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.layout_time_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimePopBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // If ll_content is missing, the block ends before rv_kind is searched, so the message names
    // ll_content even if both are absent.
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rv_kind;
      RecyclerView rvKind = rootView.findViewById(id);
      if (rvKind == null) {
        break missingId;
      }

      return new LayoutTimePopBinding((RelativeLayout) rootView, llContent, rvKind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
