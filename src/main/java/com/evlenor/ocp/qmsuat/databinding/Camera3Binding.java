/*
 * Holds typed references to twelve views of the camera3 layout under a ConstraintLayout root.
 * These include a CameraX PreviewView, a RecyclerView, a TextClock, a CardView, two LinearLayouts
 * and several TextViews. The inflate overloads create the tree and delegate to bind. bind looks up
 * all twelve children once, in a fixed order, and builds the binding only after every lookup
 * succeeds. A caller can then reach each view through a final field without further searches. If
 * any child is missing, no binding is returned and a NullPointerException names the first missing
 * ID.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

/**
 * A view Binding object can inflate XML layout resources and provide type-safe references to the
 * views within them.
 */
public final class Camera3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView camera3Recycler;

  @NonNull
  public final TextView camera3Save;

  @NonNull
  public final LinearLayout camera3Snap;

  @NonNull
  public final PreviewView camera3View;

  @NonNull
  public final TextView clearText;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final CardView editText;

  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final TextView noneText;

  @NonNull
  public final TextView projectName;

  @NonNull
  public final TextView snapCenter;

  @NonNull
  public final TextClock textClock;

  /**
   * Parameters arrive in the same order bind resolves them, and every one was checked non-null
   * before this constructor runs.
   */
  private Camera3Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView camera3Recycler, @NonNull TextView camera3Save,
      @NonNull LinearLayout camera3Snap, @NonNull PreviewView camera3View,
      @NonNull TextView clearText, @NonNull TextView closeText, @NonNull CardView editText,
      @NonNull LinearLayout line1, @NonNull TextView noneText, @NonNull TextView projectName,
      @NonNull TextView snapCenter, @NonNull TextClock textClock) {
    this.rootView = rootView;
    this.camera3Recycler = camera3Recycler;
    this.camera3Save = camera3Save;
    this.camera3Snap = camera3Snap;
    this.camera3View = camera3View;
    this.clearText = clearText;
    this.closeText = closeText;
    this.editText = editText;
    this.line1 = line1;
    this.noneText = noneText;
    this.projectName = projectName;
    this.snapCenter = snapCenter;
    this.textClock = textClock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Camera3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with parent but attachToParent false gives the root the parent's layout params
   * without attaching it. The later addView attaches it when requested, so the binding always
   * wraps the layout root. A null parent with attachToParent true throws.
   */
  @NonNull
  public static Camera3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Camera3Binding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it identifies the view that failed.
    // For example, a missing close_text leaves id at R.id.close_text even though the earlier
    // lookups succeeded.
    int id;
    missingId: {
      id = R.id.camera3_recycler;
      RecyclerView camera3Recycler = rootView.findViewById(id);
      if (camera3Recycler == null) {
        break missingId;
      }

      id = R.id.camera3_save;
      TextView camera3Save = rootView.findViewById(id);
      if (camera3Save == null) {
        break missingId;
      }

      id = R.id.camera3_snap;
      LinearLayout camera3Snap = rootView.findViewById(id);
      if (camera3Snap == null) {
        break missingId;
      }

      // camera3_view must be a CameraX PreviewView; the assignment would fail with
      // ClassCastException if that ID were on another view type.
      id = R.id.camera3_view;
      PreviewView camera3View = rootView.findViewById(id);
      if (camera3View == null) {
        break missingId;
      }

      id = R.id.clear_text;
      TextView clearText = rootView.findViewById(id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.close_text;
      TextView closeText = rootView.findViewById(id);
      if (closeText == null) {
        break missingId;
      }

      // The field named editText holds a CardView, so only CardView methods are available through
      // it.
      id = R.id.edit_text;
      CardView editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.line1;
      LinearLayout line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.none_text;
      TextView noneText = rootView.findViewById(id);
      if (noneText == null) {
        break missingId;
      }

      id = R.id.projectName;
      TextView projectName = rootView.findViewById(id);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.snap_center;
      TextView snapCenter = rootView.findViewById(id);
      if (snapCenter == null) {
        break missingId;
      }

      id = R.id.text_clock;
      TextClock textClock = rootView.findViewById(id);
      if (textClock == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root must itself be a ConstraintLayout
      // or the cast throws.
      return new Camera3Binding((ConstraintLayout) rootView, camera3Recycler, camera3Save,
          camera3Snap, camera3View, clearText, closeText, editText, line1, noneText, projectName,
          snapCenter, textClock);
    }
    // getResourceName turns the numeric ID into a readable name for the message, so the error
    // shows which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
