/*
 * Gives typed access to the permission screen's views. inflate builds the tree from the layout
 * resource, and bind looks up ten child views, two of them under platform-defined ids, before
 * handing them to the private constructor. An absent child stops binding with an exception naming
 * that id, so every field of a returned binding is non-null, and the root is held as the
 * RelativeLayout that getRoot returns.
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
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final TextView p1;

  @NonNull
  public final TextView p2;

  @NonNull
  public final TextView p3;

  @NonNull
  public final TextView p4;

  @NonNull
  public final TextView p41;

  @NonNull
  public final TextView p42;

  /**
   * Unlike the p fields above it, this one is a LinearLayout, so the lookup of R.id.p5 needs a
   * view of that type.
   */
  @NonNull
  public final LinearLayout p5;

  /**
   * findViewById checks the view it is called on before its children, so this can be the same
   * object as rootView if the root itself carries root_dialog.
   */
  @NonNull
  public final RelativeLayout rootDialog;

  private ActivityPermissionBinding(@NonNull RelativeLayout rootView, @NonNull TextView button1,
      @NonNull TextView button2, @NonNull TextView p1, @NonNull TextView p2, @NonNull TextView p3,
      @NonNull TextView p4, @NonNull TextView p41, @NonNull TextView p42, @NonNull LinearLayout p5,
      @NonNull RelativeLayout rootDialog) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.p1 = p1;
    this.p2 = p2;
    this.p3 = p3;
    this.p4 = p4;
    this.p41 = p41;
    this.p42 = p42;
    this.p5 = p5;
    this.rootDialog = rootDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = android.R.id.button1;
      TextView button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = android.R.id.button2;
      TextView button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.p1;
      TextView p1 = rootView.findViewById(id);
      if (p1 == null) {
        break missingId;
      }

      id = R.id.p2;
      TextView p2 = rootView.findViewById(id);
      if (p2 == null) {
        break missingId;
      }

      id = R.id.p3;
      TextView p3 = rootView.findViewById(id);
      if (p3 == null) {
        break missingId;
      }

      id = R.id.p4;
      TextView p4 = rootView.findViewById(id);
      if (p4 == null) {
        break missingId;
      }

      // The field names drop the underscore: id p4_1 is stored as p41 and p4_2 as p42.
      id = R.id.p4_1;
      TextView p41 = rootView.findViewById(id);
      if (p41 == null) {
        break missingId;
      }

      id = R.id.p4_2;
      TextView p42 = rootView.findViewById(id);
      if (p42 == null) {
        break missingId;
      }

      id = R.id.p5;
      LinearLayout p5 = rootView.findViewById(id);
      if (p5 == null) {
        break missingId;
      }

      id = R.id.root_dialog;
      RelativeLayout rootDialog = rootView.findViewById(id);
      if (rootDialog == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's top element is a RelativeLayout; otherwise
      // ClassCastException is thrown after all ten lookups have passed.
      return new ActivityPermissionBinding((RelativeLayout) rootView, button1, button2, p1, p2, p3,
          p4, p41, p42, p5, rootDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
