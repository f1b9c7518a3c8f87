/*
 * Binds the activity_coupon layout, whose ConstraintLayout root contains a card view, a
 * SlidingTabLayout, a ViewPager and three image views. bind checks the six ids in a fixed order
 * and builds the binding only if all are present, and either inflate overload reaches it. The
 * fields are public and final, so callers read views directly and cannot replace them.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.quabelix.bookos.R;

public final class ActivityCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Like every field here, it is never null once the binding exists, because bind throws before
   * construction if its lookup fails.
   */
  @NonNull
  public final AppCompatImageView couponActivityFloatWindowIv;

  @NonNull
  public final SlidingTabLayout couponActivitySlidingTabLayout;

  @NonNull
  public final ViewPager couponActivityViewPager;

  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  @NonNull
  public final AppCompatImageView systemBack;

  private ActivityCouponBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull AppCompatImageView couponActivityFloatWindowIv,
      @NonNull SlidingTabLayout couponActivitySlidingTabLayout,
      @NonNull ViewPager couponActivityViewPager, @NonNull AppCompatImageView listenInfoRoundImgIv,
      @NonNull AppCompatImageView systemBack) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.couponActivityFloatWindowIv = couponActivityFloatWindowIv;
    this.couponActivitySlidingTabLayout = couponActivitySlidingTabLayout;
    this.couponActivityViewPager = couponActivityViewPager;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.systemBack = systemBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, leaving the caller to place getRoot() in a container, for
    // example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view equal to the inflated root. With attach true, the inflater
    // would return parent, and bind would then search under the parent and cast it to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponBinding bind(@NonNull View rootView) {
    int id;
    // The first null ends the block with id set to that view's id, skipping the remaining lookups
    // and the constructor. For example, with only the pager missing, the first three lookups
    // succeed and the message names couponActivity_viewPager.
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.couponActivity_floatWindowIv;
      AppCompatImageView couponActivityFloatWindowIv = rootView.findViewById(id);
      if (couponActivityFloatWindowIv == null) {
        break missingId;
      }

      id = R.id.couponActivity_slidingTabLayout;
      SlidingTabLayout couponActivitySlidingTabLayout = rootView.findViewById(id);
      if (couponActivitySlidingTabLayout == null) {
        break missingId;
      }

      id = R.id.couponActivity_viewPager;
      ViewPager couponActivityViewPager = rootView.findViewById(id);
      if (couponActivityViewPager == null) {
        break missingId;
      }

      id = R.id.listenInfo_roundImg_iv;
      AppCompatImageView listenInfoRoundImgIv = rootView.findViewById(id);
      if (listenInfoRoundImgIv == null) {
        break missingId;
      }

      id = R.id.system_back;
      AppCompatImageView systemBack = rootView.findViewById(id);
      if (systemBack == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a ConstraintLayout, even when
      // every lookup succeeded.
      return new ActivityCouponBinding((ConstraintLayout) rootView, cardView,
          couponActivityFloatWindowIv, couponActivitySlidingTabLayout, couponActivityViewPager,
          listenInfoRoundImgIv, systemBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
