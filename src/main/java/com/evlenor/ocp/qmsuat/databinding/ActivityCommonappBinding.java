/*
 * Binds the common-app layout to a LinearLayout root with a RecyclerView under app_list, an
 * ImageView under back, an IndexBar under index_bar and a LinearLayout under show_no_data. inflate
 * funnels into bind, which resolves the four children in that order and throws on the first one
 * missing.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;
import com.example.ocp.activity.commonapp.IndexBar;

public final class ActivityCommonappBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView appList;

  @NonNull
  public final ImageView back;

  /**
   * findViewById's generic result is cast to IndexBar, so a view of another type under index_bar
   * fails with ClassCastException rather than the missing-id error.
   */
  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final LinearLayout showNoData;

  private ActivityCommonappBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView appList,
      @NonNull ImageView back, @NonNull IndexBar indexBar, @NonNull LinearLayout showNoData) {
    this.rootView = rootView;
    this.appList = appList;
    this.back = back;
    this.indexBar = indexBar;
    this.showNoData = showNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching happens separately below, so the
    // returned binding always wraps the inflated view.
    View root = inflater.inflate(R.layout.activity_commonapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonappBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // The order of the lookups decides which id the error reports when several are absent;
    // app_list is checked first.
    missingId: {
      id = R.id.app_list;
      RecyclerView appList = rootView.findViewById(R.id.app_list);
      if (appList == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

      id = R.id.index_bar;
      IndexBar indexBar = rootView.findViewById(R.id.index_bar);
      if (indexBar == null) {
        break missingId;
      }

      id = R.id.show_no_data;
      LinearLayout showNoData = rootView.findViewById(R.id.show_no_data);
      if (showNoData == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new ActivityCommonappBinding((LinearLayout) rootView, appList, back, indexBar,
          showNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
