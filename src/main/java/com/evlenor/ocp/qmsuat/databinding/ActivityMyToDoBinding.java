/*
 * Wraps the activity_my_to_do layout, a RelativeLayout root holding thirteen child views, among
 * them an EditText, a SlidingTabLayout from the flyco tablayout library and a ViewPager. Inflation
 * passes the root to bind, which looks up each view by ID in a fixed order and throws naming the
 * first missing one. The private constructor runs only once all thirteen are found, and every
 * field is final, so the binding stays tied to the tree it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.evlenor.ocp.qmsuat.R;
import com.flyco.tablayout.SlidingTabLayout;

public final class ActivityMyToDoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView checkNum;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final LinearLayout llSelectAll;

  @NonNull
  public final LinearLayout llSetTodo;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final TextView searchEditText;

  @NonNull
  public final TextView setTodo;

  @NonNull
  public final ImageView showFilterDialog;

  /**
   * Typed as the library's SlidingTabLayout, so the layout element with the to_do_slide ID must be
   * that class or a subclass.
   */
  @NonNull
  public final SlidingTabLayout toDoSlide;

  @NonNull
  public final ViewPager toDoViewpage;

  @NonNull
  public final TextView tvSetTodo;

  /**
   * Held as a plain View, so an element of any view class with this ID satisfies bind.
   */
  @NonNull
  public final View vSetTodo;

  private ActivityMyToDoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView checkNum, @NonNull ImageView ivSelectAll,
      @NonNull LinearLayout llSelectAll, @NonNull LinearLayout llSetTodo,
      @NonNull EditText searchEdit, @NonNull TextView searchEditText, @NonNull TextView setTodo,
      @NonNull ImageView showFilterDialog, @NonNull SlidingTabLayout toDoSlide,
      @NonNull ViewPager toDoViewpage, @NonNull TextView tvSetTodo, @NonNull View vSetTodo) {
    this.rootView = rootView;
    this.back = back;
    this.checkNum = checkNum;
    this.ivSelectAll = ivSelectAll;
    this.llSelectAll = llSelectAll;
    this.llSetTodo = llSetTodo;
    this.searchEdit = searchEdit;
    this.searchEditText = searchEditText;
    this.setTodo = setTodo;
    this.showFilterDialog = showFilterDialog;
    this.toDoSlide = toDoSlide;
    this.toDoViewpage = toDoViewpage;
    this.tvSetTodo = tvSetTodo;
    this.vSetTodo = vSetTodo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyToDoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyToDoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because true would make LayoutInflater return the parent, not the
    // layout root that bind needs; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_my_to_do, parent, false);
    // When true, parent must be non-null; the root is attached before the lookups run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyToDoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The block can only be left by a break from a failed lookup, because its last statement
    // returns the finished binding.
    missingId: {
      id = R.id.back;
      // findViewById searches rootView and its descendants; e.g. if check_num is absent, id is
      // left at R.id.check_num and the remaining eleven lookups are skipped.
      ImageView back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

      id = R.id.check_num;
      TextView checkNum = rootView.findViewById(R.id.check_num);
      if (checkNum == null) {
        break missingId;
      }

      id = R.id.iv_select_all;
      ImageView ivSelectAll = rootView.findViewById(R.id.iv_select_all);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.ll_select_all;
      LinearLayout llSelectAll = rootView.findViewById(R.id.ll_select_all);
      if (llSelectAll == null) {
        break missingId;
      }

      id = R.id.ll_set_todo;
      LinearLayout llSetTodo = rootView.findViewById(R.id.ll_set_todo);
      if (llSetTodo == null) {
        break missingId;
      }

      id = R.id.search_edit;
      EditText searchEdit = rootView.findViewById(R.id.search_edit);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      TextView searchEditText = rootView.findViewById(R.id.search_edit_text);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.set_todo;
      TextView setTodo = rootView.findViewById(R.id.set_todo);
      if (setTodo == null) {
        break missingId;
      }

      id = R.id.show_filter_dialog;
      ImageView showFilterDialog = rootView.findViewById(R.id.show_filter_dialog);
      if (showFilterDialog == null) {
        break missingId;
      }

      id = R.id.to_do_slide;
      // findViewById returns its result cast to the declared type, so a to_do_slide element of
      // another class throws ClassCastException here instead of reaching the error path.
      SlidingTabLayout toDoSlide = rootView.findViewById(R.id.to_do_slide);
      if (toDoSlide == null) {
        break missingId;
      }

      id = R.id.to_do_viewpage;
      ViewPager toDoViewpage = rootView.findViewById(R.id.to_do_viewpage);
      if (toDoViewpage == null) {
        break missingId;
      }

      id = R.id.tv_set_todo;
      TextView tvSetTodo = rootView.findViewById(R.id.tv_set_todo);
      if (tvSetTodo == null) {
        break missingId;
      }

      id = R.id.v_set_todo;
      View vSetTodo = rootView.findViewById(R.id.v_set_todo);
      if (vSetTodo == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all thirteen lookups succeed.
      return new ActivityMyToDoBinding((RelativeLayout) rootView, back, checkNum, ivSelectAll,
          llSelectAll, llSetTodo, searchEdit, searchEditText, setTodo, showFilterDialog, toDoSlide,
          toDoViewpage, tvSetTodo, vSetTodo);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
