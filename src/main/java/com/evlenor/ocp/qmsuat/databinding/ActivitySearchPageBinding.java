/*
 * Holds typed references to the search page's eight child views under a LinearLayout root. inflate
 * builds the layout and passes it to bind. bind looks up each view by id in turn and returns the
 * binding only if all are present. Otherwise it throws NullPointerException naming the first
 * missing id, so code using the binding can read every field without null checks.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ActivitySearchPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final RecyclerView ryHistory;

  @NonNull
  public final RecyclerView ryWork;

  @NonNull
  public final TextView tvSearch;

  private ActivitySearchPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull EditText etSearch, @NonNull ImageView ivClose, @NonNull ImageView ivDelete,
      @NonNull LinearLayout llNoData, @NonNull RecyclerView ryHistory, @NonNull RecyclerView ryWork,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.back = back;
    this.etSearch = etSearch;
    this.ivClose = ivClose;
    this.ivDelete = ivDelete;
    this.llNoData = llNoData;
    this.ryHistory = ryHistory;
    this.ryWork = ryWork;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets a given parent set the layout parameters without
    // adding the view. The view is added on the next line only when asked, and that requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_search_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchPageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null. id keeps that id, so the
    // message after the block names the first missing view, for example ll_no_data when it is the
    // first absent one.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout llNoData = rootView.findViewById(id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.ry_history;
      RecyclerView ryHistory = rootView.findViewById(id);
      if (ryHistory == null) {
        break missingId;
      }

      id = R.id.ry_work;
      RecyclerView ryWork = rootView.findViewById(id);
      if (ryWork == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      // All eight views exist here. The root is cast to LinearLayout and throws if the layout root
      // is of another type.
      return new ActivitySearchPageBinding((LinearLayout) rootView, back, etSearch, ivClose,
          ivDelete, llNoData, ryHistory, ryWork, tvSearch);
    }
    // Resolves the numeric id to its resource name, so the error shows the view's layout name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
