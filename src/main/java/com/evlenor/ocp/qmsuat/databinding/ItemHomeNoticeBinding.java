/*
 * Binds item_home_notice, a LinearLayout root holding eight required children: two reading-status
 * TextViews, two showOrclose LinearLayouts, two show-type TextViews and two home-name TextViews,
 * each in a plain and a numbered form. bind resolves them in a fixed order and stops at the first
 * one missing. Lookups after that point are skipped, and the exception names only that first gap.
 * Callers therefore get either a binding with every field non-null or no binding at all.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

/**
 * A view binding for item_home_notice.xml.
 */
public final class ItemHomeNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView readingStatus;

  @NonNull
  public final TextView readingStatus2;

  @NonNull
  public final LinearLayout showOrclose;

  @NonNull
  public final LinearLayout showOrclose1;

  @NonNull
  public final TextView showType;

  @NonNull
  public final TextView showType2;

  @NonNull
  public final TextView tvHomeName;

  @NonNull
  public final TextView tvHomeName2;

  private ItemHomeNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView readingStatus,
      @NonNull TextView readingStatus2, @NonNull LinearLayout showOrclose,
      @NonNull LinearLayout showOrclose1, @NonNull TextView showType,
      @NonNull TextView showType2, @NonNull TextView tvHomeName,
      @NonNull TextView tvHomeName2) {
    this.rootView = rootView;
    this.readingStatus = readingStatus;
    this.readingStatus2 = readingStatus2;
    this.showOrclose = showOrclose;
    this.showOrclose1 = showOrclose1;
    this.showType = showType;
    this.showType2 = showType2;
    this.tvHomeName = tvHomeName;
    this.tvHomeName2 = tvHomeName2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflater returns the item root rather than the parent,
    // which keeps bind working on the right view. Attaching is then done by hand, and this
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeNoticeBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be reported by name.
    int id;
    // Each step assigns id before its lookup. That order is what lets the single error path after
    // this block report whichever ID was being searched when the break happened.
    missingId: {
      id = R.id.reading_status;
      TextView readingStatus = rootView.findViewById(id);
      if (readingStatus == null) {
        break missingId;
      }

      id = R.id.reading_status2;
      TextView readingStatus2 = rootView.findViewById(id);
      if (readingStatus2 == null) {
        break missingId;
      }

      id = R.id.showOrclose;
      LinearLayout showOrclose = rootView.findViewById(id);
      if (showOrclose == null) {
        break missingId;
      }

      id = R.id.showOrclose1;
      LinearLayout showOrclose1 = rootView.findViewById(id);
      if (showOrclose1 == null) {
        break missingId;
      }

      id = R.id.show_type;
      TextView showType = rootView.findViewById(id);
      if (showType == null) {
        break missingId;
      }

      id = R.id.show_type2;
      TextView showType2 = rootView.findViewById(id);
      if (showType2 == null) {
        break missingId;
      }

      id = R.id.tv_home_name;
      TextView tvHomeName = rootView.findViewById(id);
      if (tvHomeName == null) {
        break missingId;
      }

      id = R.id.tv_home_name2;
      TextView tvHomeName2 = rootView.findViewById(id);
      if (tvHomeName2 == null) {
        break missingId;
      }

      // All eight lookups succeeded. The root cast requires the layout's top element to be a
      // LinearLayout.
      return new ItemHomeNoticeBinding((LinearLayout) rootView, readingStatus, readingStatus2,
          showOrclose, showOrclose1, showType, showType2, tvHomeName, tvHomeName2);
    }
    // Worked case: if everything up to show_type resolves but show_type2 does not, id still equals
    // R.id.show_type2 here. The message then ends with that ID's resource name, and tv_home_name
    // and tv_home_name2 are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
