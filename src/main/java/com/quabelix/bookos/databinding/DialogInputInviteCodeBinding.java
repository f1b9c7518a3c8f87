/*
 * Binds the four required views of the dialog_input_invite_code layout, whose root is a
 * RelativeLayout, to final fields. The inflate overloads inflate the layout and pass its root to
 * bind. bind checks the four ids in field order and either builds the binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class DialogInputInviteCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat dialogSignInLL;

  /**
   * Typed as AppCompatEditText, so the view under inputInviteCode_et must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatEditText inputInviteCodeEt;

  @NonNull
  public final AppCompatImageView signInCancel;

  @NonNull
  public final AppCompatTextView signInSure;

  private DialogInputInviteCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat dialogSignInLL, @NonNull AppCompatEditText inputInviteCodeEt,
      @NonNull AppCompatImageView signInCancel, @NonNull AppCompatTextView signInSure) {
    this.rootView = rootView;
    this.dialogSignInLL = dialogSignInLL;
    this.inputInviteCodeEt = inputInviteCodeEt;
    this.signInCancel = signInCancel;
    this.signInSure = signInSure;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so this returns the inflated root itself; a non-null parent
    // only supplies its layout params.
    View root = inflater.inflate(R.layout.dialog_input_invite_code, parent, false);
    // Needs a non-null parent when true; with a null parent the addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputInviteCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: a layout that has dialog_signIn_lL and inputInviteCode_et but lacks sign_in_cancel
    // leaves the block with id set to R.id.sign_in_cancel, and sign_in_sure is never looked up.
    missingId: {
      id = R.id.dialog_signIn_lL;
      LinearLayoutCompat dialogSignInLL = rootView.findViewById(id);
      if (dialogSignInLL == null) {
        break missingId;
      }

      id = R.id.inputInviteCode_et;
      AppCompatEditText inputInviteCodeEt = rootView.findViewById(id);
      if (inputInviteCodeEt == null) {
        break missingId;
      }

      id = R.id.sign_in_cancel;
      AppCompatImageView signInCancel = rootView.findViewById(id);
      if (signInCancel == null) {
        break missingId;
      }

      id = R.id.sign_in_sure;
      AppCompatTextView signInSure = rootView.findViewById(id);
      if (signInSure == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a RelativeLayout.
      return new DialogInputInviteCodeBinding((RelativeLayout) rootView, dialogSignInLL,
          inputInviteCodeEt, signInCancel, signInSure);
    }
    // getResourceName expands the int id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
