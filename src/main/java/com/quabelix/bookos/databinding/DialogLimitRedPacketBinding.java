/*
 * Binds the three required views of the dialog_limit_red_packet layout, one image view and two
 * buttons under a RelativeLayout root, to final fields. The inflate overloads inflate the layout
 * and pass its root to bind. bind either builds the binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class DialogLimitRedPacketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView dialogLimitRedPacketIv;

  /**
   * Typed AppCompatButton even though the name ends in Iv; the layout must put a button of that
   * class or a subclass under dialog_nowReceiveIv.
   */
  @NonNull
  public final AppCompatButton dialogNowReceiveIv;

  /**
   * An AppCompatButton here, while other dialog bindings read the same sign_in_cancel id as an
   * AppCompatImageView; only this layout's view class matters to this binding.
   */
  @NonNull
  public final AppCompatButton signInCancel;

  private DialogLimitRedPacketBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView dialogLimitRedPacketIv,
      @NonNull AppCompatButton dialogNowReceiveIv, @NonNull AppCompatButton signInCancel) {
    this.rootView = rootView;
    this.dialogLimitRedPacketIv = dialogLimitRedPacketIv;
    this.dialogNowReceiveIv = dialogNowReceiveIv;
    this.signInCancel = signInCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLimitRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLimitRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so root is the inflated view itself and can be passed straight
    // to bind.
    View root = inflater.inflate(R.layout.dialog_limit_red_packet, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLimitRedPacketBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dialog_limitRedPacketIv;
      AppCompatImageView dialogLimitRedPacketIv = rootView.findViewById(id);
      if (dialogLimitRedPacketIv == null) {
        break missingId;
      }

      id = R.id.dialog_nowReceiveIv;
      AppCompatButton dialogNowReceiveIv = rootView.findViewById(id);
      if (dialogNowReceiveIv == null) {
        break missingId;
      }

      id = R.id.sign_in_cancel;
      // A view under sign_in_cancel that is not an AppCompatButton makes this assignment throw
      // ClassCastException instead of reaching the missing-view path.
      AppCompatButton signInCancel = rootView.findViewById(id);
      if (signInCancel == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires a RelativeLayout root.
      return new DialogLimitRedPacketBinding((RelativeLayout) rootView, dialogLimitRedPacketIv,
          dialogNowReceiveIv, signInCancel);
    }
    // getResourceName gives the full package:type/entry name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
