/*
 * Base binding for the homepage fragment's layout. It holds final references to its 47 views:
 * lists, a refresh layout, a custom scroll view, tab views and empty-state views. It also holds a
 * HomePageViewModel variable. A subclass maps the views from the inflated layout and passes them
 * to the constructor in a fixed order. It also implements setHomePageViewModel.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmsuat.jpush.fragment.HomePageViewModel;
import com.evlenor.ocp.qmsuat.jpush.view.XiaYiYeNestedScrollView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentHomepageBinding extends ViewDataBinding {
  /**
   * The fields are public final and set once in the constructor. Fragment code reaches each view
   * directly for the life of the binding, without lookups.
   */
  @NonNull
  public final RecyclerView applist;

  @NonNull
  public final ImageView changeList;

  @NonNull
  public final LinearLayout changeListLy;

  /**
   * Both lists are typed as RecyclerView, so callers can attach adapters and layout managers
   * without casts.
   */
  @NonNull
  public final RecyclerView flowTaskReadList;

  @NonNull
  public final RecyclerView flowTaskTodoList;

  @NonNull
  public final RecyclerView homeCountList;

  @NonNull
  public final TextView homeMoreApp;

  @NonNull
  public final TextView homeMoreText;

  @NonNull
  public final TextView homeReadMoreText;

  /**
   * Typed as SmartRefreshLayout from the third-party refresh library, so its refresh API is
   * available without a cast.
   */
  @NonNull
  public final SmartRefreshLayout homeRefresh;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivMessage1;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final ImageView ivNoData1;

  @NonNull
  public final ImageView ivNoData2;

  @NonNull
  public final TextView jumpButton;

  @NonNull
  public final TextView jumpButton1;

  @NonNull
  public final TextView jumpButton2;

  /**
   * These LinearLayouts are plain containers. Nothing in the binding changes their content or
   * visibility.
   */
  @NonNull
  public final LinearLayout listCount;

  @NonNull
  public final LinearLayout listRead;

  @NonNull
  public final LinearLayout listReadDo;

  @NonNull
  public final LinearLayout llLoad;

  @NonNull
  public final LinearLayout llLoad1;

  @NonNull
  public final LinearLayout llLoad2;

  @NonNull
  public final RecyclerView noticeList;

  /**
   * Declared with the app's own scroll view type, so that class's members are reachable through
   * this field.
   */
  @NonNull
  public final XiaYiYeNestedScrollView nsScrollview;

  @NonNull
  public final RelativeLayout rlShowData1;

  @NonNull
  public final RelativeLayout rlShowData2;

  @NonNull
  public final RelativeLayout rlShowData3;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RelativeLayout rlTitle1;

  /**
   * The empty-state containers are exposed like every other view. Showing or hiding them is left
   * to the code that uses the binding.
   */
  @NonNull
  public final LinearLayout showAppNoData;

  @NonNull
  public final LinearLayout showNoData;

  @NonNull
  public final LinearLayout showNoData1;

  @NonNull
  public final LinearLayout showNoData2;

  @NonNull
  public final LinearLayout showNoticeNoData;

  @NonNull
  public final LinearLayout tabToDoLy;

  @NonNull
  public final TextView tabToDoText;

  /**
   * Declared as plain View, so only View members are available on this field.
   */
  @NonNull
  public final View tabToDoView;

  @NonNull
  public final LinearLayout tabToReadLy;

  @NonNull
  public final TextView tabToReadText;

  /**
   * Declared as plain View, like tabToDoView.
   */
  @NonNull
  public final View tabToReadView;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvNoData1;

  @NonNull
  public final TextView tvNoData2;

  @NonNull
  public final TextView waitToDoNumText;

  @NonNull
  public final TextView waitToReadNumText;

  @Bindable
  protected HomePageViewModel mHomePageViewModel;

  /**
   * The parameter order must match the order in which the subclass passes its casts. A swap of two
   * views of the same type would compile but bind the wrong view to a field.
   */
  protected FragmentHomepageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView applist, ImageView changeList, LinearLayout changeListLy,
      RecyclerView flowTaskReadList, RecyclerView flowTaskTodoList, RecyclerView homeCountList,
      TextView homeMoreApp, TextView homeMoreText, TextView homeReadMoreText,
      SmartRefreshLayout homeRefresh, ImageView ivMessage, ImageView ivMessage1, ImageView ivNoData,
      ImageView ivNoData1, ImageView ivNoData2, TextView jumpButton, TextView jumpButton1,
      TextView jumpButton2, LinearLayout listCount, LinearLayout listRead, LinearLayout listReadDo,
      LinearLayout llLoad, LinearLayout llLoad1, LinearLayout llLoad2, RecyclerView noticeList,
      XiaYiYeNestedScrollView nsScrollview, RelativeLayout rlShowData1, RelativeLayout rlShowData2,
      RelativeLayout rlShowData3, RelativeLayout rlTitle, RelativeLayout rlTitle1,
      LinearLayout showAppNoData, LinearLayout showNoData, LinearLayout showNoData1,
      LinearLayout showNoData2, LinearLayout showNoticeNoData, LinearLayout tabToDoLy,
      TextView tabToDoText, View tabToDoView, LinearLayout tabToReadLy, TextView tabToReadText,
      View tabToReadView, TextView tvNoData, TextView tvNoData1, TextView tvNoData2,
      TextView waitToDoNumText, TextView waitToReadNumText) {
    // _localFieldCount is the number of observable slots this binding tracks. It is passed
    // straight to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.applist = applist;
    this.changeList = changeList;
    this.changeListLy = changeListLy;
    this.flowTaskReadList = flowTaskReadList;
    this.flowTaskTodoList = flowTaskTodoList;
    this.homeCountList = homeCountList;
    this.homeMoreApp = homeMoreApp;
    this.homeMoreText = homeMoreText;
    this.homeReadMoreText = homeReadMoreText;
    this.homeRefresh = homeRefresh;
    this.ivMessage = ivMessage;
    this.ivMessage1 = ivMessage1;
    this.ivNoData = ivNoData;
    this.ivNoData1 = ivNoData1;
    this.ivNoData2 = ivNoData2;
    this.jumpButton = jumpButton;
    this.jumpButton1 = jumpButton1;
    this.jumpButton2 = jumpButton2;
    this.listCount = listCount;
    this.listRead = listRead;
    this.listReadDo = listReadDo;
    this.llLoad = llLoad;
    this.llLoad1 = llLoad1;
    this.llLoad2 = llLoad2;
    this.noticeList = noticeList;
    this.nsScrollview = nsScrollview;
    this.rlShowData1 = rlShowData1;
    this.rlShowData2 = rlShowData2;
    this.rlShowData3 = rlShowData3;
    this.rlTitle = rlTitle;
    this.rlTitle1 = rlTitle1;
    this.showAppNoData = showAppNoData;
    this.showNoData = showNoData;
    this.showNoData1 = showNoData1;
    this.showNoData2 = showNoData2;
    this.showNoticeNoData = showNoticeNoData;
    this.tabToDoLy = tabToDoLy;
    this.tabToDoText = tabToDoText;
    this.tabToDoView = tabToDoView;
    this.tabToReadLy = tabToReadLy;
    this.tabToReadText = tabToReadText;
    this.tabToReadView = tabToReadView;
    this.tvNoData = tvNoData;
    this.tvNoData1 = tvNoData1;
    this.tvNoData2 = tvNoData2;
    this.waitToDoNumText = waitToDoNumText;
    this.waitToReadNumText = waitToReadNumText;
  }

  /**
   * Implemented by the subclass. Callers use it to attach or replace the homepage model.
   */
  public abstract void setHomePageViewModel(@Nullable HomePageViewModel homePageViewModel);
}
