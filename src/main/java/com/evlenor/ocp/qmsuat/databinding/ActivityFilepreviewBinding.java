/*
 * Wraps the activity_filepreview layout, rooted at a LinearLayout, and exposes thirty views: a
 * button, texts, images, a grid view, a horizontal scroll view, a progress bar and nested layouts.
 * inflate builds the view tree and passes it to bind. bind fetches each child by id in a fixed
 * order and stops at the first null result, throwing an exception named after that id. Only when
 * every lookup succeeds does bind call the private constructor, so every public field of a
 * returned instance is non-null. Each field is final and set once in that constructor.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ActivityFilepreviewBinding implements ViewBinding {
  /**
   * Outer LinearLayout returned by getRoot. It is the view bind received, so every lookup in bind
   * searches it and its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionBtn;

  /**
   * ProgressBar found by R.id.downloadProgress. llDownloadProgress and tvFilepreviewPrograss are
   * separate views, each looked up by its own id.
   */
  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final TextView fileDpiTv;

  /**
   * GridView found by file_gridView_header. The id keeps its mixed case in R.id, so the lookup
   * must use that exact spelling.
   */
  @NonNull
  public final GridView fileGridViewHeader;

  @NonNull
  public final ImageView fileIcon;

  /**
   * Typed as LinearLayout, unlike fileIcon, which is an ImageView. The lookup result is assigned
   * to this type, so a different view class under this id would throw ClassCastException inside
   * bind.
   */
  @NonNull
  public final LinearLayout fileIcon1;

  @NonNull
  public final RelativeLayout fileLayout;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ImageView filePortraitIv;

  /**
   * HorizontalScrollView. A plain ScrollView under file_scrollView would fail the cast, because
   * neither class extends the other.
   */
  @NonNull
  public final HorizontalScrollView fileScrollView;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView fileUsernameTv;

  @NonNull
  public final ImageView filejiami;

  @NonNull
  public final ImageView ivCancelDown;

  @NonNull
  public final ImageView ivProjection;

  @NonNull
  public final RelativeLayout layoutAll;

  @NonNull
  public final LinearLayout layoutFileGrid;

  @NonNull
  public final RelativeLayout layoutReadcount;

  @NonNull
  public final RelativeLayout layoutShareInfo;

  @NonNull
  public final LinearLayout llDownloadProgress;

  @NonNull
  public final LinearLayout llProjection;

  @NonNull
  public final LinearLayout llSecret;

  @NonNull
  public final TextView previewBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final ImageView triangleOpinionForward;

  /**
   * Held as an ImageView despite the tv prefix, so TextView setters are not available on it.
   */
  @NonNull
  public final ImageView tvCountMore;

  /**
   * The field name keeps the spelling of its id, tv_filepreview_prograss.
   */
  @NonNull
  public final TextView tvFilepreviewPrograss;

  @NonNull
  public final TextView tvProjection;

  @NonNull
  public final TextView tvReadcount;

  /**
   * Private, so instances come only from bind, which passes views only after its null checks. The
   * parameters follow the field order, and bind's call must match them position by position. Many
   * parameters share a type, so swapping two TextView arguments would still compile but wire the
   * wrong views to the fields.
   */
  private ActivityFilepreviewBinding(@NonNull LinearLayout rootView, @NonNull Button actionBtn,
      @NonNull ProgressBar downloadProgress, @NonNull TextView fileDpiTv,
      @NonNull GridView fileGridViewHeader, @NonNull ImageView fileIcon,
      @NonNull LinearLayout fileIcon1, @NonNull RelativeLayout fileLayout,
      @NonNull TextView fileName, @NonNull ImageView filePortraitIv,
      @NonNull HorizontalScrollView fileScrollView, @NonNull TextView fileSize,
      @NonNull TextView fileUsernameTv, @NonNull ImageView filejiami,
      @NonNull ImageView ivCancelDown, @NonNull ImageView ivProjection,
      @NonNull RelativeLayout layoutAll, @NonNull LinearLayout layoutFileGrid,
      @NonNull RelativeLayout layoutReadcount, @NonNull RelativeLayout layoutShareInfo,
      @NonNull LinearLayout llDownloadProgress, @NonNull LinearLayout llProjection,
      @NonNull LinearLayout llSecret, @NonNull TextView previewBtn, @NonNull TextView title,
      @NonNull ImageView titleBack, @NonNull ImageView triangleOpinionForward,
      @NonNull ImageView tvCountMore, @NonNull TextView tvFilepreviewPrograss,
      @NonNull TextView tvProjection, @NonNull TextView tvReadcount) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.downloadProgress = downloadProgress;
    this.fileDpiTv = fileDpiTv;
    this.fileGridViewHeader = fileGridViewHeader;
    this.fileIcon = fileIcon;
    this.fileIcon1 = fileIcon1;
    this.fileLayout = fileLayout;
    this.fileName = fileName;
    this.filePortraitIv = filePortraitIv;
    this.fileScrollView = fileScrollView;
    this.fileSize = fileSize;
    this.fileUsernameTv = fileUsernameTv;
    this.filejiami = filejiami;
    this.ivCancelDown = ivCancelDown;
    this.ivProjection = ivProjection;
    this.layoutAll = layoutAll;
    this.layoutFileGrid = layoutFileGrid;
    this.layoutReadcount = layoutReadcount;
    this.layoutShareInfo = layoutShareInfo;
    this.llDownloadProgress = llDownloadProgress;
    this.llProjection = llProjection;
    this.llSecret = llSecret;
    this.previewBtn = previewBtn;
    this.title = title;
    this.titleBack = titleBack;
    this.triangleOpinionForward = triangleOpinionForward;
    this.tvCountMore = tvCountMore;
    this.tvFilepreviewPrograss = tvFilepreviewPrograss;
    this.tvProjection = tvProjection;
    this.tvReadcount = tvReadcount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no container to build
   * LayoutParams from.
   */
  @NonNull
  public static ActivityFilepreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilepreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching is done by addView below when requested,
    // and a null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.activity_filepreview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilepreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which names it in the exception.
    int id;
    // The checks run in the order below. If several views are missing, only the first in this
    // order is named.
    missingId: {
      id = R.id.actionBtn;
      Button actionBtn = rootView.findViewById(id);
      if (actionBtn == null) {
        break missingId;
      }

      // Example: a layout lacking both downloadProgress and title stops here. The message then
      // ends with a name of the form package:id/downloadProgress, and title is never checked.
      id = R.id.downloadProgress;
      ProgressBar downloadProgress = rootView.findViewById(id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.file_dpi_tv;
      TextView fileDpiTv = rootView.findViewById(id);
      if (fileDpiTv == null) {
        break missingId;
      }

      id = R.id.file_gridView_header;
      GridView fileGridViewHeader = rootView.findViewById(id);
      if (fileGridViewHeader == null) {
        break missingId;
      }

      id = R.id.fileIcon;
      ImageView fileIcon = rootView.findViewById(id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.fileIcon1;
      LinearLayout fileIcon1 = rootView.findViewById(id);
      if (fileIcon1 == null) {
        break missingId;
      }

      id = R.id.file_layout;
      RelativeLayout fileLayout = rootView.findViewById(id);
      if (fileLayout == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_portrait_iv;
      ImageView filePortraitIv = rootView.findViewById(id);
      if (filePortraitIv == null) {
        break missingId;
      }

      id = R.id.file_scrollView;
      HorizontalScrollView fileScrollView = rootView.findViewById(id);
      if (fileScrollView == null) {
        break missingId;
      }

      id = R.id.fileSize;
      TextView fileSize = rootView.findViewById(id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.file_username_tv;
      TextView fileUsernameTv = rootView.findViewById(id);
      if (fileUsernameTv == null) {
        break missingId;
      }

      id = R.id.filejiami;
      ImageView filejiami = rootView.findViewById(id);
      if (filejiami == null) {
        break missingId;
      }

      id = R.id.iv_cancel_down;
      ImageView ivCancelDown = rootView.findViewById(id);
      if (ivCancelDown == null) {
        break missingId;
      }

      id = R.id.iv_projection;
      ImageView ivProjection = rootView.findViewById(id);
      if (ivProjection == null) {
        break missingId;
      }

      id = R.id.layout_all;
      RelativeLayout layoutAll = rootView.findViewById(id);
      if (layoutAll == null) {
        break missingId;
      }

      id = R.id.layout_file_grid;
      LinearLayout layoutFileGrid = rootView.findViewById(id);
      if (layoutFileGrid == null) {
        break missingId;
      }

      id = R.id.layout_readcount;
      RelativeLayout layoutReadcount = rootView.findViewById(id);
      if (layoutReadcount == null) {
        break missingId;
      }

      id = R.id.layout_share_info;
      RelativeLayout layoutShareInfo = rootView.findViewById(id);
      if (layoutShareInfo == null) {
        break missingId;
      }

      id = R.id.ll_download_progress;
      LinearLayout llDownloadProgress = rootView.findViewById(id);
      if (llDownloadProgress == null) {
        break missingId;
      }

      id = R.id.ll_projection;
      LinearLayout llProjection = rootView.findViewById(id);
      if (llProjection == null) {
        break missingId;
      }

      id = R.id.ll_secret;
      LinearLayout llSecret = rootView.findViewById(id);
      if (llSecret == null) {
        break missingId;
      }

      id = R.id.previewBtn;
      TextView previewBtn = rootView.findViewById(id);
      if (previewBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.triangle_opinion_forward;
      ImageView triangleOpinionForward = rootView.findViewById(id);
      if (triangleOpinionForward == null) {
        break missingId;
      }

      // R.id.tv_count_more is read into an ImageView. A TextView under that id would throw
      // ClassCastException instead of reaching the null check.
      id = R.id.tv_count_more;
      ImageView tvCountMore = rootView.findViewById(id);
      if (tvCountMore == null) {
        break missingId;
      }

      id = R.id.tv_filepreview_prograss;
      TextView tvFilepreviewPrograss = rootView.findViewById(id);
      if (tvFilepreviewPrograss == null) {
        break missingId;
      }

      id = R.id.tv_projection;
      TextView tvProjection = rootView.findViewById(id);
      if (tvProjection == null) {
        break missingId;
      }

      id = R.id.tv_readcount;
      TextView tvReadcount = rootView.findViewById(id);
      if (tvReadcount == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeed. The root cast throws ClassCastException if
      // the tree's root is not a LinearLayout.
      return new ActivityFilepreviewBinding((LinearLayout) rootView, actionBtn, downloadProgress,
          fileDpiTv, fileGridViewHeader, fileIcon, fileIcon1, fileLayout, fileName, filePortraitIv,
          fileScrollView, fileSize, fileUsernameTv, filejiami, ivCancelDown, ivProjection,
          layoutAll, layoutFileGrid, layoutReadcount, layoutShareInfo, llDownloadProgress,
          llProjection, llSecret, previewBtn, title, titleBack, triangleOpinionForward, tvCountMore,
          tvFilepreviewPrograss, tvProjection, tvReadcount);
    }
    // id still holds the value set just before the failing lookup, so the name matches the missing
    // view. getResourceName throws Resources.NotFoundException if these resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
