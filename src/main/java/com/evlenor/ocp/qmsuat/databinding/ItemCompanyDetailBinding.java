/*
 * Inflates or wraps the item_company_detail layout, a RelativeLayout root holding three text
 * views. bind resolves company_name from the app's ids, then icon and text1 from the platform's
 * android.R.id, in that order. It constructs the binding only when all three are found; otherwise
 * it throws a NullPointerException with the name of the first missing id.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ItemCompanyDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView companyName;

  /**
   * Typed TextView, not ImageView: the lookup below assigns the view found under android.R.id.icon
   * to a TextView, so a layout with an image under that id would fail with ClassCastException.
   */
  @NonNull
  public final TextView icon;

  @NonNull
  public final TextView text1;

  private ItemCompanyDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView companyName, @NonNull TextView icon, @NonNull TextView text1) {
    this.rootView = rootView;
    this.companyName = companyName;
    this.icon = icon;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompanyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompanyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the RelativeLayout root, and a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_company_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompanyDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.company_name;
      TextView companyName = rootView.findViewById(id);
      if (companyName == null) {
        break missingId;
      }

      id = android.R.id.icon;
      TextView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // text1 is the platform id android.R.id.text1; if it is absent, id holds it and the message
      // reads with the android package prefix.
      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException for any other root type.
      return new ItemCompanyDetailBinding((RelativeLayout) rootView, companyName, icon, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
