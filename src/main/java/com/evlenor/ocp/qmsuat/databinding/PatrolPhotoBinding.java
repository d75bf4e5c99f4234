/*
 * Wraps the patrol_photo layout so callers can use its camera preview, snapshot controls, clock
 * and project label as typed fields instead of repeated lookups. inflate builds the tree and hands
 * it to bind. Callers can also call bind on a view they already inflated. bind resolves each child
 * once and fails fast if any is absent. The private constructor only stores the results, and since
 * every field is final an instance stays tied to one view tree.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class PatrolPhotoBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind casts the passed view to ConstraintLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cameraSnap;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final TextView projectName;

  @NonNull
  public final TextView snapCenter;

  @NonNull
  public final TextClock textClock;

  @NonNull
  public final PreviewView viewFinder;

  private PatrolPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout cameraSnap,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView preview,
      @NonNull TextView projectName, @NonNull TextView snapCenter, @NonNull TextClock textClock,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.cameraSnap = cameraSnap;
    this.constraintLayout = constraintLayout;
    this.preview = preview;
    this.projectName = projectName;
    this.snapCenter = snapCenter;
    this.textClock = textClock;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatrolPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is built detached, and no layout params are derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatrolPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. When
    // attaching, the view is added by hand so that bind receives the layout's own root rather than
    // the parent the inflater would return.
    View root = inflater.inflate(R.layout.patrol_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatrolPhotoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the identifier that was not
    // found. For example, with camera_snap present and constraintLayout absent, the message names
    // constraintLayout.
    missingId: {
      id = R.id.camera_snap;
      // findViewById searches rootView and its descendants. A match of another view type fails
      // this cast with ClassCastException instead of reaching the null check.
      LinearLayout cameraSnap = (LinearLayout) rootView.findViewById(id);
      if (cameraSnap == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = (ImageView) rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.projectName;
      TextView projectName = (TextView) rootView.findViewById(id);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.snap_center;
      TextView snapCenter = (TextView) rootView.findViewById(id);
      if (snapCenter == null) {
        break missingId;
      }

      id = R.id.text_clock;
      TextClock textClock = (TextClock) rootView.findViewById(id);
      if (textClock == null) {
        break missingId;
      }

      id = R.id.view_finder;
      PreviewView viewFinder = (PreviewView) rootView.findViewById(id);
      if (viewFinder == null) {
        break missingId;
      }

      return new PatrolPhotoBinding((ConstraintLayout) rootView, cameraSnap, constraintLayout,
          preview, projectName, snapCenter, textClock, viewFinder);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
