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
 * A view binding for item_my_to_do_list.xml.
 */
public final class ItemMyToDoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView busiName;

  @NonNull
  public final ImageView homeCountIcon;

  @NonNull
  public final TextView todoNum;

  @NonNull
  public final TextView todoRead;

  @NonNull
  public final TextView totalNum;

  private ItemMyToDoListBinding(@NonNull LinearLayout rootView, @NonNull TextView busiName,
      @NonNull ImageView homeCountIcon, @NonNull TextView todoNum, @NonNull TextView todoRead,
      @NonNull TextView totalNum) {
    this.rootView = rootView;
    this.busiName = busiName;
    this.homeCountIcon = homeCountIcon;
    this.todoNum = todoNum;
    this.todoRead = todoRead;
    this.totalNum = totalNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyToDoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyToDoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root, not the parent. When
    // attachToParent is true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_my_to_do_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyToDoListBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the constructor, so a binding with a null field
    // can never be built.
    missingId: {
      id = R.id.busi_name;
      TextView busiName = rootView.findViewById(id);
      if (busiName == null) {
        break missingId;
      }

      id = R.id.home_count_icon;
      ImageView homeCountIcon = rootView.findViewById(id);
      if (homeCountIcon == null) {
        break missingId;
      }

      id = R.id.todoNum;
      TextView todoNum = rootView.findViewById(id);
      if (todoNum == null) {
        break missingId;
      }

      id = R.id.todo_read;
      TextView todoRead = rootView.findViewById(id);
      if (todoRead == null) {
        break missingId;
      }

      id = R.id.total_num;
      TextView totalNum = rootView.findViewById(id);
      if (totalNum == null) {
        break missingId;
      }

      // Reached only if all five lookups returned non-null. The root must be a LinearLayout for
      // this cast to succeed.
      return new ItemMyToDoListBinding((LinearLayout) rootView, busiName, homeCountIcon, todoNum,
          todoRead, totalNum);
    }
    // Example: a layout without total_num passes the first four lookups, leaves id at
    // R.id.total_num, and fails here with that ID's resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
