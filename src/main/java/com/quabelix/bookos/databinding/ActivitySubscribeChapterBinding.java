/*
 * Holds direct references to the views of the activity_subscribe_chapter layout, so callers can
 * reach them without their own lookups. Either inflate overload inflates the layout and hands the
 * root to bind. bind finds each required id under that root, wraps the included title_layout in a
 * TitleBaseHeadBinding, and passes everything to the private constructor. Because bind is the only
 * path into the constructor, a returned instance has every field set. A layout lacking any listed
 * id makes bind throw instead.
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

public final class ActivitySubscribeChapterBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox autoOrderCheck;

  @NonNull
  public final LinearLayoutCompat autoOrderNextChapter;

  @NonNull
  public final AppCompatTextView batchBuyChapter;

  @NonNull
  public final AppCompatTextView chapterEglod;

  @NonNull
  public final AppCompatTextView chapterName;

  @NonNull
  public final AppCompatTextView chapters;

  @NonNull
  public final AppCompatTextView confirmBuyChapter;

  @NonNull
  public final AppCompatTextView discountPrice;

  @NonNull
  public final View line;

  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  @NonNull
  public final AppCompatTextView overageEglod;

  @NonNull
  public final AppCompatTextView rechargeCenter;

  @NonNull
  public final LinearLayoutCompat subscriptionLayout;

  /**
   * Wraps the included title_layout view rather than exposing it as a plain View, so the include's
   * children are reached through the nested binding.
   */
  @NonNull
  public final TitleBaseHeadBinding titleLayout;

  /**
   * Private, so that bind, which checks every view first, is the only way to build an instance.
   */
  private ActivitySubscribeChapterBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox autoOrderCheck,
      @NonNull LinearLayoutCompat autoOrderNextChapter, @NonNull AppCompatTextView batchBuyChapter,
      @NonNull AppCompatTextView chapterEglod, @NonNull AppCompatTextView chapterName,
      @NonNull AppCompatTextView chapters, @NonNull AppCompatTextView confirmBuyChapter,
      @NonNull AppCompatTextView discountPrice, @NonNull View line,
      @NonNull AppCompatImageView listenInfoRoundImgIv, @NonNull AppCompatTextView overageEglod,
      @NonNull AppCompatTextView rechargeCenter,
      @NonNull LinearLayoutCompat subscriptionLayout, @NonNull TitleBaseHeadBinding titleLayout) {
    this.rootView = rootView;
    this.autoOrderCheck = autoOrderCheck;
    this.autoOrderNextChapter = autoOrderNextChapter;
    this.batchBuyChapter = batchBuyChapter;
    this.chapterEglod = chapterEglod;
    this.chapterName = chapterName;
    this.chapters = chapters;
    this.confirmBuyChapter = confirmBuyChapter;
    this.discountPrice = discountPrice;
    this.line = line;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.overageEglod = overageEglod;
    this.rechargeCenter = rechargeCenter;
    this.subscriptionLayout = subscriptionLayout;
    this.titleLayout = titleLayout;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, the type bind casts the root to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes get no parent LayoutParams
   * and the view stays detached.
   */
  @NonNull
  public static ActivitySubscribeChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root receives LayoutParams from it. Attachment stays false
    // because inflate would otherwise return the parent rather than the new root that bind needs.
    View root = inflater.inflate(R.layout.activity_subscribe_chapter, parent, false);
    // Attaches by hand after inflation; a true flag with a null parent fails here on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout holding every listed id. Any other root type fails the
   * constructor-call cast with a ClassCastException, even when every id is found.
   */
  @NonNull
  public static ActivitySubscribeChapterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // The labelled block lets each failed lookup break out while id still holds the id just tried,
    // so the code after the block can name it. Only the success path returns from inside.
    missingId: {
      id = R.id.auto_order_check;
      AppCompatCheckBox autoOrderCheck = rootView.findViewById(id);
      if (autoOrderCheck == null) {
        break missingId;
      }

      id = R.id.auto_order_next_chapter;
      LinearLayoutCompat autoOrderNextChapter = rootView.findViewById(id);
      if (autoOrderNextChapter == null) {
        break missingId;
      }

      id = R.id.batch_buy_chapter;
      AppCompatTextView batchBuyChapter = rootView.findViewById(id);
      if (batchBuyChapter == null) {
        break missingId;
      }

      id = R.id.chapter_eglod;
      AppCompatTextView chapterEglod = rootView.findViewById(id);
      if (chapterEglod == null) {
        break missingId;
      }

      id = R.id.chapter_name;
      AppCompatTextView chapterName = rootView.findViewById(id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.chapters;
      AppCompatTextView chapters = rootView.findViewById(id);
      if (chapters == null) {
        break missingId;
      }

      id = R.id.confirm_buy_chapter;
      AppCompatTextView confirmBuyChapter = rootView.findViewById(id);
      if (confirmBuyChapter == null) {
        break missingId;
      }

      id = R.id.discount_price;
      AppCompatTextView discountPrice = rootView.findViewById(id);
      if (discountPrice == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.listenInfo_roundImg_iv;
      AppCompatImageView listenInfoRoundImgIv = rootView.findViewById(id);
      if (listenInfoRoundImgIv == null) {
        break missingId;
      }

      id = R.id.overage_eglod;
      AppCompatTextView overageEglod = rootView.findViewById(id);
      if (overageEglod == null) {
        break missingId;
      }

      id = R.id.recharge_center;
      AppCompatTextView rechargeCenter = rootView.findViewById(id);
      if (rechargeCenter == null) {
        break missingId;
      }

      id = R.id.subscription_layout;
      LinearLayoutCompat subscriptionLayout = rootView.findViewById(id);
      if (subscriptionLayout == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // The include's children are resolved by TitleBaseHeadBinding.bind. Any exception from that
      // call passes straight out of this method and skips the missing-id message below.
      TitleBaseHeadBinding binding_titleLayout = TitleBaseHeadBinding.bind(titleLayout);

      // Argument order must match the constructor's parameters; many share the AppCompatTextView
      // type, so a swapped pair would still compile.
      return new ActivitySubscribeChapterBinding((RelativeLayout) rootView, autoOrderCheck,
          autoOrderNextChapter, batchBuyChapter, chapterEglod, chapterName, chapters,
          confirmBuyChapter, discountPrice, line, listenInfoRoundImgIv, overageEglod,
          rechargeCenter, subscriptionLayout, binding_titleLayout);
    }
    // Example: if chapters is absent, id equals R.id.chapters and getResourceName yields a
    // package:id/chapters string, so the message ends with that full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
