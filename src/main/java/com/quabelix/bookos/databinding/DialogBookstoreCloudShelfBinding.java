/*
 * Gives typed access to the cloud-shelf dialog layout's five text views and its root, which is
 * also exposed as dialogBookstoreMenu. inflate turns the layout resource into views and passes the
 * root to bind. bind looks up the texts in a fixed order and builds the binding only when all five
 * exist. Otherwise it throws, naming the first absent ID.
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

public final class DialogBookstoreCloudShelfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backupBookshelf;

  @NonNull
  public final TextView backupTime;

  @NonNull
  public final TextView bookstoreMenuLocalReading;

  @NonNull
  public final TextView bookstoreMenuNightModel;

  @NonNull
  public final LinearLayout dialogBookstoreMenu;

  @NonNull
  public final TextView reductionBookshelf;

  private DialogBookstoreCloudShelfBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backupBookshelf, @NonNull TextView backupTime,
      @NonNull TextView bookstoreMenuLocalReading, @NonNull TextView bookstoreMenuNightModel,
      @NonNull LinearLayout dialogBookstoreMenu, @NonNull TextView reductionBookshelf) {
    this.rootView = rootView;
    this.backupBookshelf = backupBookshelf;
    this.backupTime = backupTime;
    this.bookstoreMenuLocalReading = bookstoreMenuLocalReading;
    this.bookstoreMenuNightModel = bookstoreMenuNightModel;
    this.dialogBookstoreMenu = dialogBookstoreMenu;
    this.reductionBookshelf = reductionBookshelf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBookstoreCloudShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookstoreCloudShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching is a separate step that requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bookstore_cloud_shelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookstoreCloudShelfBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Lookups run in field order, and reduction_bookshelf is checked last, after the root
    // assignment. That order decides which ID is reported when several views are missing.
    missingId: {
      id = R.id.backup_bookshelf;
      TextView backupBookshelf = rootView.findViewById(id);
      if (backupBookshelf == null) {
        break missingId;
      }

      id = R.id.backup_time;
      TextView backupTime = rootView.findViewById(id);
      if (backupTime == null) {
        break missingId;
      }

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

      // The root itself serves as this field, so no lookup or null check is needed. The cast
      // requires the layout's root to be a LinearLayout.
      LinearLayout dialogBookstoreMenu = (LinearLayout) rootView;

      id = R.id.reduction_bookshelf;
      TextView reductionBookshelf = rootView.findViewById(id);
      if (reductionBookshelf == null) {
        break missingId;
      }

      // The root appears twice in the constructor call, once as rootView and once as
      // dialogBookstoreMenu.
      return new DialogBookstoreCloudShelfBinding((LinearLayout) rootView, backupBookshelf,
          backupTime, bookstoreMenuLocalReading, bookstoreMenuNightModel, dialogBookstoreMenu,
          reductionBookshelf);
    }
    // Example: with backup_bookshelf and backup_time present but bookstore_menu_local_reading
    // absent, id is R.id.bookstore_menu_local_reading. The exception names that resource even if
    // reduction_bookshelf is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
