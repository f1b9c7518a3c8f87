/*
 * Exposes the views of the activity_catalog_and_bookmark layout, a RelativeLayout root with a card
 * view, a SlidingTabLayout paired with a ViewPager, and two image views. Inflation and binding are
 * split. inflate creates and optionally attaches the tree, while bind works on any already
 * inflated root and does the id lookups and construction. A missing view stops binding with an
 * exception rather than leaving a null field.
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

public final class ActivityCatalogAndBookmarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final SlidingTabLayout catalogAndBookmarkActivitySlidingTabLayout;

  @NonNull
  public final ViewPager catalogAndBookmarkActivityViewPager;

  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  @NonNull
  public final AppCompatImageView systemBack;

  /**
   * The argument order must match the call in bind. The two image views share a type, so swapping
   * them would still compile.
   */
  private ActivityCatalogAndBookmarkBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardView,
      @NonNull SlidingTabLayout catalogAndBookmarkActivitySlidingTabLayout,
      @NonNull ViewPager catalogAndBookmarkActivityViewPager,
      @NonNull AppCompatImageView listenInfoRoundImgIv, @NonNull AppCompatImageView systemBack) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.catalogAndBookmarkActivitySlidingTabLayout = catalogAndBookmarkActivitySlidingTabLayout;
    this.catalogAndBookmarkActivityViewPager = catalogAndBookmarkActivityViewPager;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.systemBack = systemBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCatalogAndBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCatalogAndBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_catalog_and_bookmark, parent, false);
    // When true, the root is added with the layout params the inflater derived from parent. parent
    // must then be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCatalogAndBookmarkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run card view, tab layout, pager, image, back icon. If both the tab layout and the
    // pager are absent, only the tab layout's id is reported, because the block exits at the first
    // null.
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.catalogAndBookmarkActivity_slidingTabLayout;
      SlidingTabLayout catalogAndBookmarkActivitySlidingTabLayout = rootView.findViewById(id);
      if (catalogAndBookmarkActivitySlidingTabLayout == null) {
        break missingId;
      }

      id = R.id.catalogAndBookmarkActivity_viewPager;
      ViewPager catalogAndBookmarkActivityViewPager = rootView.findViewById(id);
      if (catalogAndBookmarkActivityViewPager == null) {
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

      // Reached only after all five lookups returned views. The cast ties bind to the layout's
      // RelativeLayout root.
      return new ActivityCatalogAndBookmarkBinding((RelativeLayout) rootView, cardView,
          catalogAndBookmarkActivitySlidingTabLayout, catalogAndBookmarkActivityViewPager,
          listenInfoRoundImgIv, systemBack);
    }
    // This local string shares the label's name, but Java keeps labels and variables in separate
    // namespaces, so the two do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
