/*
 * Gives typed access to the views of the dialog_festival layout, so callers need no lookups of
 * their own. Callers start from either inflate overload, which inflates the layout and hands its
 * root to bind, or call bind on a tree they have already inflated. bind looks up 32 required child
 * ids in a fixed order and calls the private constructor only when every one is found. The first
 * absent id ends the lookups and is reported by resource name in a NullPointerException. The root
 * is kept as a RelativeLayout and returned by getRoot.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

/**
 * Instances never change after construction: every field is final and is set once by the
 * constructor.
 */
public final class DialogFestivalBinding implements ViewBinding {
  /**
   * Root of the bound tree, the same object that bind received, typed as RelativeLayout after
   * bind's cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under dialog_signIn_lL; the layout must supply a LinearLayoutCompat or a subclass there,
   * because bind's assignment casts the lookup result to this type.
   */
  @NonNull
  public final LinearLayoutCompat dialogSignInLL;

  /**
   * Six text views under festivalDialog_dayTv1 to festivalDialog_dayTv6; no festivalDialogDayTv7
   * field exists, and index 7 appears only in the three gift views and festivalDialogTv7.
   */
  @NonNull
  public final AppCompatTextView festivalDialogDayTv1;

  @NonNull
  public final AppCompatTextView festivalDialogDayTv2;

  @NonNull
  public final AppCompatTextView festivalDialogDayTv3;

  @NonNull
  public final AppCompatTextView festivalDialogDayTv4;

  @NonNull
  public final AppCompatTextView festivalDialogDayTv5;

  @NonNull
  public final AppCompatTextView festivalDialogDayTv6;

  /**
   * The index-7 group is an image view, a RelativeLayout and a text view under the giftIv7,
   * giftRl7 and giftTv7 ids; bind looks them up right after dayTv6 and before iv1.
   */
  @NonNull
  public final AppCompatImageView festivalDialogGiftIv7;

  @NonNull
  public final RelativeLayout festivalDialogGiftRl7;

  @NonNull
  public final AppCompatTextView festivalDialogGiftTv7;

  /**
   * Six image views under festivalDialog_iv1 to festivalDialog_iv6.
   */
  @NonNull
  public final AppCompatImageView festivalDialogIv1;

  @NonNull
  public final AppCompatImageView festivalDialogIv2;

  @NonNull
  public final AppCompatImageView festivalDialogIv3;

  @NonNull
  public final AppCompatImageView festivalDialogIv4;

  @NonNull
  public final AppCompatImageView festivalDialogIv5;

  @NonNull
  public final AppCompatImageView festivalDialogIv6;

  /**
   * Six RelativeLayouts under festivalDialog_rL1 to festivalDialog_rL6; their ids use a lower-case
   * r, unlike the field names.
   */
  @NonNull
  public final RelativeLayout festivalDialogRL1;

  @NonNull
  public final RelativeLayout festivalDialogRL2;

  @NonNull
  public final RelativeLayout festivalDialogRL3;

  @NonNull
  public final RelativeLayout festivalDialogRL4;

  @NonNull
  public final RelativeLayout festivalDialogRL5;

  @NonNull
  public final RelativeLayout festivalDialogRL6;

  /**
   * Found under festivalDialog_sV, like every other child, so it must lie somewhere inside the
   * root's tree.
   */
  @NonNull
  public final HorizontalScrollView festivalDialogSV;

  /**
   * Seven text views under festivalDialog_tv1 to festivalDialog_tv7, one more than the dayTv, iv
   * and rL groups.
   */
  @NonNull
  public final AppCompatTextView festivalDialogTv1;

  @NonNull
  public final AppCompatTextView festivalDialogTv2;

  @NonNull
  public final AppCompatTextView festivalDialogTv3;

  @NonNull
  public final AppCompatTextView festivalDialogTv4;

  @NonNull
  public final AppCompatTextView festivalDialogTv5;

  @NonNull
  public final AppCompatTextView festivalDialogTv6;

  @NonNull
  public final AppCompatTextView festivalDialogTv7;

  /**
   * Typed AppCompatImageView here, while DialogLimitRedPacketBinding reads the same sign_in_cancel
   * id as an AppCompatButton; each binding follows only its own layout.
   */
  @NonNull
  public final AppCompatImageView signInCancel;

