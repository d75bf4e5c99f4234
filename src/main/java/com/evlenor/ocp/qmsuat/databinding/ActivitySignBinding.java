/*
 * Abstract base of the sign layout's binding; it declares no views and only forwards its
 * constructor arguments to ViewDataBinding.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivitySignBinding extends ViewDataBinding {

  protected ActivitySignBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
