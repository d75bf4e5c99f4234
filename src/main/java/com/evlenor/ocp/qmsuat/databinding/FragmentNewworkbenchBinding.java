/*
 * Exposes six views of one layout as public final fields: a list, four linear layouts and a text
 * view. It also holds a NewWorkbenchModel for them. The subclass supplies the views through the
 * constructor and implements setNewWorkbenchModel. Four parameters share the LinearLayout type, so
 * passing them in the wrong order compiles but binds the wrong panels.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ocp.activity.main.newworkbench.NewWorkbenchModel;

public abstract class FragmentNewworkbenchBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView applist;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout llSearchPage;

  @NonNull
  public final LinearLayout showAppNoData;

  @NonNull
  public final LinearLayout showNoData;

  @NonNull
  public final TextView workMoreApp;

  @Bindable
  protected NewWorkbenchModel mNewWorkbenchModel;

  protected FragmentNewworkbenchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView applist, LinearLayout content, LinearLayout llSearchPage,
      LinearLayout showAppNoData, LinearLayout showNoData, TextView workMoreApp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applist = applist;
    this.content = content;
    this.llSearchPage = llSearchPage;
    this.showAppNoData = showAppNoData;
    this.showNoData = showNoData;
    this.workMoreApp = workMoreApp;
  }

  public abstract void setNewWorkbenchModel(@Nullable NewWorkbenchModel newWorkbenchModel);
}
