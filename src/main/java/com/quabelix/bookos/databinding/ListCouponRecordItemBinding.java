/*
 * Binds the list_coupon_record_item layout and holds typed references to four text views and one
 * image view under its ConstraintLayout root. Callers reach bind either directly or through an
 * inflate overload, which creates the view first and optionally adds it to a parent. bind resolves
 * all five children in one pass and throws naming the first absent id. The binding never changes
 * after that, so each field points at the same view for the object's life.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ListCouponRecordItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView couponRecordItemAvailableTv;

  @NonNull
  public final AppCompatTextView couponRecordItemNowRechargeTv;

  @NonNull
  public final AppCompatTextView couponRecordItemPriceTv;

  @NonNull
  public final AppCompatImageView couponRecordItemStatueTv;

  @NonNull
  public final AppCompatTextView couponRecordItemValidPeriodTv;

  /**
   * Private; every call comes from bind with all five children already confirmed non-null.
   */
  private ListCouponRecordItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView couponRecordItemAvailableTv,
      @NonNull AppCompatTextView couponRecordItemNowRechargeTv,
      @NonNull AppCompatTextView couponRecordItemPriceTv,
      @NonNull AppCompatImageView couponRecordItemStatueTv,
      @NonNull AppCompatTextView couponRecordItemValidPeriodTv) {
    this.rootView = rootView;
    this.couponRecordItemAvailableTv = couponRecordItemAvailableTv;
    this.couponRecordItemNowRechargeTv = couponRecordItemNowRechargeTv;
    this.couponRecordItemPriceTv = couponRecordItemPriceTv;
    this.couponRecordItemStatueTv = couponRecordItemStatueTv;
    this.couponRecordItemValidPeriodTv = couponRecordItemValidPeriodTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCouponRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach; the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCouponRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent only shapes the layout params. The addView below
    // performs the attach and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_coupon_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCouponRecordItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labeled block: any failed lookup breaks out with id still holding that lookup's id. For
    // example, if couponRecordItem_statueTv is absent, the first three views are found, the fourth
    // lookup breaks, and the exception names that resource.
    missingId: {
      id = R.id.couponRecordItem_availableTv;
      AppCompatTextView couponRecordItemAvailableTv = rootView.findViewById(id);
      if (couponRecordItemAvailableTv == null) {
        break missingId;
      }

      id = R.id.couponRecordItem_nowRechargeTv;
      AppCompatTextView couponRecordItemNowRechargeTv = rootView.findViewById(id);
      if (couponRecordItemNowRechargeTv == null) {
        break missingId;
      }

      id = R.id.couponRecordItem_priceTv;
      AppCompatTextView couponRecordItemPriceTv = rootView.findViewById(id);
      if (couponRecordItemPriceTv == null) {
        break missingId;
      }

      id = R.id.couponRecordItem_statueTv;
      // This id is looked up as an AppCompatImageView, not a text view, so the layout must declare
      // it with a compatible type.
      AppCompatImageView couponRecordItemStatueTv = rootView.findViewById(id);
      if (couponRecordItemStatueTv == null) {
        break missingId;
      }

      id = R.id.couponRecordItem_validPeriodTv;
      AppCompatTextView couponRecordItemValidPeriodTv = rootView.findViewById(id);
      if (couponRecordItemValidPeriodTv == null) {
        break missingId;
      }

      // Reached only when all five views were found. The root is cast to ConstraintLayout and
      // throws ClassCastException if it is another type.
      return new ListCouponRecordItemBinding((ConstraintLayout) rootView,
          couponRecordItemAvailableTv, couponRecordItemNowRechargeTv, couponRecordItemPriceTv,
          couponRecordItemStatueTv, couponRecordItemValidPeriodTv);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
