/*
 * Binds the sign-success dialog layout to three looked-up children plus the root itself. bind
 * reuses the RelativeLayout root for the dignSuccessLayout field instead of looking it up, then
 * resolves three ids in order, throwing with the resource name of the first missing one. inflate
 * just builds the tree and calls bind.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class DialogSignSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the root view; bind assigns the cast root here, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final RelativeLayout dignSuccessLayout;

  @NonNull
  public final TextView signInfo;

  @NonNull
  public final ImageView signSuccess;

  @NonNull
  public final ImageView signSuccessBackground;

  private DialogSignSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dignSuccessLayout, @NonNull TextView signInfo,
      @NonNull ImageView signSuccess, @NonNull ImageView signSuccessBackground) {
    this.rootView = rootView;
    this.dignSuccessLayout = dignSuccessLayout;
    this.signInfo = signInfo;
    this.signSuccess = signSuccess;
    this.signSuccessBackground = signSuccessBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; the attach step below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_sign_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignSuccessBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // The first statement is a cast, not a lookup. A non-RelativeLayout root fails here with
      // ClassCastException before any id is checked, and this field never takes the missing-view
      // path.
      RelativeLayout dignSuccessLayout = (RelativeLayout) rootView;

      id = R.id.sign_info;
      TextView signInfo = rootView.findViewById(id);
      if (signInfo == null) {
        break missingId;
      }

      id = R.id.sign_success;
      ImageView signSuccess = rootView.findViewById(id);
      if (signSuccess == null) {
        break missingId;
      }

      id = R.id.sign_success_background;
      ImageView signSuccessBackground = rootView.findViewById(id);
      if (signSuccessBackground == null) {
        break missingId;
      }

      return new DialogSignSuccessBinding((RelativeLayout) rootView, dignSuccessLayout, signInfo,
          signSuccess, signSuccessBackground);
    }
    // No id is set for the root step, so the reported name always belongs to one of the three
    // children. For example, a missing sign_info leaves id at R.id.sign_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
