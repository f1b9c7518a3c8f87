/*
 * Wraps the dialog_permission_obtain layout, a LinearLayoutCompat root holding two AppCompatButton
 * children and one AppCompatTextView, in an immutable holder. The inflate overloads build the
 * layout and call bind. bind resolves each child by ID and either returns a fully filled binding
 * or throws a NullPointerException that names the absent view. A binding therefore never holds a
 * null field, and callers can wire listeners on the two buttons straight after creating it.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class DialogPermissionObtainBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton permissionCancel;

  @NonNull
  public final AppCompatButton permissionObtain;

  @NonNull
  public final AppCompatTextView permissionObtainDialogInfoTv;

  private DialogPermissionObtainBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton permissionCancel, @NonNull AppCompatButton permissionObtain,
      @NonNull AppCompatTextView permissionObtainDialogInfoTv) {
    this.rootView = rootView;
    this.permissionCancel = permissionCancel;
    this.permissionObtain = permissionObtain;
    this.permissionObtainDialogInfoTv = permissionObtainDialogInfoTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionObtainBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent and no attaching, so the returned root's layout params come only
    // from its own XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionObtainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root. Only that
    // root is then added to parent, which must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_permission_obtain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionObtainBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its ID in id first. A break out of this block therefore leaves id
    // pointing at the view that was missing.
    missingId: {
      id = R.id.permission_cancel;
      AppCompatButton permissionCancel = rootView.findViewById(id);
      if (permissionCancel == null) {
        break missingId;
      }

      id = R.id.permission_obtain;
      AppCompatButton permissionObtain = rootView.findViewById(id);
      if (permissionObtain == null) {
        break missingId;
      }

      id = R.id.permissionObtainDialog_infoTv;
      AppCompatTextView permissionObtainDialogInfoTv = rootView.findViewById(id);
      if (permissionObtainDialogInfoTv == null) {
        break missingId;
      }

      // Casting assumes the layout's outermost element is a LinearLayoutCompat; otherwise
      // ClassCastException is thrown before anything is returned.
      return new DialogPermissionObtainBinding((LinearLayoutCompat) rootView, permissionCancel,
          permissionObtain, permissionObtainDialogInfoTv);
    }
    // The numeric ID becomes a readable resource name such as package:id/permission_cancel, which
    // is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
