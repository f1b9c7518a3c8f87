/*
 * Gives typed access to the views of the dialog_new_user_login layout, so callers don't have to
 * look each one up by ID. Both inflate overloads build the layout and pass its root to bind. bind
 * looks up the four required children, throws on the first one it cannot find, and otherwise
 * stores the root, cast to RelativeLayout, together with the children in final fields. getRoot
 * returns that same root so the caller can set it as dialog content or add it to a parent.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class DialogNewUserLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dialogSignInLL;

  @NonNull
  public final Button signInCancel;

  @NonNull
  public final TextView signInDays;

  @NonNull
  public final TextView signInSure;

  private DialogNewUserLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dialogSignInLL, @NonNull Button signInCancel,
      @NonNull TextView signInDays, @NonNull TextView signInSure) {
    this.rootView = rootView;
    this.dialogSignInLL = dialogSignInLL;
    this.signInCancel = signInCancel;
    this.signInDays = signInDays;
    this.signInSure = signInSure;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the new root without a parent; the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The root is then added by hand, so bind always
    // gets the layout root and never the parent. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_new_user_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserLoginBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after any break it still holds the ID whose lookup returned
    // null. The labelled block sends every miss to one shared error path.
    int id;
    missingId: {
      id = R.id.dialog_signIn_lL;
      LinearLayout dialogSignInLL = rootView.findViewById(id);
      if (dialogSignInLL == null) {
        break missingId;
      }

      id = R.id.sign_in_cancel;
      Button signInCancel = rootView.findViewById(id);
      if (signInCancel == null) {
        break missingId;
      }

      id = R.id.sign_in_days;
      TextView signInDays = rootView.findViewById(id);
      if (signInDays == null) {
        break missingId;
      }

      id = R.id.sign_in_sure;
      TextView signInSure = rootView.findViewById(id);
      if (signInSure == null) {
        break missingId;
      }

      // This cast needs the layout's outermost element to be a RelativeLayout; any other root type
      // throws ClassCastException.
      return new DialogNewUserLoginBinding((RelativeLayout) rootView, dialogSignInLL, signInCancel,
          signInDays, signInSure);
    }
    // getResourceName turns the numeric ID into its package:type/name string, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
