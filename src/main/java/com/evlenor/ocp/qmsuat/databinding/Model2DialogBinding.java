/*
 * Binds the model2_dialog layout, a LinearLayout root containing a RelativeLayout cancel area and
 * two LinearLayouts, normal and patrol, into one object of final fields. The inflate overloads
 * inflate the layout detached, attach it on request and call bind. bind resolves cancel, normal
 * and patrol in that order and throws a NullPointerException naming the first that is missing, so
 * no partly filled binding is ever returned.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class Model2DialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout cancel;

  @NonNull
  public final LinearLayout normal;

  @NonNull
  public final LinearLayout patrol;

  private Model2DialogBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout cancel,
      @NonNull LinearLayout normal, @NonNull LinearLayout patrol) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.normal = normal;
    this.patrol = patrol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Model2DialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Model2DialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the code dereferences parent, so parent must not be null then.
    View root = inflater.inflate(R.layout.model2_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Model2DialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.cancel;
      RelativeLayout cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.normal;
      // normal and patrol are both LinearLayouts, so a view under either id of another type fails
      // its assignment with ClassCastException.
      LinearLayout normal = rootView.findViewById(id);
      if (normal == null) {
        break missingId;
      }

      id = R.id.patrol;
      LinearLayout patrol = rootView.findViewById(id);
      if (patrol == null) {
        break missingId;
      }

      return new Model2DialogBinding((LinearLayout) rootView, cancel, normal, patrol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
