/*
 * Gives typed access to the views of one inflated layout under a ConstraintLayout root: a
 * SlidingTabLayout from com.flyco.tablayout, a CardView, a ViewPager and two image views. inflate
 * builds the tree and passes its root to bind. bind resolves the five views by id in a fixed order
 * and constructs the binding only when all are present; otherwise it throws with the first missing
 * id. The tab layout and the pager are only held here; nothing in this class links them to each
 * other.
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

public final class ActivityGiftRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name comes from the id bookTypeActivity_slidingTabLayout.
   */
  @NonNull
  public final SlidingTabLayout bookTypeActivitySlidingTabLayout;

  @NonNull
  public final CardView giftRecordActivityCardView;

  @NonNull
  public final ViewPager giftRecordActivityViewPager;

  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  @NonNull
  public final AppCompatImageView systemBack;

  private ActivityGiftRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull SlidingTabLayout bookTypeActivitySlidingTabLayout,
      @NonNull CardView giftRecordActivityCardView, @NonNull ViewPager giftRecordActivityViewPager,
      @NonNull AppCompatImageView listenInfoRoundImgIv, @NonNull AppCompatImageView systemBack) {
    this.rootView = rootView;
    this.bookTypeActivitySlidingTabLayout = bookTypeActivitySlidingTabLayout;
    this.giftRecordActivityCardView = giftRecordActivityCardView;
    this.giftRecordActivityViewPager = giftRecordActivityViewPager;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.systemBack = systemBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root. A true attachToParent needs a
    // non-null parent for addView, which runs before bind and stays in place if bind throws.
    View root = inflater.inflate(R.layout.activity_gift_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A break leaves id at the lookup that failed. For example, a layout lacking only system_back
    // passes the first four checks, and the message names system_back.
    missingId: {
      id = R.id.bookTypeActivity_slidingTabLayout;
      // The generic findViewById result is cast to SlidingTabLayout on assignment, so a view of
      // another class under this id throws ClassCastException.
      SlidingTabLayout bookTypeActivitySlidingTabLayout = rootView.findViewById(id);
      if (bookTypeActivitySlidingTabLayout == null) {
        break missingId;
      }

      id = R.id.giftRecordActivity_cardView;
      CardView giftRecordActivityCardView = rootView.findViewById(id);
      if (giftRecordActivityCardView == null) {
        break missingId;
      }

      id = R.id.giftRecordActivity_viewPager;
      ViewPager giftRecordActivityViewPager = rootView.findViewById(id);
      if (giftRecordActivityViewPager == null) {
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

      // The cast requires the root to be a ConstraintLayout.
      return new ActivityGiftRecordBinding((ConstraintLayout) rootView,
          bookTypeActivitySlidingTabLayout, giftRecordActivityCardView, giftRecordActivityViewPager,
          listenInfoRoundImgIv, systemBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
