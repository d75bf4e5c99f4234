/*
 * Declares the typed handle for the fragment_workbench layout, holding thirteen non-null view
 * references and a nullable WorkbenchViewModel slot that a subclass constructor fills. The views
 * include an AppBarLayout with a CollapsingToolbarLayout, a NestedScrollView with a content
 * LinearLayout, and several RelativeLayout and TextView children. Instances come from inflate,
 * which inflates R.layout.fragment_workbench, or from bind on a view that is already inflated. The
 * overloads without a component forward DataBindingUtil's default component to the deprecated
 * ones. setWorkbenchViewModel is abstract, and getWorkbenchViewModel only returns the stored
 * field.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evlenor.ocp.qmsuat.R;
import com.example.ocp.activity.main.workbench.WorkbenchViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class FragmentWorkbenchBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout llMedal;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final RelativeLayout rlUserInfo;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView textview;

  @NonNull
  public final TextView tvBip;

  @NonNull
  public final TextView tvFace;

  @NonNull
  public final TextView tvMedal;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  @Bindable
  protected WorkbenchViewModel mWorkbenchViewModel;

  protected FragmentWorkbenchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout,
      LinearLayout content, LinearLayout llMedal, RelativeLayout rlHead, RelativeLayout rlUserInfo,
      NestedScrollView scroll, TextView textview, TextView tvBip, TextView tvFace, TextView tvMedal,
      TextView tvName, TextView tvType) {
    // The parameter order here must match the argument order in the subclass call, since several
    // parameters share a type and a swap would still compile; for example tvBip, tvFace, tvMedal,
    // tvName and tvType are all TextView.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.content = content;
    this.llMedal = llMedal;
    this.rlHead = rlHead;
    this.rlUserInfo = rlUserInfo;
    this.scroll = scroll;
    this.textview = textview;
    this.tvBip = tvBip;
    this.tvFace = tvFace;
    this.tvMedal = tvMedal;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  /**
   * Abstract, so the subclass alone decides whether setting the model touches any view.
   */
  public abstract void setWorkbenchViewModel(@Nullable WorkbenchViewModel workbenchViewModel);

  @Nullable
  public WorkbenchViewModel getWorkbenchViewModel() {
    // Returns whatever was last stored, or null before any call.
    return mWorkbenchViewModel;
  }

  @NonNull
  public static FragmentWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always inflates R.layout.fragment_workbench, and the type argument makes the result a
    // FragmentWorkbenchBinding.
    return ViewDataBinding.<FragmentWorkbenchBinding>inflateInternal(inflater, R.layout.fragment_workbench, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWorkbenchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the inflated tree unattached, so the caller adds the root
    // view.
    return ViewDataBinding.<FragmentWorkbenchBinding>inflateInternal(inflater, R.layout.fragment_workbench, null, false, component);
  }

  public static FragmentWorkbenchBinding bind(@NonNull View view) {
    // Uses the default component, which is the same path the two inflate overloads without a
    // component take.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWorkbenchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from R.layout.fragment_workbench, whose id
    // is passed so the matching binding is built.
    return (FragmentWorkbenchBinding)bind(component, view, R.layout.fragment_workbench);
  }
}
