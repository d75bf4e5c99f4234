/*
 * Binds the item_old_entry layout, keeping its RelativeLayout root and a single text view found
 * under a platform id rather than an app id.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

/**
 * A view binding class for the layout 'item_old_entry.xml'.
 */
public final class ItemOldEntryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView button1;

  private ItemOldEntryBinding(@NonNull RelativeLayout rootView, @NonNull TextView button1) {
    this.rootView = rootView;
    this.button1 = button1;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@code layout/item_old_entry.xml}.
   */
  @NonNull
  public static ItemOldEntryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@code layout/item_old_entry.xml}.
   */
  @NonNull
  public static ItemOldEntryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the item itself. It is attached by hand
    // afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_old_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOldEntryBinding bind(@NonNull View rootView) {
    // Looks up android.R.id.button1, so the layout must give the view that framework id; a view
    // with that id that is not a TextView fails the cast.
    TextView button1 = (TextView) rootView.findViewById(android.R.id.button1);
    if (button1 == null) {
      String missingId = rootView.getResources().getResourceName(android.R.id.button1);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemOldEntryBinding((RelativeLayout) rootView, button1);
  }
}
