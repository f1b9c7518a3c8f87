/*
 * Gives typed access to the clear-cache dialog layout's four text views, including its cancel and
 * confirm texts. inflate creates the views from the layout resource and passes the root to bind.
 * bind finds each text in a fixed order and returns the binding only when all four exist.
 * Otherwise it throws, naming the first missing ID.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class DialogClearCacheBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookstoreMenuLocalReading;

  @NonNull
  public final TextView bookstoreMenuNightModel;

  @NonNull
  public final TextView clearCacheCancel;

  @NonNull
  public final TextView clearCacheSure;

  private DialogClearCacheBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookstoreMenuLocalReading, @NonNull TextView bookstoreMenuNightModel,
      @NonNull TextView clearCacheCancel, @NonNull TextView clearCacheSure) {
    this.rootView = rootView;
    this.bookstoreMenuLocalReading = bookstoreMenuLocalReading;
    this.bookstoreMenuNightModel = bookstoreMenuNightModel;
    this.clearCacheCancel = clearCacheCancel;
    this.clearCacheSure = clearCacheSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClearCacheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClearCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams; attaching happens next and requires a
    // non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_clear_cache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClearCacheBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The four lookups share the single id variable, so after a break it holds the ID of the
    // lookup that failed.
    missingId: {
      id = R.id.bookstore_menu_local_reading;
      TextView bookstoreMenuLocalReading = rootView.findViewById(id);
      if (bookstoreMenuLocalReading == null) {
        break missingId;
      }

      id = R.id.bookstore_menu_night_model;
      TextView bookstoreMenuNightModel = rootView.findViewById(id);
      if (bookstoreMenuNightModel == null) {
        break missingId;
      }

      id = R.id.clear_cache_cancel;
      TextView clearCacheCancel = rootView.findViewById(id);
      if (clearCacheCancel == null) {
        break missingId;
      }

      id = R.id.clear_cache_sure;
      TextView clearCacheSure = rootView.findViewById(id);
      if (clearCacheSure == null) {
        break missingId;
      }

      // Unlike some sibling bindings, no field here aliases the root. The cast requires the
      // layout's root to be a LinearLayout.
      return new DialogClearCacheBinding((LinearLayout) rootView, bookstoreMenuLocalReading,
          bookstoreMenuNightModel, clearCacheCancel, clearCacheSure);
    }
    // Example: if only clear_cache_sure is absent, the first three lookups succeed, and the
    // exception names R.id.clear_cache_sure by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
