/*
 * Wraps the views of activity_main in typed fields: a ViewPager, a CardView, four image views and
 * five LinearLayoutCompat containers. inflate produces the unattached tree and forwards its root
 * to bind. bind checks each id in a fixed order and throws at the first one not present, naming
 * it; otherwise it builds the holder with every view. Nothing is looked up after construction, so
 * the fields reflect the tree that bind was given.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.quabelix.bookos.R;

/**
 * Constructed only through bind, so all eleven public fields are non-null in any instance.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat bookCityBar;

  @NonNull
  public final LinearLayoutCompat bookShopMenus;

  @NonNull
  public final LinearLayoutCompat bookshelfBar;

  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  @NonNull
  public final CardView mainActivityCV;

  /**
   * Typed AppCompatImageView, as are the two coupon fields below, so image-view calls apply to all
   * three.
   */
  @NonNull
  public final AppCompatImageView mainActivityClickEffectTv;

  @NonNull
  public final AppCompatImageView mainActivityCloseReceiveCouponTv;

  @NonNull
  public final AppCompatImageView mainActivityGoReceiveCouponTv;

  /**
   * Typed as the androidx ViewPager, so the mainActivity_vP entry in the layout must be that class
   * or a subclass for bind to succeed.
   */
  @NonNull
  public final ViewPager mainActivityVP;

  @NonNull
  public final LinearLayoutCompat mineBar;

  @NonNull
  public final LinearLayoutCompat newbookBar;

  /**
   * Stores each argument unchanged; the five LinearLayoutCompat and four AppCompatImageView
   * parameters are interchangeable by type, so their order must match the call in bind.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat bookCityBar, @NonNull LinearLayoutCompat bookShopMenus,
      @NonNull LinearLayoutCompat bookshelfBar, @NonNull AppCompatImageView listenInfoRoundImgIv,
      @NonNull CardView mainActivityCV, @NonNull AppCompatImageView mainActivityClickEffectTv,
      @NonNull AppCompatImageView mainActivityCloseReceiveCouponTv,
      @NonNull AppCompatImageView mainActivityGoReceiveCouponTv, @NonNull ViewPager mainActivityVP,
      @NonNull LinearLayoutCompat mineBar, @NonNull LinearLayoutCompat newbookBar) {
    this.rootView = rootView;
    this.bookCityBar = bookCityBar;
    this.bookShopMenus = bookShopMenus;
    this.bookshelfBar = bookshelfBar;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.mainActivityCV = mainActivityCV;
    this.mainActivityClickEffectTv = mainActivityClickEffectTv;
    this.mainActivityCloseReceiveCouponTv = mainActivityCloseReceiveCouponTv;
    this.mainActivityGoReceiveCouponTv = mainActivityGoReceiveCouponTv;
    this.mainActivityVP = mainActivityVP;
    this.mineBar = mineBar;
    this.newbookBar = newbookBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout's own RelativeLayout root, which
    // bind casts; the optional parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When true, parent must be non-null, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The label lets every failed lookup break past the return to the throw below, so failure has
    // a single exit from the method.
    missingId: {
      id = R.id.bookCity_bar;
      LinearLayoutCompat bookCityBar = rootView.findViewById(R.id.bookCity_bar);
      if (bookCityBar == null) {
        break missingId;
      }

      id = R.id.book_shop_menus;
      LinearLayoutCompat bookShopMenus = rootView.findViewById(R.id.book_shop_menus);
      if (bookShopMenus == null) {
        break missingId;
      }

      id = R.id.bookshelf_bar;
      LinearLayoutCompat bookshelfBar = rootView.findViewById(R.id.bookshelf_bar);
      if (bookshelfBar == null) {
        break missingId;
      }

      // Uses the same id name, listenInfo_roundImg_iv, as the listen-info and login layouts; each
      // bind searches only its own rootView, so these do not conflict.
      id = R.id.listenInfo_roundImg_iv;
      AppCompatImageView listenInfoRoundImgIv = rootView.findViewById(R.id.listenInfo_roundImg_iv);
      if (listenInfoRoundImgIv == null) {
        break missingId;
      }

      id = R.id.mainActivity_cV;
      CardView mainActivityCV = rootView.findViewById(R.id.mainActivity_cV);
      if (mainActivityCV == null) {
        break missingId;
      }

      id = R.id.mainActivity_clickEffectTv;
      AppCompatImageView mainActivityClickEffectTv = rootView.findViewById(R.id.mainActivity_clickEffectTv);
      if (mainActivityClickEffectTv == null) {
        break missingId;
      }

      id = R.id.mainActivity_closeReceiveCouponTv;
      AppCompatImageView mainActivityCloseReceiveCouponTv = rootView.findViewById(R.id.mainActivity_closeReceiveCouponTv);
      if (mainActivityCloseReceiveCouponTv == null) {
        break missingId;
      }

      id = R.id.mainActivity_goReceiveCouponTv;
      AppCompatImageView mainActivityGoReceiveCouponTv = rootView.findViewById(R.id.mainActivity_goReceiveCouponTv);
      if (mainActivityGoReceiveCouponTv == null) {
        break missingId;
      }

      id = R.id.mainActivity_vP;
      ViewPager mainActivityVP = rootView.findViewById(R.id.mainActivity_vP);
      if (mainActivityVP == null) {
        break missingId;
      }

      id = R.id.mine_bar;
      LinearLayoutCompat mineBar = rootView.findViewById(R.id.mine_bar);
      if (mineBar == null) {
        break missingId;
      }

      id = R.id.newbook_bar;
      LinearLayoutCompat newbookBar = rootView.findViewById(R.id.newbook_bar);
      if (newbookBar == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails at this cast with ClassCastException, after all
      // eleven lookups have passed.
      return new ActivityMainBinding((RelativeLayout) rootView, bookCityBar, bookShopMenus,
          bookshelfBar, listenInfoRoundImgIv, mainActivityCV, mainActivityClickEffectTv,
          mainActivityCloseReceiveCouponTv, mainActivityGoReceiveCouponTv, mainActivityVP, mineBar,
          newbookBar);
    }
    // Holds the id assigned just before the failing lookup; for a tree lacking only newbook_bar,
    // all ten earlier checks pass and the message names the newbook_bar resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
