/*
 * Holds direct references to the views of the activity_personal_information layout, so callers can
 * reach them without repeated findViewById calls. Both inflate overloads inflate that layout,
 * optionally attach it to a parent, and pass the root to bind. bind looks up each of the 28
 * required child views by ID and builds the instance through the private constructor, or throws
 * naming the first missing ID. Every field is final and set once, so a binding always matches the
 * single view tree it was built from.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ActivityPersonalInformationBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the same object given to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each row field group here is a text view, a RelativeLayout, then a second text view; the
   * BirthDay, PhoneNumber, QQInfo, SexInfo, WeChatInfo and WeiboInfo groups below repeat this
   * three-view pattern.
   */
  @NonNull
  public final AppCompatTextView activityAddressInfo;

  @NonNull
  public final RelativeLayout activityAddressInfoRl;

  @NonNull
  public final AppCompatTextView activityAddressInfoTv;

  @NonNull
  public final AppCompatTextView activityBirthDayInfo;

  @NonNull
  public final RelativeLayout activityBirthDayInfoRl;

  @NonNull
  public final AppCompatTextView activityBirthDayInfoTv;

  @NonNull
  public final AppCompatTextView activityMailBoxInfo;

  /**
   * The mailbox group breaks the pattern: it has two views, and the second is an editable
   * AppCompatEditText rather than a RelativeLayout plus a value text view.
   */
  @NonNull
  public final AppCompatEditText activityMailBoxInfoEt;

  @NonNull
  public final AppCompatTextView activityPhoneNumber;

  @NonNull
  public final RelativeLayout activityPhoneNumberRl;

  @NonNull
  public final AppCompatTextView activityPhoneNumberTv;

  @NonNull
  public final AppCompatTextView activityQQInfo;

  @NonNull
  public final RelativeLayout activityQQInfoRl;

  @NonNull
  public final AppCompatTextView activityQQInfoTv;

  @NonNull
  public final AppCompatTextView activitySexInfo;

  @NonNull
  public final RelativeLayout activitySexInfoRl;

  @NonNull
  public final AppCompatTextView activitySexInfoTv;

  @NonNull
  public final AppCompatTextView activityWeChatInfo;

  @NonNull
  public final RelativeLayout activityWeChatInfoRl;

  @NonNull
  public final AppCompatTextView activityWeChatInfoTv;

  @NonNull
  public final AppCompatTextView activityWeiboInfo;

  @NonNull
  public final RelativeLayout activityWeiboInfoRl;

  @NonNull
  public final AppCompatTextView activityWeiboInfoTv;

  /**
   * The remaining five views sit outside the row groups; cardView, listenInfoRoundImgIv,
   * systemBack and windowTitle use the same ID constants that ActivityPushBinding looks up, so
   * renaming one of those IDs affects both bindings.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  @NonNull
  public final AppCompatImageView systemBack;

  @NonNull
  public final AppCompatTextView systemRightTv;

  @NonNull
  public final AppCompatTextView windowTitle;

  /**
   * Private, so instances come only from bind. Many parameters share a type, so swapping two
   * AppCompatTextView arguments in the call from bind would still compile but bind the wrong
   * views; keep the order in step with that call.
   */
  private ActivityPersonalInformationBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView activityAddressInfo, @NonNull RelativeLayout activityAddressInfoRl,
      @NonNull AppCompatTextView activityAddressInfoTv,
      @NonNull AppCompatTextView activityBirthDayInfo,
      @NonNull RelativeLayout activityBirthDayInfoRl,
      @NonNull AppCompatTextView activityBirthDayInfoTv,
      @NonNull AppCompatTextView activityMailBoxInfo, @NonNull AppCompatEditText activityMailBoxInfoEt,
      @NonNull AppCompatTextView activityPhoneNumber, @NonNull RelativeLayout activityPhoneNumberRl,
      @NonNull AppCompatTextView activityPhoneNumberTv,
      @NonNull AppCompatTextView activityQQInfo, @NonNull RelativeLayout activityQQInfoRl,
      @NonNull AppCompatTextView activityQQInfoTv, @NonNull AppCompatTextView activitySexInfo,
      @NonNull RelativeLayout activitySexInfoRl, @NonNull AppCompatTextView activitySexInfoTv,
      @NonNull AppCompatTextView activityWeChatInfo, @NonNull RelativeLayout activityWeChatInfoRl,
      @NonNull AppCompatTextView activityWeChatInfoTv,
      @NonNull AppCompatTextView activityWeiboInfo, @NonNull RelativeLayout activityWeiboInfoRl,
      @NonNull AppCompatTextView activityWeiboInfoTv, @NonNull CardView cardView,
      @NonNull AppCompatImageView listenInfoRoundImgIv, @NonNull AppCompatImageView systemBack,
      @NonNull AppCompatTextView systemRightTv, @NonNull AppCompatTextView windowTitle) {
    // Only plain assignments happen here; the non-null promise of every field rests entirely on
    // the checks in bind.
    this.rootView = rootView;
    this.activityAddressInfo = activityAddressInfo;
    this.activityAddressInfoRl = activityAddressInfoRl;
    this.activityAddressInfoTv = activityAddressInfoTv;
    this.activityBirthDayInfo = activityBirthDayInfo;
    this.activityBirthDayInfoRl = activityBirthDayInfoRl;
    this.activityBirthDayInfoTv = activityBirthDayInfoTv;
    this.activityMailBoxInfo = activityMailBoxInfo;
    this.activityMailBoxInfoEt = activityMailBoxInfoEt;
    this.activityPhoneNumber = activityPhoneNumber;
    this.activityPhoneNumberRl = activityPhoneNumberRl;
    this.activityPhoneNumberTv = activityPhoneNumberTv;
    this.activityQQInfo = activityQQInfo;
    this.activityQQInfoRl = activityQQInfoRl;
    this.activityQQInfoTv = activityQQInfoTv;
    this.activitySexInfo = activitySexInfo;
    this.activitySexInfoRl = activitySexInfoRl;
    this.activitySexInfoTv = activitySexInfoTv;
    this.activityWeChatInfo = activityWeChatInfo;
    this.activityWeChatInfoRl = activityWeChatInfoRl;
    this.activityWeChatInfoTv = activityWeChatInfoTv;
    this.activityWeiboInfo = activityWeiboInfo;
    this.activityWeiboInfoRl = activityWeiboInfoRl;
    this.activityWeiboInfoTv = activityWeiboInfoTv;
    this.cardView = cardView;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.systemBack = systemBack;
    this.systemRightTv = systemRightTv;
    this.windowTitle = windowTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received, which is the top view of the inflated layout.
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInformationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no LayoutParams from a parent and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInformationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent still
    // supplies LayoutParams for the root, and attaching is done by hand below so that the returned
    // View is the layout's own root rather than the parent, which bind requires.
    View root = inflater.inflate(R.layout.activity_personal_information, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any of the required IDs, so a mismatch between the
    // layout file and this class shows up at inflation time.
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInformationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Any break jumps past the return to the throw after this block, with id still holding the ID
    // that failed. The block's only normal exit is the return.
    missingId: {
      // findViewById searches rootView and all its descendants, so these views may be nested at
      // any depth. Lookups run in field order: if both activity_addressInfo_rl and window_title
      // were missing, the error would name activity_addressInfo_rl.
      id = R.id.activity_addressInfo;
      AppCompatTextView activityAddressInfo = rootView.findViewById(id);
      if (activityAddressInfo == null) {
        break missingId;
      }

      id = R.id.activity_addressInfo_rl;
      RelativeLayout activityAddressInfoRl = rootView.findViewById(id);
      if (activityAddressInfoRl == null) {
        break missingId;
      }

      id = R.id.activity_addressInfo_tv;
      AppCompatTextView activityAddressInfoTv = rootView.findViewById(id);
      if (activityAddressInfoTv == null) {
        break missingId;
      }

      id = R.id.activity_birthDayInfo;
      AppCompatTextView activityBirthDayInfo = rootView.findViewById(id);
      if (activityBirthDayInfo == null) {
        break missingId;
      }

      id = R.id.activity_birthDayInfo_rl;
      RelativeLayout activityBirthDayInfoRl = rootView.findViewById(id);
      if (activityBirthDayInfoRl == null) {
        break missingId;
      }

      id = R.id.activity_birthDayInfo_tv;
      AppCompatTextView activityBirthDayInfoTv = rootView.findViewById(id);
      if (activityBirthDayInfoTv == null) {
        break missingId;
      }

      id = R.id.activity_mailBoxInfo;
      AppCompatTextView activityMailBoxInfo = rootView.findViewById(id);
      if (activityMailBoxInfo == null) {
        break missingId;
      }

      id = R.id.activity_mailBoxInfo_et;
      // findViewById's generic result is cast on assignment, so an element of the wrong type under
      // this ID fails with ClassCastException here, not through the missing-view path.
      AppCompatEditText activityMailBoxInfoEt = rootView.findViewById(id);
      if (activityMailBoxInfoEt == null) {
        break missingId;
      }

      id = R.id.activity_phoneNumber;
      AppCompatTextView activityPhoneNumber = rootView.findViewById(id);
      if (activityPhoneNumber == null) {
        break missingId;
      }

      id = R.id.activity_phoneNumber_rl;
      RelativeLayout activityPhoneNumberRl = rootView.findViewById(id);
      if (activityPhoneNumberRl == null) {
        break missingId;
      }

      id = R.id.activity_phoneNumber_tv;
      AppCompatTextView activityPhoneNumberTv = rootView.findViewById(id);
      if (activityPhoneNumberTv == null) {
        break missingId;
      }

      id = R.id.activity_qQInfo;
      AppCompatTextView activityQQInfo = rootView.findViewById(id);
      if (activityQQInfo == null) {
        break missingId;
      }

      id = R.id.activity_qQInfo_rl;
      RelativeLayout activityQQInfoRl = rootView.findViewById(id);
      if (activityQQInfoRl == null) {
        break missingId;
      }

      id = R.id.activity_qQInfo_tv;
      AppCompatTextView activityQQInfoTv = rootView.findViewById(id);
      if (activityQQInfoTv == null) {
        break missingId;
      }

      id = R.id.activity_sexInfo;
      AppCompatTextView activitySexInfo = rootView.findViewById(id);
      if (activitySexInfo == null) {
        break missingId;
      }

      id = R.id.activity_sexInfo_rl;
      RelativeLayout activitySexInfoRl = rootView.findViewById(id);
      if (activitySexInfoRl == null) {
        break missingId;
      }

      id = R.id.activity_sexInfo_tv;
      AppCompatTextView activitySexInfoTv = rootView.findViewById(id);
      if (activitySexInfoTv == null) {
        break missingId;
      }

      id = R.id.activity_weChatInfo;
      AppCompatTextView activityWeChatInfo = rootView.findViewById(id);
      if (activityWeChatInfo == null) {
        break missingId;
      }

      id = R.id.activity_weChatInfo_rl;
      RelativeLayout activityWeChatInfoRl = rootView.findViewById(id);
      if (activityWeChatInfoRl == null) {
        break missingId;
      }

      id = R.id.activity_weChatInfo_tv;
      AppCompatTextView activityWeChatInfoTv = rootView.findViewById(id);
      if (activityWeChatInfoTv == null) {
        break missingId;
      }

      id = R.id.activity_weiboInfo;
      AppCompatTextView activityWeiboInfo = rootView.findViewById(id);
      if (activityWeiboInfo == null) {
        break missingId;
      }

      id = R.id.activity_weiboInfo_rl;
      RelativeLayout activityWeiboInfoRl = rootView.findViewById(id);
      if (activityWeiboInfoRl == null) {
        break missingId;
      }

      id = R.id.activity_weiboInfo_tv;
      AppCompatTextView activityWeiboInfoTv = rootView.findViewById(id);
      if (activityWeiboInfoTv == null) {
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

      id = R.id.system_right_tv;
      AppCompatTextView systemRightTv = rootView.findViewById(id);
      if (systemRightTv == null) {
        break missingId;
      }

      id = R.id.window_title;
      AppCompatTextView windowTitle = rootView.findViewById(id);
      if (windowTitle == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point. rootView itself must be a RelativeLayout, so
      // passing a child or wrapper view fails here with ClassCastException.
      return new ActivityPersonalInformationBinding((RelativeLayout) rootView,
          activityAddressInfo, activityAddressInfoRl, activityAddressInfoTv,
          activityBirthDayInfo, activityBirthDayInfoRl, activityBirthDayInfoTv,
          activityMailBoxInfo, activityMailBoxInfoEt, activityPhoneNumber, activityPhoneNumberRl,
          activityPhoneNumberTv, activityQQInfo, activityQQInfoRl, activityQQInfoTv,
          activitySexInfo, activitySexInfoRl, activitySexInfoTv, activityWeChatInfo,
          activityWeChatInfoRl, activityWeChatInfoTv, activityWeiboInfo, activityWeiboInfoRl,
          activityWeiboInfoTv, cardView, listenInfoRoundImgIv, systemBack, systemRightTv,
          windowTitle);
    }
    // getResourceName returns the full package:type/entry form, so the message names the exact
    // missing entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding is ever returned; a missing view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
