/*
 * Wraps the activity_user_info layout so callers get each listed child view as a typed, non-null
 * field instead of calling findViewById again and again. Both inflate overloads end in bind. bind
 * looks up the 33 IDs in a fixed order under the ScrollView root, stops at the first one that is
 * absent, and throws with that ID's resource name. Only when every lookup succeeds does the
 * private constructor run. The object holds nothing but final references to the views of the one
 * hierarchy it was bound to, so inflating again gives a new binding with new views.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

/**
 * The constructor is private, so instances come only from bind, and every public field is known to
 * be non-null once a binding exists.
 */
public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot; it is typed as
   * ScrollView because bind casts the view it was given to that class.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imUserDetail;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayoutCompat llAccredit;

  /**
   * Declared as a RelativeLayout even though most ll-prefixed fields are LinearLayoutCompat. The
   * type must match the layout's actual view, or the cast in bind fails.
   */
  @NonNull
  public final RelativeLayout llBusiness;

  @NonNull
  public final LinearLayoutCompat llClearCache;

  @NonNull
  public final LinearLayoutCompat llHeader;

  @NonNull
  public final LinearLayoutCompat llLogout;

  @NonNull
  public final LinearLayoutCompat llOffLine;

  @NonNull
  public final LinearLayoutCompat llPersonUserHistory;

  @NonNull
  public final LinearLayoutCompat llPrivacyPolicy;

  @NonNull
  public final LinearLayoutCompat llRole;

  @NonNull
  public final LinearLayoutCompat llSystemLog;

  @NonNull
  public final LinearLayoutCompat llUnit;

  @NonNull
  public final LinearLayoutCompat llVersion;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView textview;

  @NonNull
  public final TextView tvAccredit;

  @NonNull
  public final TextView tvBip;

  @NonNull
  public final TextView tvBusiness;

  @NonNull
  public final TextView tvBusinessText;

  @NonNull
  public final TextView tvClearCaches;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOffLine;

  @NonNull
  public final TextView tvPersonUserHistory;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvRoleText;

  @NonNull
  public final TextView tvSystemLog;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvUnitText;

  @NonNull
  public final TextView tvVersion;

  /**
   * Only stores references. Every null check happens in bind before this is called, so the
   * constructor does none of its own.
   */
  private ActivityUserInfoBinding(@NonNull ScrollView rootView, @NonNull ImageView imUserDetail,
      @NonNull ImageView ivBack, @NonNull LinearLayoutCompat llAccredit,
      @NonNull RelativeLayout llBusiness, @NonNull LinearLayoutCompat llClearCache,
      @NonNull LinearLayoutCompat llHeader, @NonNull LinearLayoutCompat llLogout,
      @NonNull LinearLayoutCompat llOffLine, @NonNull LinearLayoutCompat llPersonUserHistory,
      @NonNull LinearLayoutCompat llPrivacyPolicy, @NonNull LinearLayoutCompat llRole,
      @NonNull LinearLayoutCompat llSystemLog, @NonNull LinearLayoutCompat llUnit,
      @NonNull LinearLayoutCompat llVersion, @NonNull RelativeLayout rlHead,
      @NonNull RelativeLayout rlTitle, @NonNull TextView textview, @NonNull TextView tvAccredit,
      @NonNull TextView tvBip, @NonNull TextView tvBusiness, @NonNull TextView tvBusinessText,
      @NonNull TextView tvClearCaches, @NonNull TextView tvName, @NonNull TextView tvOffLine,
      @NonNull TextView tvPersonUserHistory, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvRole, @NonNull TextView tvRoleText, @NonNull TextView tvSystemLog,
      @NonNull TextView tvTitle, @NonNull TextView tvUnit, @NonNull TextView tvUnitText,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.imUserDetail = imUserDetail;
    this.ivBack = ivBack;
    this.llAccredit = llAccredit;
    this.llBusiness = llBusiness;
    this.llClearCache = llClearCache;
    this.llHeader = llHeader;
    this.llLogout = llLogout;
    this.llOffLine = llOffLine;
    this.llPersonUserHistory = llPersonUserHistory;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llRole = llRole;
    this.llSystemLog = llSystemLog;
    this.llUnit = llUnit;
    this.llVersion = llVersion;
    this.rlHead = rlHead;
    this.rlTitle = rlTitle;
    this.textview = textview;
    this.tvAccredit = tvAccredit;
    this.tvBip = tvBip;
    this.tvBusiness = tvBusiness;
    this.tvBusinessText = tvBusinessText;
    this.tvClearCaches = tvClearCaches;
    this.tvName = tvName;
    this.tvOffLine = tvOffLine;
    this.tvPersonUserHistory = tvPersonUserHistory;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvRole = tvRole;
    this.tvRoleText = tvRoleText;
    this.tvSystemLog = tvSystemLog;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.tvUnitText = tvUnitText;
    this.tvVersion = tvVersion;
  }

  /**
   * Returns the same ScrollView that was passed to bind, narrowed from ViewBinding's View return
   * type so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and false. The root's layout_ attributes
   * therefore produce no layout parameters, because there is no container to resolve them against.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout parameters that suit that
    // parent without attaching the view yet. Attaching is done separately below, so bind always
    // receives the inflated root rather than the parent, which inflating with attach set to true
    // would return.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    // A true flag needs a non-null parent. The one-argument overload passes null together with
    // false, so it never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required IDs, such as a view already inflated
   * elsewhere; findViewById also matches the root itself. The root must be a ScrollView, or the
   * final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The labeled block stands in for 33 nested ifs. A failed lookup breaks out with id still set
    // to the ID that failed, then falls through to the error path below. For example, if ll_role
    // is absent, the ten lookups before it succeed, id equals R.id.ll_role at the break, and the
    // remaining lookups never run.
    missingId: {
      id = R.id.im_user_detail;
      // If a view exists under this ID but has a different class, this cast throws
      // ClassCastException rather than the missing-view exception; the same holds for each cast
      // that follows.
      ImageView imUserDetail = (ImageView) rootView.findViewById(id);
      if (imUserDetail == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_accredit;
      LinearLayoutCompat llAccredit = (LinearLayoutCompat) rootView.findViewById(id);
      if (llAccredit == null) {
        break missingId;
      }

      id = R.id.ll_business;
      RelativeLayout llBusiness = (RelativeLayout) rootView.findViewById(id);
      if (llBusiness == null) {
        break missingId;
      }

      id = R.id.ll_clear_cache;
      LinearLayoutCompat llClearCache = (LinearLayoutCompat) rootView.findViewById(id);
      if (llClearCache == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayoutCompat llHeader = (LinearLayoutCompat) rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_logout;
      LinearLayoutCompat llLogout = (LinearLayoutCompat) rootView.findViewById(id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.ll_off_line;
      LinearLayoutCompat llOffLine = (LinearLayoutCompat) rootView.findViewById(id);
      if (llOffLine == null) {
        break missingId;
      }

      id = R.id.ll_person_user_history;
      LinearLayoutCompat llPersonUserHistory = (LinearLayoutCompat) rootView.findViewById(id);
      if (llPersonUserHistory == null) {
        break missingId;
      }

      id = R.id.ll_privacy_policy;
      LinearLayoutCompat llPrivacyPolicy = (LinearLayoutCompat) rootView.findViewById(id);
      if (llPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.ll_role;
      LinearLayoutCompat llRole = (LinearLayoutCompat) rootView.findViewById(id);
      if (llRole == null) {
        break missingId;
      }

      id = R.id.ll_system_log;
      LinearLayoutCompat llSystemLog = (LinearLayoutCompat) rootView.findViewById(id);
      if (llSystemLog == null) {
        break missingId;
      }

      id = R.id.ll_unit;
      LinearLayoutCompat llUnit = (LinearLayoutCompat) rootView.findViewById(id);
      if (llUnit == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayoutCompat llVersion = (LinearLayoutCompat) rootView.findViewById(id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = (RelativeLayout) rootView.findViewById(id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = (RelativeLayout) rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = (TextView) rootView.findViewById(id);
      if (textview == null) {
        break missingId;
      }

      id = R.id.tv_accredit;
      TextView tvAccredit = (TextView) rootView.findViewById(id);
      if (tvAccredit == null) {
        break missingId;
      }

      id = R.id.tv_bip;
      TextView tvBip = (TextView) rootView.findViewById(id);
      if (tvBip == null) {
        break missingId;
      }

      id = R.id.tv_business;
      TextView tvBusiness = (TextView) rootView.findViewById(id);
      if (tvBusiness == null) {
        break missingId;
      }

      id = R.id.tv_business_text;
      TextView tvBusinessText = (TextView) rootView.findViewById(id);
      if (tvBusinessText == null) {
        break missingId;
      }

      id = R.id.tv_clear_caches;
      TextView tvClearCaches = (TextView) rootView.findViewById(id);
      if (tvClearCaches == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_off_line;
      TextView tvOffLine = (TextView) rootView.findViewById(id);
      if (tvOffLine == null) {
        break missingId;
      }

      id = R.id.tv_person_user_history;
      TextView tvPersonUserHistory = (TextView) rootView.findViewById(id);
      if (tvPersonUserHistory == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = (TextView) rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView tvRole = (TextView) rootView.findViewById(id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tv_role_text;
      TextView tvRoleText = (TextView) rootView.findViewById(id);
      if (tvRoleText == null) {
        break missingId;
      }

      id = R.id.tv_system_log;
      TextView tvSystemLog = (TextView) rootView.findViewById(id);
      if (tvSystemLog == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = (TextView) rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_unit_text;
      TextView tvUnitText = (TextView) rootView.findViewById(id);
      if (tvUnitText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all 33 lookups found a view. The root's type is not checked until this
      // point, so a root that is not a ScrollView fails here, after every lookup has passed.
      return new ActivityUserInfoBinding((ScrollView) rootView, imUserDetail, ivBack, llAccredit,
          llBusiness, llClearCache, llHeader, llLogout, llOffLine, llPersonUserHistory,
          llPrivacyPolicy, llRole, llSystemLog, llUnit, llVersion, rlHead, rlTitle, textview,
          tvAccredit, tvBip, tvBusiness, tvBusinessText, tvClearCaches, tvName, tvOffLine,
          tvPersonUserHistory, tvPrivacyPolicy, tvRole, tvRoleText, tvSystemLog, tvTitle, tvUnit,
          tvUnitText, tvVersion);
    }
    // getResourceName turns the integer ID into its package:type/entry form, for example a name
    // ending in id/ll_role. It throws Resources.NotFoundException instead if these resources do
    // not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is reported. Once that view is added, the next run
    // may reveal another missing one further down the list.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
