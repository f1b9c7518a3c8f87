/*
 * Binds the recharge dialog layout to nine typed child views so callers never run their own
 * lookups. Either inflate overload builds the view tree and passes it to bind. bind resolves each
 * id in a fixed order and calls the private constructor only when every lookup succeeded, so a
 * returned binding never holds a null field. The root is kept privately and handed out by getRoot,
 * whose return type is narrowed to the layout's root class.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

/**
 * The only way to get an instance is bind, directly or through inflate, because the constructor is
 * private and every field is final.
 */
public final class DialogRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView rechargeAliPay;

  @NonNull
  public final AppCompatCheckBox rechargeAliPayCB;

  @NonNull
  public final RelativeLayout rechargeAliPayRL;

  @NonNull
  public final AppCompatTextView rechargeConfirmPayTv;

  @NonNull
  public final AppCompatTextView rechargeDialogAmountTv;

  @NonNull
  public final AppCompatTextView rechargeDialogContentTv;

  @NonNull
  public final AppCompatImageView rechargeWeChat;

  @NonNull
  public final AppCompatCheckBox rechargeWeChatCB;

  @NonNull
  public final RelativeLayout rechargeWeChatRL;

  private DialogRechargeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView rechargeAliPay, @NonNull AppCompatCheckBox rechargeAliPayCB,
      @NonNull RelativeLayout rechargeAliPayRL, @NonNull AppCompatTextView rechargeConfirmPayTv,
      @NonNull AppCompatTextView rechargeDialogAmountTv,
      @NonNull AppCompatTextView rechargeDialogContentTv, @NonNull AppCompatImageView rechargeWeChat,
      @NonNull AppCompatCheckBox rechargeWeChatCB, @NonNull RelativeLayout rechargeWeChatRL) {
    this.rootView = rootView;
    this.rechargeAliPay = rechargeAliPay;
    this.rechargeAliPayCB = rechargeAliPayCB;
    this.rechargeAliPayRL = rechargeAliPayRL;
    this.rechargeConfirmPayTv = rechargeConfirmPayTv;
    this.rechargeDialogAmountTv = rechargeDialogAmountTv;
    this.rechargeDialogContentTv = rechargeDialogContentTv;
    this.rechargeWeChat = rechargeWeChat;
    this.rechargeWeChatCB = rechargeWeChatCB;
    this.rechargeWeChatRL = rechargeWeChatRL;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root comes back detached and without layout params derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false, so it returns the layout's own root, which is what bind
    // expects. With true it would return parent instead. The parent here only supplies layout
    // params.
    View root = inflater.inflate(R.layout.dialog_recharge, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // findViewById checks rootView itself and then its descendants, so a view with this id
      // anywhere in the tree satisfies the lookup.
      id = R.id.recharge_aliPay;
      AppCompatImageView rechargeAliPay = rootView.findViewById(id);
      if (rechargeAliPay == null) {
        break missingId;
      }

      id = R.id.recharge_aliPay_cB;
      AppCompatCheckBox rechargeAliPayCB = rootView.findViewById(id);
      if (rechargeAliPayCB == null) {
        break missingId;
      }

      id = R.id.recharge_aliPay_rL;
      RelativeLayout rechargeAliPayRL = rootView.findViewById(id);
      if (rechargeAliPayRL == null) {
        break missingId;
      }

      id = R.id.recharge_confirmPay_tv;
      AppCompatTextView rechargeConfirmPayTv = rootView.findViewById(id);
      if (rechargeConfirmPayTv == null) {
        break missingId;
      }

      id = R.id.rechargeDialog_amount_tv;
      AppCompatTextView rechargeDialogAmountTv = rootView.findViewById(id);
      if (rechargeDialogAmountTv == null) {
        break missingId;
      }

      id = R.id.rechargeDialog_content_tv;
      AppCompatTextView rechargeDialogContentTv = rootView.findViewById(id);
      if (rechargeDialogContentTv == null) {
        break missingId;
      }

      id = R.id.recharge_weChat;
      AppCompatImageView rechargeWeChat = rootView.findViewById(id);
      if (rechargeWeChat == null) {
        break missingId;
      }

      id = R.id.recharge_weChat_cB;
      AppCompatCheckBox rechargeWeChatCB = rootView.findViewById(id);
      if (rechargeWeChatCB == null) {
        break missingId;
      }

      id = R.id.recharge_weChat_rL;
      RelativeLayout rechargeWeChatRL = rootView.findViewById(id);
      if (rechargeWeChatRL == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayoutCompat. Any other root type
      // throws ClassCastException here, after all nine lookups have passed.
      return new DialogRechargeBinding((LinearLayoutCompat) rootView, rechargeAliPay,
          rechargeAliPayCB, rechargeAliPayRL, rechargeConfirmPayTv, rechargeDialogAmountTv,
          rechargeDialogContentTv, rechargeWeChat, rechargeWeChatCB, rechargeWeChatRL);
    }
    // Reached only through a break, so id still holds the failed lookup's id. getResourceName
    // renders it in package:id/entry form, for example a name ending in id/recharge_confirmPay_tv
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
