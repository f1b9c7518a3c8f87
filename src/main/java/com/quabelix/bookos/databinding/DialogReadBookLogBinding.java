/*
 * Binds the dialog_read_book_log layout: a LinearLayout root with four TextView children. Two of
 * those children use the same bookstore_menu IDs that dialog_permission_set uses. inflate builds
 * the tree and hands the root to bind. bind finds each child by ID in declaration order and throws
 * a NullPointerException with the first missing ID's name, or else returns a binding whose final
 * fields reference the found views.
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

public final class DialogReadBookLogBinding implements ViewBinding {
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

  private DialogReadBookLogBinding(@NonNull LinearLayout rootView,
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
  public static DialogReadBookLogBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadBookLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the layout root, which bind needs.
    // Attaching is done separately, only when the flag is true, and parent must not be null in
    // that case.
    View root = inflater.inflate(R.layout.dialog_read_book_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadBookLogBinding bind(@NonNull View rootView) {
    int id;
    // One shared exit path: each check writes id before looking up, so a break carries the failing
    // ID out of the block.
    missingId: {
      id = R.id.bookstore_menu_local_reading;
      // The search covers all of rootView's descendants, so the first matching TextView found
      // anywhere in the tree is used.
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

      // Requires the layout root to be a LinearLayout; any other root type makes the cast throw
      // ClassCastException.
      return new DialogReadBookLogBinding((LinearLayout) rootView, bookstoreMenuLocalReading,
          bookstoreMenuNightModel, clearCacheCancel, clearCacheSure);
    }
    // Converts the numeric id of the first missing view into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
