/*
 * Binds the dialog_permission_set layout: a LinearLayout root with four TextView children, two
 * with bookstore_menu IDs and two with permission_set IDs. inflate builds the view tree and calls
 * bind. bind looks the children up in a fixed order, breaks out at the first null result, and
 * turns that ID into a NullPointerException message. Only when all four are found does it build
 * the binding, whose final fields keep the same view objects for its lifetime.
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

public final class DialogPermissionSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookstoreMenuLocalReading;

  @NonNull
  public final TextView bookstoreMenuNightModel;

  @NonNull
  public final TextView permissionSetCancle;

  @NonNull
  public final TextView permissionSetSure;

  private DialogPermissionSetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookstoreMenuLocalReading, @NonNull TextView bookstoreMenuNightModel,
      @NonNull TextView permissionSetCancle, @NonNull TextView permissionSetSure) {
    this.rootView = rootView;
    this.bookstoreMenuLocalReading = bookstoreMenuLocalReading;
    this.bookstoreMenuNightModel = bookstoreMenuNightModel;
    this.permissionSetCancle = permissionSetCancle;
    this.permissionSetSure = permissionSetSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionSetBinding inflate(@NonNull LayoutInflater inflater) {
    // The detached overload: the caller decides where the returned root is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here, so inflate returns the layout root itself. The
    // attach step happens below, only when attachToParent is true, and then parent cannot be null.
    View root = inflater.inflate(R.layout.dialog_permission_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionSetBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block plus the shared id variable give every failed lookup one exit path that
    // still knows which ID failed.
    missingId: {
      id = R.id.bookstore_menu_local_reading;
      // findViewById searches the whole tree under rootView. A TextView anywhere inside it with
      // this ID satisfies the check, not just a direct child.
      TextView bookstoreMenuLocalReading = rootView.findViewById(id);
      if (bookstoreMenuLocalReading == null) {
        break missingId;
      }

      id = R.id.bookstore_menu_night_model;
      TextView bookstoreMenuNightModel = rootView.findViewById(id);
      if (bookstoreMenuNightModel == null) {
        break missingId;
      }

      id = R.id.permission_set_cancle;
      TextView permissionSetCancle = rootView.findViewById(id);
      if (permissionSetCancle == null) {
        break missingId;
      }

      id = R.id.permission_set_sure;
      TextView permissionSetSure = rootView.findViewById(id);
      if (permissionSetSure == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; a different root element makes bind throw
      // ClassCastException.
      return new DialogPermissionSetBinding((LinearLayout) rootView, bookstoreMenuLocalReading,
          bookstoreMenuNightModel, permissionSetCancle, permissionSetSure);
    }
    // id holds the failed ID here. getResourceName gives its full resource name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
