/*
 * Gives typed access to the every-minute-count dialog layout's calendar text, schedule row, two
 * buttons and image. inflate builds the view tree from the layout resource and passes the root to
 * bind. bind looks up all five children and returns a binding only when each one exists. Otherwise
 * it throws, naming the first absent resource ID.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class DialogEveryMinuteCountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView dialogAddCalendarEventTv;

  @NonNull
  public final LinearLayoutCompat dialogAddScheduleLl;

  @NonNull
  public final AppCompatButton dialogImmediatelyGrabCouponBt;

  @NonNull
  public final AppCompatImageView dialogLimitRedPacketIv;

  @NonNull
  public final AppCompatButton signInCancel;

  private DialogEveryMinuteCountBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView dialogAddCalendarEventTv,
      @NonNull LinearLayoutCompat dialogAddScheduleLl,
      @NonNull AppCompatButton dialogImmediatelyGrabCouponBt,
      @NonNull AppCompatImageView dialogLimitRedPacketIv, @NonNull AppCompatButton signInCancel) {
    this.rootView = rootView;
    this.dialogAddCalendarEventTv = dialogAddCalendarEventTv;
    this.dialogAddScheduleLl = dialogAddScheduleLl;
    this.dialogImmediatelyGrabCouponBt = dialogImmediatelyGrabCouponBt;
    this.dialogLimitRedPacketIv = dialogLimitRedPacketIv;
    this.signInCancel = signInCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEveryMinuteCountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no parent-derived LayoutParams; the
    // caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEveryMinuteCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams here. The explicit addView that follows
    // attaches the root, and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_every_minute_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEveryMinuteCountBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The five lookups run in field order, and a null result breaks out at once, so later views
    // are not searched.
    missingId: {
      id = R.id.dialog_addCalendarEventTv;
      AppCompatTextView dialogAddCalendarEventTv = rootView.findViewById(id);
      if (dialogAddCalendarEventTv == null) {
        break missingId;
      }

      id = R.id.dialog_addScheduleLl;
      // The declared type of each local sets the cast on findViewById's result; a view of another
      // class under the ID throws ClassCastException rather than breaking out.
      LinearLayoutCompat dialogAddScheduleLl = rootView.findViewById(id);
      if (dialogAddScheduleLl == null) {
        break missingId;
      }

      id = R.id.dialog_immediatelyGrabCouponBt;
      AppCompatButton dialogImmediatelyGrabCouponBt = rootView.findViewById(id);
      if (dialogImmediatelyGrabCouponBt == null) {
        break missingId;
      }

      id = R.id.dialog_limitRedPacketIv;
      AppCompatImageView dialogLimitRedPacketIv = rootView.findViewById(id);
      if (dialogLimitRedPacketIv == null) {
        break missingId;
      }

      id = R.id.sign_in_cancel;
      AppCompatButton signInCancel = rootView.findViewById(id);
      if (signInCancel == null) {
        break missingId;
      }

      // Unlike some sibling bindings, no field here aliases the root. The cast requires the
      // layout's root to be a RelativeLayout.
      return new DialogEveryMinuteCountBinding((RelativeLayout) rootView, dialogAddCalendarEventTv,
          dialogAddScheduleLl, dialogImmediatelyGrabCouponBt, dialogLimitRedPacketIv, signInCancel);
    }
    // Example: with the calendar text, schedule row and coupon button present but
    // dialog_limitRedPacketIv absent, id holds that ID. The exception reports it by full resource
    // name, and sign_in_cancel is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
