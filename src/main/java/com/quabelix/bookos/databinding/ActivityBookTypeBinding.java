/*
 * Binds the activity_book_type layout, a RelativeLayout root holding a SlidingTabLayout and a
 * ViewPager along with a card view and two image views. Callers either use inflate to build the
 * tree or call bind on an existing root. bind checks the five required ids in order and fails with
 * a NullPointerException on the first one that is absent. The binding keeps no state beyond these
 * final references.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.quabelix.bookos.R;

public final class ActivityBookTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SlidingTabLayout bookTypeActivitySlidingTabLayout;

  @NonNull
  public final ViewPager bookTypeActivityViewPager;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  @NonNull
  public final AppCompatImageView systemBack;

  private ActivityBookTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull SlidingTabLayout bookTypeActivitySlidingTabLayout,
      @NonNull ViewPager bookTypeActivityViewPager, @NonNull CardView cardView,
      @NonNull AppCompatImageView listenInfoRoundImgIv, @NonNull AppCompatImageView systemBack) {
    this.rootView = rootView;
    this.bookTypeActivitySlidingTabLayout = bookTypeActivitySlidingTabLayout;
    this.bookTypeActivityViewPager = bookTypeActivityViewPager;
    this.cardView = cardView;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.systemBack = systemBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to create layout params from, so the root's
    // layout_ attributes are not applied until the caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_book_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run tab layout first, then pager, card view, image and back icon. If several are
      // missing, only the earliest in this order is reported.
      id = R.id.bookTypeActivity_slidingTabLayout;
      SlidingTabLayout bookTypeActivitySlidingTabLayout = rootView.findViewById(id);
      if (bookTypeActivitySlidingTabLayout == null) {
        break missingId;
      }

      id = R.id.bookTypeActivity_viewPager;
      ViewPager bookTypeActivityViewPager = rootView.findViewById(id);
      if (bookTypeActivityViewPager == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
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

      // The cast assumes the layout's root, so passing any view that is not a RelativeLayout ends
      // in ClassCastException even when every lookup succeeded.
      return new ActivityBookTypeBinding((RelativeLayout) rootView, bookTypeActivitySlidingTabLayout,
          bookTypeActivityViewPager, cardView, listenInfoRoundImgIv, systemBack);
    }
    // The error path resolves the stored integer id to its resource name, so the message
    // identifies which id was absent rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