  @NonNull
  public final AppCompatTextView signInDays;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after all 32
   * lookups returned non-null. Many arguments share a type, so a swapped pair would still compile
   * but would bind the wrong view; the parameter order must match bind's call exactly.
   */
  private DialogFestivalBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat dialogSignInLL, @NonNull AppCompatTextView festivalDialogDayTv1,
      @NonNull AppCompatTextView festivalDialogDayTv2,
      @NonNull AppCompatTextView festivalDialogDayTv3,
      @NonNull AppCompatTextView festivalDialogDayTv4,
      @NonNull AppCompatTextView festivalDialogDayTv5,
      @NonNull AppCompatTextView festivalDialogDayTv6,
      @NonNull AppCompatImageView festivalDialogGiftIv7,
      @NonNull RelativeLayout festivalDialogGiftRl7,
      @NonNull AppCompatTextView festivalDialogGiftTv7, @NonNull AppCompatImageView festivalDialogIv1,
      @NonNull AppCompatImageView festivalDialogIv2, @NonNull AppCompatImageView festivalDialogIv3,
      @NonNull AppCompatImageView festivalDialogIv4, @NonNull AppCompatImageView festivalDialogIv5,
      @NonNull AppCompatImageView festivalDialogIv6, @NonNull RelativeLayout festivalDialogRL1,
      @NonNull RelativeLayout festivalDialogRL2, @NonNull RelativeLayout festivalDialogRL3,
      @NonNull RelativeLayout festivalDialogRL4, @NonNull RelativeLayout festivalDialogRL5,
      @NonNull RelativeLayout festivalDialogRL6, @NonNull HorizontalScrollView festivalDialogSV,
      @NonNull AppCompatTextView festivalDialogTv1, @NonNull AppCompatTextView festivalDialogTv2,
      @NonNull AppCompatTextView festivalDialogTv3, @NonNull AppCompatTextView festivalDialogTv4,
      @NonNull AppCompatTextView festivalDialogTv5, @NonNull AppCompatTextView festivalDialogTv6,
      @NonNull AppCompatTextView festivalDialogTv7, @NonNull AppCompatImageView signInCancel,
      @NonNull AppCompatTextView signInDays) {
    // Plain stores with no checks of their own; the non-null guarantee comes from bind, not from
    // this constructor.
    this.rootView = rootView;
    this.dialogSignInLL = dialogSignInLL;
    this.festivalDialogDayTv1 = festivalDialogDayTv1;
    this.festivalDialogDayTv2 = festivalDialogDayTv2;
    this.festivalDialogDayTv3 = festivalDialogDayTv3;
    this.festivalDialogDayTv4 = festivalDialogDayTv4;
    this.festivalDialogDayTv5 = festivalDialogDayTv5;
    this.festivalDialogDayTv6 = festivalDialogDayTv6;
    this.festivalDialogGiftIv7 = festivalDialogGiftIv7;
    this.festivalDialogGiftRl7 = festivalDialogGiftRl7;
    this.festivalDialogGiftTv7 = festivalDialogGiftTv7;
    this.festivalDialogIv1 = festivalDialogIv1;
    this.festivalDialogIv2 = festivalDialogIv2;
    this.festivalDialogIv3 = festivalDialogIv3;
    this.festivalDialogIv4 = festivalDialogIv4;
    this.festivalDialogIv5 = festivalDialogIv5;
    this.festivalDialogIv6 = festivalDialogIv6;
    this.festivalDialogRL1 = festivalDialogRL1;
    this.festivalDialogRL2 = festivalDialogRL2;
    this.festivalDialogRL3 = festivalDialogRL3;
    this.festivalDialogRL4 = festivalDialogRL4;
    this.festivalDialogRL5 = festivalDialogRL5;
    this.festivalDialogRL6 = festivalDialogRL6;
    this.festivalDialogSV = festivalDialogSV;
    this.festivalDialogTv1 = festivalDialogTv1;
    this.festivalDialogTv2 = festivalDialogTv2;
    this.festivalDialogTv3 = festivalDialogTv3;
    this.festivalDialogTv4 = festivalDialogTv4;
    this.festivalDialogTv5 = festivalDialogTv5;
    this.festivalDialogTv6 = festivalDialogTv6;
    this.festivalDialogTv7 = festivalDialogTv7;
    this.signInCancel = signInCancel;
    this.signInDays = signInDays;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFestivalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFestivalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false, so inflate returns the new root itself rather than
    // the parent. A non-null parent is used only to create the root's layout params.
    View root = inflater.inflate(R.layout.dialog_festival, parent, false);
    // Adding the root by hand attaches it to the parent the same way, while root still refers to
    // the inflated view that bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the exception is thrown after
    // the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static DialogFestivalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its findViewById call, so after a break id still names the lookup
    // that failed. Moving an assignment below its lookup would report the previous id instead.
    missingId: {
      id = R.id.dialog_signIn_lL;
      // findViewById is generic, so the result is cast to the declared type on assignment; a view
      // of an unrelated class under this id throws ClassCastException here rather than the
      // missing-view error.
      LinearLayoutCompat dialogSignInLL = rootView.findViewById(id);
      if (dialogSignInLL == null) {
        break missingId;
      }

      id = R.id.festivalDialog_dayTv1;
      AppCompatTextView festivalDialogDayTv1 = rootView.findViewById(id);
      if (festivalDialogDayTv1 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_dayTv2;
      AppCompatTextView festivalDialogDayTv2 = rootView.findViewById(id);
      if (festivalDialogDayTv2 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_dayTv3;
      AppCompatTextView festivalDialogDayTv3 = rootView.findViewById(id);
      if (festivalDialogDayTv3 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_dayTv4;
      AppCompatTextView festivalDialogDayTv4 = rootView.findViewById(id);
      if (festivalDialogDayTv4 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_dayTv5;
      AppCompatTextView festivalDialogDayTv5 = rootView.findViewById(id);
      if (festivalDialogDayTv5 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_dayTv6;
      AppCompatTextView festivalDialogDayTv6 = rootView.findViewById(id);
      if (festivalDialogDayTv6 == null) {
        break missingId;
      }

      // Lookups follow the field declaration order, and that order alone decides which id is
      // reported when several are missing.
      id = R.id.festivalDialog_giftIv7;
      AppCompatImageView festivalDialogGiftIv7 = rootView.findViewById(id);
      if (festivalDialogGiftIv7 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_giftRl7;
      RelativeLayout festivalDialogGiftRl7 = rootView.findViewById(id);
      if (festivalDialogGiftRl7 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_giftTv7;
      AppCompatTextView festivalDialogGiftTv7 = rootView.findViewById(id);
      if (festivalDialogGiftTv7 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_iv1;
      AppCompatImageView festivalDialogIv1 = rootView.findViewById(id);
      if (festivalDialogIv1 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_iv2;
      AppCompatImageView festivalDialogIv2 = rootView.findViewById(id);
      if (festivalDialogIv2 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_iv3;
      AppCompatImageView festivalDialogIv3 = rootView.findViewById(id);
      if (festivalDialogIv3 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_iv4;
      AppCompatImageView festivalDialogIv4 = rootView.findViewById(id);
      if (festivalDialogIv4 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_iv5;
      AppCompatImageView festivalDialogIv5 = rootView.findViewById(id);
      if (festivalDialogIv5 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_iv6;
      AppCompatImageView festivalDialogIv6 = rootView.findViewById(id);
      if (festivalDialogIv6 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_rL1;
      RelativeLayout festivalDialogRL1 = rootView.findViewById(id);
      if (festivalDialogRL1 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_rL2;
      RelativeLayout festivalDialogRL2 = rootView.findViewById(id);
      if (festivalDialogRL2 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_rL3;
      RelativeLayout festivalDialogRL3 = rootView.findViewById(id);
      if (festivalDialogRL3 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_rL4;
      RelativeLayout festivalDialogRL4 = rootView.findViewById(id);
      if (festivalDialogRL4 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_rL5;
      RelativeLayout festivalDialogRL5 = rootView.findViewById(id);
      if (festivalDialogRL5 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_rL6;
      RelativeLayout festivalDialogRL6 = rootView.findViewById(id);
      if (festivalDialogRL6 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_sV;
      HorizontalScrollView festivalDialogSV = rootView.findViewById(id);
      if (festivalDialogSV == null) {
        break missingId;
      }

      id = R.id.festivalDialog_tv1;
      AppCompatTextView festivalDialogTv1 = rootView.findViewById(id);
      if (festivalDialogTv1 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_tv2;
      AppCompatTextView festivalDialogTv2 = rootView.findViewById(id);
      if (festivalDialogTv2 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_tv3;
      AppCompatTextView festivalDialogTv3 = rootView.findViewById(id);
      if (festivalDialogTv3 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_tv4;
      AppCompatTextView festivalDialogTv4 = rootView.findViewById(id);
      if (festivalDialogTv4 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_tv5;
      AppCompatTextView festivalDialogTv5 = rootView.findViewById(id);
      if (festivalDialogTv5 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_tv6;
      AppCompatTextView festivalDialogTv6 = rootView.findViewById(id);
      if (festivalDialogTv6 == null) {
        break missingId;
      }

      id = R.id.festivalDialog_tv7;
      AppCompatTextView festivalDialogTv7 = rootView.findViewById(id);
      if (festivalDialogTv7 == null) {
        break missingId;
      }

      // The last two lookups use sign_in_ ids rather than festivalDialog_ ids; bind treats them as
      // required like the rest.
      id = R.id.sign_in_cancel;
      AppCompatImageView signInCancel = rootView.findViewById(id);
      if (signInCancel == null) {
        break missingId;
      }

      id = R.id.sign_in_days;
      AppCompatTextView signInDays = rootView.findViewById(id);
      if (signInDays == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast throws ClassCastException if
      // the layout root is not a RelativeLayout, even when all children were found.
      return new DialogFestivalBinding((RelativeLayout) rootView, dialogSignInLL,
          festivalDialogDayTv1, festivalDialogDayTv2, festivalDialogDayTv3, festivalDialogDayTv4,
          festivalDialogDayTv5, festivalDialogDayTv6, festivalDialogGiftIv7, festivalDialogGiftRl7,
          festivalDialogGiftTv7, festivalDialogIv1, festivalDialogIv2, festivalDialogIv3,
          festivalDialogIv4, festivalDialogIv5, festivalDialogIv6, festivalDialogRL1,
          festivalDialogRL2, festivalDialogRL3, festivalDialogRL4, festivalDialogRL5,
          festivalDialogRL6, festivalDialogSV, festivalDialogTv1, festivalDialogTv2,
          festivalDialogTv3, festivalDialogTv4, festivalDialogTv5, festivalDialogTv6,
          festivalDialogTv7, signInCancel, signInDays);
    }
    // Reached only through a break. getResourceName turns the int id into its full
    // package:type/entry name, so the message shows the view id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers receive an incomplete layout as a NullPointerException, not as a dedicated exception
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
