/*
 * Turns the item_notice layout into an object that holds its root and five text views. The views
 * are found once, so callers can fill an item without repeated lookups. Both inflate overloads end
 * in bind, which either returns a complete binding or throws naming the first id it could not
 * find. The private constructor leaves bind as the only way to build one.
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
 * @Desc    公告
 */
public final class ItemNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRedDot;

  @NonNull
  public final TextView tvTime;

  private ItemNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvLabel, @NonNull TextView tvName, @NonNull TextView tvRedDot,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
    this.tvRedDot = tvRedDot;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the item rather than the parent,
    // while a non-null parent still supplies layout params. attachToParent true with a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.item_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeBinding bind(@NonNull View rootView) {
    // Remembers the last looked-up id so the error can name the missing view.
    int id;
    // Lookups run in a fixed order, so if several views are missing only the first is named, for
    // example tv_content before tv_time.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = (TextView) rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_red_dot;
      TextView tvRedDot = (TextView) rootView.findViewById(id);
      if (tvRedDot == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a LinearLayout throws
      // ClassCastException only once every view was found.
      return new ItemNoticeBinding((LinearLayout) rootView, tvContent, tvLabel, tvName, tvRedDot,
          tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
