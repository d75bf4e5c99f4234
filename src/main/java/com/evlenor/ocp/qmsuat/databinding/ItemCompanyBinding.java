/*
 * Inflates or wraps the item_company layout, a RelativeLayout root with a company name text view
 * and an icon image. bind requires company_name and the platform icon id and then builds the
 * binding. The root is stored twice: once privately for getRoot and once in the public root field.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ItemCompanyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final ImageView icon;

  /**
   * Holds the same RelativeLayout instance as rootView; it is set from the bound view itself
   * rather than from a child lookup.
   */
  @NonNull
  public final RelativeLayout root;

  private ItemCompanyBinding(@NonNull RelativeLayout rootView, @NonNull TextView companyName,
      @NonNull ImageView icon, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.companyName = companyName;
    this.icon = icon;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the RelativeLayout root, not the parent, is what bind receives and
    // stores in both root fields.
    View root = inflater.inflate(R.layout.item_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompanyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.company_name;
      TextView companyName = rootView.findViewById(id);
      if (companyName == null) {
        break missingId;
      }

      // Uses the platform android.R.id.icon, so the layout must declare that framework id; if it
      // is missing, the message shows the android package name.
      id = android.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // No lookup is needed because root is the bound view itself, so it can never be missing and
      // never changes id.
      RelativeLayout root = (RelativeLayout) rootView;

      return new ItemCompanyBinding((RelativeLayout) rootView, companyName, icon, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
