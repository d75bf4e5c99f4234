/*
 * Binds item_myitem, a LinearLayout root holding two ImageViews, two TextViews and one child typed
 * only as View. inflate builds the tree and passes its root to bind. bind finds icon_id,
 * icon_right, last, righttext and title in that order and throws on the first one missing, naming
 * its ID.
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
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

/**
 * A view binding for item_myitem.xml.
 */
public final class ItemMyitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconId;

  @NonNull
  public final ImageView iconRight;

  /**
   * Typed only as View, so bind accepts any widget class for this ID, and callers get only View
   * methods on it without a cast.
   */
  @NonNull
  public final View last;

  @NonNull
  public final TextView righttext;

  @NonNull
  public final TextView title;

  private ItemMyitemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconId,
      @NonNull ImageView iconRight, @NonNull View last, @NonNull TextView righttext,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.iconId = iconId;
    this.iconRight = iconRight;
    this.last = last;
    this.righttext = righttext;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the item root instead of the parent. Attaching by hand
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_myitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyitemBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon_id;
      ImageView iconId = rootView.findViewById(id);
      if (iconId == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageView iconRight = rootView.findViewById(id);
      if (iconRight == null) {
        break missingId;
      }

      // Looked up as a plain View, so unlike the other children no particular widget type is
      // required here.
      id = R.id.last;
      View last = rootView.findViewById(id);
      if (last == null) {
        break missingId;
      }

      id = R.id.righttext;
      TextView righttext = rootView.findViewById(id);
      if (righttext == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // All five lookups succeeded. The root cast requires a LinearLayout at the top of the
      // layout.
      return new ItemMyitemBinding((LinearLayout) rootView, iconId, iconRight, last, righttext,
          title);
    }
    // Example: if righttext is found but title is not, id equals R.id.title and the message names
    // that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
