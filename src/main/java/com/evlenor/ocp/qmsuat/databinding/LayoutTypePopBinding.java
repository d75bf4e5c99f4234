/*
 * Caches the views of the layout_type_pop layout: a RelativeLayout root, a LinearLayout with id
 * ll_content and a RecyclerView with id rv_kind. The single-argument inflate delegates with no
 * parent and no attaching. The three-argument one inflates, adds the root to the parent on
 * request, and calls bind, which is where every view lookup and the failure on a missing id
 * happen.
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

public final class LayoutTypePopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rvKind;

  private LayoutTypePopBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llContent,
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
  public static LayoutTypePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTypePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the layout is added at most once, by the addView
    // call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_type_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTypePopBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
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

      return new LayoutTypePopBinding((RelativeLayout) rootView, llContent, rvKind);
    }
    // getResourceName turns the numeric id left in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
