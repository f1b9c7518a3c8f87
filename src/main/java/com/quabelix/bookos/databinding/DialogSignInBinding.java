/*
 * Binds the sign-in dialog layout, rooted at a RelativeLayout, to four typed child views. Callers
 * get an instance from inflate or bind. bind checks the four ids in order and throws, naming the
 * first one not found, so a returned binding never holds nulls.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class DialogSignInBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dialogSignInLL;

  @NonNull
  public final ImageView signInCancel;

  @NonNull
  public final TextView signInDays;

  @NonNull
  public final TextView signInSure;

  private DialogSignInBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dialogSignInLL, @NonNull ImageView signInCancel,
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
  public static DialogSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false for the inflater, so the layout root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.dialog_sign_in, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; otherwise this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignInBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // The nested LinearLayout is looked up by id like any other child. It must carry this id in
      // the layout even though it is a container.
      id = R.id.dialog_signIn_lL;
      LinearLayout dialogSignInLL = rootView.findViewById(id);
      if (dialogSignInLL == null) {
        break missingId;
      }

      id = R.id.sign_in_cancel;
      ImageView signInCancel = rootView.findViewById(id);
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

      // The cast requires the layout's top element to be a RelativeLayout, or it throws
      // ClassCastException after the lookups.
      return new DialogSignInBinding((RelativeLayout) rootView, dialogSignInLL, signInCancel,
          signInDays, signInSure);
    }
    // For example, if only sign_in_days is absent, the message ends in id/sign_in_days.
    // sign_in_sure is never checked in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
