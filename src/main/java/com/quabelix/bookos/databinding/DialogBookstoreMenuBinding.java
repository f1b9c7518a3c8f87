/*
 * Gives typed access to the bookstore menu dialog layout's four buttons and its root, which is
 * also exposed as dialogBookstoreMenu. inflate builds the view tree from the layout resource and
 * hands its root to bind. bind searches that tree for each button in turn and builds the binding
 * only when every one is found. Otherwise it throws, reporting the first absent ID by resource
 * name.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class DialogBookstoreMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton bookstoreMenuAboutOurs;

  @NonNull
  public final AppCompatButton bookstoreMenuCloudBookshelf;

  @NonNull
  public final AppCompatButton bookstoreMenuLocalReading;

  @NonNull
  public final AppCompatButton bookstoreMenuNightModel;

  @NonNull
  public final RelativeLayout dialogBookstoreMenu;

  private DialogBookstoreMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton bookstoreMenuAboutOurs,
      @NonNull AppCompatButton bookstoreMenuCloudBookshelf,
      @NonNull AppCompatButton bookstoreMenuLocalReading,
      @NonNull AppCompatButton bookstoreMenuNightModel,
      @NonNull RelativeLayout dialogBookstoreMenu) {
    this.rootView = rootView;
    this.bookstoreMenuAboutOurs = bookstoreMenuAboutOurs;
    this.bookstoreMenuCloudBookshelf = bookstoreMenuCloudBookshelf;
    this.bookstoreMenuLocalReading = bookstoreMenuLocalReading;
    this.bookstoreMenuNightModel = bookstoreMenuNightModel;
    this.dialogBookstoreMenu = dialogBookstoreMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBookstoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays unattached, and layout attributes on the root are not
    // turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookstoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams; the explicit addView below attaches the view and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bookstore_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookstoreMenuBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // findViewById searches the root and its descendants. The four buttons are checked in a fixed
    // order, and a failure skips straight to the exception.
    missingId: {
      id = R.id.bookstore_menu_about_ours;
      AppCompatButton bookstoreMenuAboutOurs = rootView.findViewById(id);
      if (bookstoreMenuAboutOurs == null) {
        break missingId;
      }

      id = R.id.bookstore_menu_cloud_bookshelf;
      AppCompatButton bookstoreMenuCloudBookshelf = rootView.findViewById(id);
      if (bookstoreMenuCloudBookshelf == null) {
        break missingId;
      }

      id = R.id.bookstore_menu_local_reading;
      AppCompatButton bookstoreMenuLocalReading = rootView.findViewById(id);
      if (bookstoreMenuLocalReading == null) {
        break missingId;
      }

      id = R.id.bookstore_menu_night_model;
      AppCompatButton bookstoreMenuNightModel = rootView.findViewById(id);
      if (bookstoreMenuNightModel == null) {
        break missingId;
      }

      // The root itself fills this field, so it is never looked up and cannot be missing.
      RelativeLayout dialogBookstoreMenu = (RelativeLayout) rootView;

      // The cast requires the layout's root to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new DialogBookstoreMenuBinding((RelativeLayout) rootView, bookstoreMenuAboutOurs,
          bookstoreMenuCloudBookshelf, bookstoreMenuLocalReading, bookstoreMenuNightModel,
          dialogBookstoreMenu);
    }
    // Example: if the about and cloud-bookshelf buttons exist but bookstore_menu_local_reading
    // does not, id holds that ID. The message then carries its full resource name, and the
    // night-mode button is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
