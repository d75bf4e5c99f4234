/*
 * Binds the cache-management layout to six typed view fields plus its RelativeLayout root, without
 * data binding. Both inflate overloads inflate the layout and hand the root to bind. bind looks up
 * each child by id in a fixed order and builds the binding only if all six are found. Otherwise it
 * throws NullPointerException naming the first missing id.
 */
package com.evlenor.ocp.qmsuat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.R;

public final class ActivityCacheManagementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView cacheSize;

  @NonNull
  public final TextView clear;

  @NonNull
  public final TextView downloadCacheSize;

  @NonNull
  public final TextView downloadClear;

  @NonNull
  public final RelativeLayout rlClearCache;

  private ActivityCacheManagementBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView cacheSize, @NonNull TextView clear, @NonNull TextView downloadCacheSize,
      @NonNull TextView downloadClear, @NonNull RelativeLayout rlClearCache) {
    this.rootView = rootView;
    this.back = back;
    this.cacheSize = cacheSize;
    this.clear = clear;
    this.downloadCacheSize = downloadCacheSize;
    this.downloadClear = downloadClear;
    this.rlClearCache = rlClearCache;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCacheManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCacheManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so bind always receives the
    // inflated root rather than the parent; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_cache_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCacheManagementBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // In this labeled block, each failed lookup breaks out with id already set and skips the
    // constructor; success returns from inside the block, so the code after it runs only on
    // failure.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

      id = R.id.cache_size;
      TextView cacheSize = rootView.findViewById(R.id.cache_size);
      if (cacheSize == null) {
        break missingId;
      }

      id = R.id.clear;
      TextView clear = rootView.findViewById(R.id.clear);
      if (clear == null) {
        break missingId;
      }

      id = R.id.download_cache_size;
      TextView downloadCacheSize = rootView.findViewById(R.id.download_cache_size);
      if (downloadCacheSize == null) {
        break missingId;
      }

      id = R.id.download_clear;
      TextView downloadClear = rootView.findViewById(R.id.download_clear);
      if (downloadClear == null) {
        break missingId;
      }

      id = R.id.rl_clear_cache;
      RelativeLayout rlClearCache = rootView.findViewById(R.id.rl_clear_cache);
      if (rlClearCache == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityCacheManagementBinding((RelativeLayout) rootView, back, cacheSize, clear,
          downloadCacheSize, downloadClear, rlClearCache);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing
    // download_clear view is reported by name rather than number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
