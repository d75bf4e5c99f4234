/*
 * Binds the notice search layout: inflate builds the view tree from the layout resource, and bind
 * resolves the seven required child views, from the search box through the result list, into final
 * public fields. Instances come only through bind, so a returned binding holds no null views, and
 * each field stays fixed to the view found at that moment.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityNoticeSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final TextView tvSearch;

  private ActivityNoticeSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivBack, @NonNull ImageView ivClear,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlTitle,
      @NonNull RecyclerView rvMessage, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.refreshLayout = refreshLayout;
    this.rlTitle = rlTitle;
    this.rvMessage = rvMessage;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root's layout params
    // come from nothing but the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent is, because with true LayoutInflater
    // would return the parent instead of the layout's own root, and bind would then search and
    // cast the wrong view.
    View root = inflater.inflate(R.layout.activity_notice_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The lookup order decides which id is reported: with et_search present but iv_clear and
    // tv_search both absent, the message names iv_clear.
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

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rv_message;
      RecyclerView rvMessage = rootView.findViewById(id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, the type getRoot promises; a root of any other type
      // fails here with ClassCastException.
      return new ActivityNoticeSearchBinding((LinearLayout) rootView, etSearch, ivBack, ivClear,
          refreshLayout, rlTitle, rvMessage, tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
