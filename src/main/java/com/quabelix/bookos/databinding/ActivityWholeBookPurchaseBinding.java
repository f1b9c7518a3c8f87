/*
 * Holds typed references to six views of the activity_whole_book_purchase layout and to its
 * ConstraintLayout root. Both inflate methods lead to bind, which resolves listenInfoRoundImgIv,
 * systemBack, titleLayout, the buy and price text views and windowTitle, in that order. A missing
 * id stops construction with a NullPointerException, so every public field of a built instance is
 * non-null and never reassigned.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ActivityWholeBookPurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  @NonNull
  public final AppCompatImageView systemBack;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final AppCompatTextView wholeBookPurchaseBuyTv;

  @NonNull
  public final AppCompatTextView wholeBookPurchasePriceTv;

  @NonNull
  public final AppCompatTextView windowTitle;

  /**
   * Reached only from bind, once all six lookups have succeeded.
   */
  private ActivityWholeBookPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView listenInfoRoundImgIv, @NonNull AppCompatImageView systemBack,
      @NonNull RelativeLayout titleLayout, @NonNull AppCompatTextView wholeBookPurchaseBuyTv,
      @NonNull AppCompatTextView wholeBookPurchasePriceTv,
      @NonNull AppCompatTextView windowTitle) {
    this.rootView = rootView;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.systemBack = systemBack;
    this.titleLayout = titleLayout;
    this.wholeBookPurchaseBuyTv = wholeBookPurchaseBuyTv;
    this.wholeBookPurchasePriceTv = wholeBookPurchasePriceTv;
    this.windowTitle = windowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWholeBookPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is not attached and receives no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWholeBookPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit
    // parent without adding the view; the addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.activity_whole_book_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The block ends in a return on success, so control reaches the code after it only through a
   * break, with id holding the lookup that failed. For example, if title_layout is absent, the
   * first two lookups succeed, id is left at R.id.title_layout, and the thrown message names that
   * entry. rootView must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static ActivityWholeBookPurchaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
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

      id = R.id.title_layout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.wholeBookPurchase_buy_tv;
      AppCompatTextView wholeBookPurchaseBuyTv = rootView.findViewById(id);
      if (wholeBookPurchaseBuyTv == null) {
        break missingId;
      }

      id = R.id.wholeBookPurchase_price_tv;
      AppCompatTextView wholeBookPurchasePriceTv = rootView.findViewById(id);
      if (wholeBookPurchasePriceTv == null) {
        break missingId;
      }

      id = R.id.window_title;
      AppCompatTextView windowTitle = rootView.findViewById(id);
      if (windowTitle == null) {
        break missingId;
      }

      return new ActivityWholeBookPurchaseBinding((ConstraintLayout) rootView, listenInfoRoundImgIv,
          systemBack, titleLayout, wholeBookPurchaseBuyTv, wholeBookPurchasePriceTv, windowTitle);
    }
    // getResourceName gives the package:type/entry name of the failed id, which is appended to the
    // fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
