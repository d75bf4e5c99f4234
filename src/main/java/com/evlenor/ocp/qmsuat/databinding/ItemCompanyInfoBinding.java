/*
 * Inflates or wraps the item_company_info layout, a RelativeLayout root with three text views
 * exposed as changeCompany, companyName and p1. bind finds change_company, company_name and p1 in
 * that order and only then calls the private constructor. The first absent id ends the search with
 * a NullPointerException naming it.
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

public final class ItemCompanyInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView changeCompany;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView p1;

  private ItemCompanyInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView changeCompany, @NonNull TextView companyName, @NonNull TextView p1) {
    this.rootView = rootView;
    this.changeCompany = changeCompany;
    this.companyName = companyName;
    this.p1 = p1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompanyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompanyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated RelativeLayout is returned even when a parent is
    // passed; the parent only shapes its layout params.
    View root = inflater.inflate(R.layout.item_company_info, parent, false);
    // Requires a non-null parent, since the view is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompanyInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If change_company is found but company_name is not, id stays R.id.company_name and p1 is
      // never looked up.
      id = R.id.change_company;
      TextView changeCompany = rootView.findViewById(id);
      if (changeCompany == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = rootView.findViewById(id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.p1;
      TextView p1 = rootView.findViewById(id);
      if (p1 == null) {
        break missingId;
      }

      return new ItemCompanyInfoBinding((RelativeLayout) rootView, changeCompany, companyName, p1);
    }
    // Reached only through a break, so id always holds an id that findViewById could not find
    // under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
