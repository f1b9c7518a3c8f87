/*
 * Binds the dialog_pay layout, whose root is a LinearLayoutCompat, to six typed fields: five
 * AppCompatTextView children and one AppCompatImageView. inflate creates the layout detached, adds
 * the root to a parent if asked, and hands the root to bind. bind checks each child by ID in a
 * fixed order and throws a NullPointerException naming the first ID it cannot find. When every
 * lookup succeeds, the root and children go into final fields, so one instance always describes
 * the tree it was bound to.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class DialogPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView dialogAliPayTv;

  @NonNull
  public final AppCompatImageView dialogDismissTv;

  @NonNull
  public final AppCompatTextView dialogMonthTicketTv;

  @NonNull
  public final AppCompatTextView dialogRechargeAmountTv;

  @NonNull
  public final AppCompatTextView dialogRechargeContentTv;

  @NonNull
  public final AppCompatTextView dialogWeChatPayTv;

  private DialogPayBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView dialogAliPayTv, @NonNull AppCompatImageView dialogDismissTv,
      @NonNull AppCompatTextView dialogMonthTicketTv,
      @NonNull AppCompatTextView dialogRechargeAmountTv,
      @NonNull AppCompatTextView dialogRechargeContentTv,
      @NonNull AppCompatTextView dialogWeChatPayTv) {
    this.rootView = rootView;
    this.dialogAliPayTv = dialogAliPayTv;
    this.dialogDismissTv = dialogDismissTv;
    this.dialogMonthTicketTv = dialogMonthTicketTv;
    this.dialogRechargeAmountTv = dialogRechargeAmountTv;
    this.dialogRechargeContentTv = dialogRechargeContentTv;
    this.dialogWeChatPayTv = dialogWeChatPayTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form returns a root with no parent. Adding it, for example as dialog
    // content, is the caller's job.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from returning the parent. That way bind searches the
    // dialog's own root, and addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written. For example, if both dialog_AliPay_tv and
    // dialog_weChatPay_tv were absent, id would still hold dialog_AliPay_tv at the break, and only
    // that name would be reported.
    missingId: {
      id = R.id.dialog_AliPay_tv;
      AppCompatTextView dialogAliPayTv = rootView.findViewById(id);
      if (dialogAliPayTv == null) {
        break missingId;
      }

      id = R.id.dialog_dismiss_tv;
      // findViewById is generic, so its result is cast to AppCompatImageView at this assignment. A
      // view of another class carrying this ID would throw ClassCastException here instead of
      // reaching the null check.
      AppCompatImageView dialogDismissTv = rootView.findViewById(id);
      if (dialogDismissTv == null) {
        break missingId;
      }

      id = R.id.dialog_monthTicket_tv;
      AppCompatTextView dialogMonthTicketTv = rootView.findViewById(id);
      if (dialogMonthTicketTv == null) {
        break missingId;
      }

      id = R.id.dialog_rechargeAmount_tv;
      AppCompatTextView dialogRechargeAmountTv = rootView.findViewById(id);
      if (dialogRechargeAmountTv == null) {
        break missingId;
      }

      id = R.id.dialog_rechargeContent_tv;
      AppCompatTextView dialogRechargeContentTv = rootView.findViewById(id);
      if (dialogRechargeContentTv == null) {
        break missingId;
      }

      id = R.id.dialog_weChatPay_tv;
      AppCompatTextView dialogWeChatPayTv = rootView.findViewById(id);
      if (dialogWeChatPayTv == null) {
        break missingId;
      }

      // This cast needs the outermost element of dialog_pay to be a LinearLayoutCompat or one of
      // its subclasses.
      return new DialogPayBinding((LinearLayoutCompat) rootView, dialogAliPayTv, dialogDismissTv,
          dialogMonthTicketTv, dialogRechargeAmountTv, dialogRechargeContentTv, dialogWeChatPayTv);
    }
    // Reached only by a break, when id holds the ID of the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
