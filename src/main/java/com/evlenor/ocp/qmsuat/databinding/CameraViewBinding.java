/*
 * Holds typed references to the camera view layout: a ConstraintLayout root, a CameraX
 * PreviewView, an ImageView, two LinearLayouts, a TextView and a nested ConstraintLayout. The
 * inflate overloads create the tree and end in bind. bind resolves the six children once, in a
 * fixed order, and throws on the first one missing. A returned binding therefore always has every
 * field non-null.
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
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class CameraViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraImage;

  @NonNull
  public final LinearLayout cameraOk;

  @NonNull
  public final LinearLayout cameraSnap;

  /**
   * Found by R.id.constraintLayout and distinct from rootView, unless the root itself carries that
   * ID. findViewById also checks the view it is called on.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView snapCenter;

  @NonNull
  public final PreviewView viewFinder;

  private CameraViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cameraImage,
      @NonNull LinearLayout cameraOk, @NonNull LinearLayout cameraSnap,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView snapCenter,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.cameraImage = cameraImage;
    this.cameraOk = cameraOk;
    this.cameraSnap = cameraSnap;
    this.constraintLayout = constraintLayout;
    this.snapCenter = snapCenter;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses parent only to create matching layout params; the addView below attaches the
   * root when asked. The returned binding thus always wraps the layout root rather than the
   * parent. attachToParent true with a null parent throws.
   */
  @NonNull
  public static CameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves id pointing at the view that was absent. For
    // example, a missing snap_center leaves id at R.id.snap_center, and the message names it.
    int id;
    missingId: {
      id = R.id.camera_image;
      ImageView cameraImage = rootView.findViewById(id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.camera_ok;
      LinearLayout cameraOk = rootView.findViewById(id);
      if (cameraOk == null) {
        break missingId;
      }

      id = R.id.camera_snap;
      LinearLayout cameraSnap = rootView.findViewById(id);
      if (cameraSnap == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The snap_center ID is also resolved by Camera3Binding, but each lookup only searches the
      // tree passed to this method.
      id = R.id.snap_center;
      TextView snapCenter = rootView.findViewById(id);
      if (snapCenter == null) {
        break missingId;
      }

      id = R.id.view_finder;
      PreviewView viewFinder = rootView.findViewById(id);
      if (viewFinder == null) {
        break missingId;
      }

      // All six children are non-null here. The root cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new CameraViewBinding((ConstraintLayout) rootView, cameraImage, cameraOk, cameraSnap,
          constraintLayout, snapCenter, viewFinder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
