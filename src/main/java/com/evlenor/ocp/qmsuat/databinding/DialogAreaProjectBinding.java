/*
 * Wraps the dialog_area_project layout so callers get typed references to its views instead of
 * calling findViewById themselves. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up twelve child views by ID and stores them as final public fields. It
 * stops at the first missing ID with a NullPointerException, so an instance only ever exists with
 * every field non-null, and getRoot returns the root it was built on.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class DialogAreaProjectBinding implements ViewBinding {
  /**
   * The layout's root, kept private and reached through getRoot; it is a LinearLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAllSelected;

  @NonNull
  public final ImageView ivArrows;

  @NonNull
  public final LinearLayout llAreaList;

  @NonNull
  public final LinearLayout llHeaderArea;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final RecyclerView rvAreaProjectSelect;

  @NonNull
  public final RecyclerView rvSave;

  @NonNull
  public final RecyclerView rvSelectedArea;

  @NonNull
  public final TextView tvAreaList;

  @NonNull
  public final TextView tvAreaListTips;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSearch;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is assigned once and
   * never changes.
   */
  private DialogAreaProjectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAllSelected,
      @NonNull ImageView ivArrows, @NonNull LinearLayout llAreaList,
      @NonNull LinearLayout llHeaderArea, @NonNull LinearLayout llSave,
      @NonNull RecyclerView rvAreaProjectSelect, @NonNull RecyclerView rvSave,
      @NonNull RecyclerView rvSelectedArea, @NonNull TextView tvAreaList,
      @NonNull TextView tvAreaListTips, @NonNull TextView tvName, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.ivAllSelected = ivAllSelected;
    this.ivArrows = ivArrows;
    this.llAreaList = llAreaList;
    this.llHeaderArea = llHeaderArea;
    this.llSave = llSave;
    this.rvAreaProjectSelect = rvAreaProjectSelect;
    this.rvSave = rvSave;
    this.rvSelectedArea = rvSelectedArea;
    this.tvAreaList = tvAreaList;
    this.tvAreaListTips = tvAreaListTips;
    this.tvName = tvName;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAreaProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAreaProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so LayoutInflater returns the layout root rather than
    // the parent. The parent still supplies the root's layout params, and the root is added by
    // hand below. Passing true would hand bind the parent, and the lookups and cast would run
    // against the wrong view.
    View root = inflater.inflate(R.layout.dialog_area_project, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException, so attaching
    // requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAreaProjectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // A null lookup breaks out of this labeled block and skips the return, reaching the throw with
    // id still set to the failed lookup. Checks run in the order shown, so if both iv_arrows and
    // tv_name are absent, the error names iv_arrows.
    missingId: {
      id = R.id.iv_all_selected;
      ImageView ivAllSelected = rootView.findViewById(id);
      if (ivAllSelected == null) {
        break missingId;
      }

      id = R.id.iv_arrows;
      ImageView ivArrows = rootView.findViewById(id);
      if (ivArrows == null) {
        break missingId;
      }

      id = R.id.ll_area_list;
      LinearLayout llAreaList = rootView.findViewById(id);
      if (llAreaList == null) {
        break missingId;
      }

      id = R.id.ll_header_area;
      LinearLayout llHeaderArea = rootView.findViewById(id);
      if (llHeaderArea == null) {
        break missingId;
      }

      id = R.id.ll_save;
      LinearLayout llSave = rootView.findViewById(id);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.rv_area_project_select;
      RecyclerView rvAreaProjectSelect = rootView.findViewById(id);
      if (rvAreaProjectSelect == null) {
        break missingId;
      }

      id = R.id.rv_save;
      RecyclerView rvSave = rootView.findViewById(id);
      if (rvSave == null) {
        break missingId;
      }

      id = R.id.rv_selected_area;
      RecyclerView rvSelectedArea = rootView.findViewById(id);
      if (rvSelectedArea == null) {
        break missingId;
      }

      id = R.id.tv_area_list;
      TextView tvAreaList = rootView.findViewById(id);
      if (tvAreaList == null) {
        break missingId;
      }

      id = R.id.tv_area_list_tips;
      TextView tvAreaListTips = rootView.findViewById(id);
      if (tvAreaListTips == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      // findViewById can match the root itself, but the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new DialogAreaProjectBinding((LinearLayout) rootView, ivAllSelected, ivArrows,
          llAreaList, llHeaderArea, llSave, rvAreaProjectSelect, rvSave, rvSelectedArea, tvAreaList,
          tvAreaListTips, tvName, tvSearch);
    }
    // getResourceName turns the int ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
