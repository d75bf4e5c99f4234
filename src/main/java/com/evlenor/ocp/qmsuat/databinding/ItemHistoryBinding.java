/*
 * Binds item_history, a layout whose root is itself the single TextView, so one object serves as
 * both the root and tvName.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

/**
 * A view binding for item_history.xml.
 */
public final class ItemHistoryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvName;

  private ItemHistoryBinding(@NonNull TextView rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // There is no child lookup that could fail, so the root itself is the only check; a null root
    // is reported with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID lookup happens here: the root is cast directly, so a root that is not a TextView
    // throws ClassCastException rather than the missing-view error the other bindings use.
    TextView tvName = (TextView) rootView;
    return new ItemHistoryBinding(tvName, tvName);
  }
}
