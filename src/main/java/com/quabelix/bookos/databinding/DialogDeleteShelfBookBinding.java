/*
 * Gives typed access to the delete-shelf-book dialog layout's four text views, a checkbox, and its
 * root, which is also exposed as dialogBookstoreMenu. inflate builds the views from the layout
 * resource and hands the root to bind. bind resolves each child in order and throws at the first
 * absent one, naming its resource ID. Fields are final and set once, when bind builds the binding.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class DialogDeleteShelfBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookstoreMenuLocalReading;

  @NonNull
  public final TextView bookstoreMenuNightModel;

  @NonNull
  public final TextView deleteBook;

  @NonNull
  public final TextView deleteCancle;

  @NonNull
  public final LinearLayout dialogBookstoreMenu;

  @NonNull
  public final CheckBox doNotRemind;

  private DialogDeleteShelfBookBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookstoreMenuLocalReading, @NonNull TextView bookstoreMenuNightModel,
      @NonNull TextView deleteBook, @NonNull TextView deleteCancle,
      @NonNull LinearLayout dialogBookstoreMenu, @NonNull CheckBox doNotRemind) {
    this.rootView = rootView;
    this.bookstoreMenuLocalReading = bookstoreMenuLocalReading;
    this.bookstoreMenuNightModel = bookstoreMenuNightModel;
    this.deleteBook = deleteBook;
    this.deleteCancle = deleteCancle;
    this.dialogBookstoreMenu = dialogBookstoreMenu;
    this.doNotRemind = doNotRemind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteShelfBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteShelfBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false yields the layout root with parent-based LayoutParams.
    // Attaching follows, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_delete_shelf_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteShelfBookBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Lookups follow field order, with the checkbox checked last, after the root assignment. That
    // order decides which ID is reported when several are absent.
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

      id = R.id.delete_book;
      TextView deleteBook = rootView.findViewById(id);
      if (deleteBook == null) {
        break missingId;
      }

      id = R.id.delete_cancle;
      TextView deleteCancle = rootView.findViewById(id);
      if (deleteCancle == null) {
        break missingId;
      }

      // This field is the root view itself rather than a looked-up child, so it adds no failure
      // case. The cast needs the root to be a LinearLayout.
      LinearLayout dialogBookstoreMenu = (LinearLayout) rootView;

      id = R.id.do_not_remind;
      // findViewById is generic, so the result is typed as CheckBox by assignment; a view of
      // another class under this ID would throw ClassCastException.
      CheckBox doNotRemind = rootView.findViewById(id);
      if (doNotRemind == null) {
        break missingId;
      }

      return new DialogDeleteShelfBookBinding((LinearLayout) rootView, bookstoreMenuLocalReading,
          bookstoreMenuNightModel, deleteBook, deleteCancle, dialogBookstoreMenu, doNotRemind);
    }
    // Example: if delete_book and delete_cancle are both absent, the break happens at delete_book.
    // The message names only that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
