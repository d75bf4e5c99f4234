/*
 * Holds typed references to the project search screen's fourteen child views under a LinearLayout
 * root. inflate builds the layout and passes it to bind, which looks up each view by id and
 * returns the binding only when every one is found. A missing view ends the lookup at once and
 * throws NullPointerException naming that id. A layout edit that drops an id therefore fails on
 * the first bind instead of leaving a null field for later code.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ActivityProjectSearchBinding implements ViewBinding {
  /**
   * The inflated layout's root, cast to LinearLayout in bind; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout rlArea;

  @NonNull
  public final RelativeLayout rlProject;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvProject;

  private ActivityProjectSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivBack, @NonNull ImageView ivClear, @NonNull ImageView ivDelete,
      @NonNull View line1, @NonNull View line2, @NonNull LinearLayout llHistory,
      @NonNull LinearLayout llResult, @NonNull RecyclerView recyclerview,
      @NonNull RelativeLayout rlArea, @NonNull RelativeLayout rlProject,
      @NonNull RecyclerView rvHistory, @NonNull TextView tvArea, @NonNull TextView tvProject) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.ivDelete = ivDelete;
    this.line1 = line1;
    this.line2 = line2;
    this.llHistory = llHistory;
    this.llResult = llResult;
    this.recyclerview = recyclerview;
    this.rlArea = rlArea;
    this.rlProject = rlProject;
    this.rvHistory = rvHistory;
    this.tvArea = tvArea;
    this.tvProject = tvProject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProjectSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that the parent only supplies layout parameters. When
    // attaching is requested, the view is added on the next line, and that step needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_project_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProjectSearchBinding bind(@NonNull View rootView) {
    // id always holds the id looked up last, so after a break it names the view that was missing.
    int id;
    // Each lookup breaks out of this block on the first missing view and skips the rest. For
    // example, if both iv_clear and tv_area are absent, only iv_clear is reported.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout llHistory = rootView.findViewById(id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.ll_result;
      LinearLayout llResult = rootView.findViewById(id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.rl_area;
      RelativeLayout rlArea = rootView.findViewById(id);
      if (rlArea == null) {
        break missingId;
      }

      id = R.id.rl_project;
      RelativeLayout rlProject = rootView.findViewById(id);
      if (rlProject == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = rootView.findViewById(id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = rootView.findViewById(id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_project;
      TextView tvProject = rootView.findViewById(id);
      if (tvProject == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityProjectSearchBinding((LinearLayout) rootView, etSearch, ivBack, ivClear,
          ivDelete, line1, line2, llHistory, llResult, recyclerview, rlArea, rlProject, rvHistory,
          tvArea, tvProject);
    }
    // getResourceName turns the numeric id into its resource name (package, type and entry), so
    // the message shows which view, such as et_search, is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
