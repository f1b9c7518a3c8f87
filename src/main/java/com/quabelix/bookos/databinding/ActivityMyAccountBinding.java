/*
 * Binds the activity_my_account layout, whose root is a ConstraintLayout, to twenty-four typed
 * child references: RelativeLayouts, AppCompatTextViews, two AppCompatImageViews and one CardView.
 * inflate creates the tree and hands it to bind. bind resolves each id in the same order as the
 * field list and stops at the first absent one, reporting it through a NullPointerException.
 * Otherwise it passes all twenty-four views to the private constructor. Every view is required, so
 * removing any of these ids from the layout makes every bind of it throw, and adding a view means
 * changing the fields, the constructor and bind together.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ActivityMyAccountBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object passed to bind, not a
   * looked-up child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout accountActivityAccountLogoutRl;

  @NonNull
  public final CardView accountActivityCardView;

  @NonNull
  public final RelativeLayout accountActivityConsumeRecordRl;

  /**
   * accountActivity_currentBalance and accountActivity_currentBalanceTv are separate ids and both
   * are required; a layout with only one of them fails in bind.
   */
  @NonNull
  public final AppCompatTextView accountActivityCurrentBalance;

  @NonNull
  public final AppCompatTextView accountActivityCurrentBalanceTv;

  @NonNull
  public final AppCompatTextView accountActivityCurrentGiftTv;

  @NonNull
  public final AppCompatTextView accountActivityExitLoginTv;

  @NonNull
  public final RelativeLayout accountActivityGiftRecordRl;

  @NonNull
  public final AppCompatTextView accountActivityGrowValueTv;

  @NonNull
  public final AppCompatTextView accountActivityMonthTicketBalanceTv;

  /**
   * The field name follows its id accountActivity_mothTicketRecordRl letter for letter, so
   * changing that id in the layout changes the R.id constant, and bind below must be changed to
   * match.
   */
  @NonNull
  public final RelativeLayout accountActivityMothTicketRecordRl;

  @NonNull
  public final AppCompatTextView accountActivityNotificationTv;

  @NonNull
  public final RelativeLayout accountActivityPrivacyPolicyRl;

  @NonNull
  public final RelativeLayout accountActivityRechargeRecordRl;

  @NonNull
  public final AppCompatTextView accountActivityRechargeTv;

  @NonNull
  public final AppCompatTextView accountActivityRecommendTicketBalanceTv;

  @NonNull
  public final RelativeLayout accountActivityRecommendTicketRecordRl;

  @NonNull
  public final RelativeLayout accountActivityRewardRecordRl;

  @NonNull
  public final AppCompatTextView accountActivityScoreTv;

  @NonNull
  public final RelativeLayout accountActivityUserAgreementRl;

  /**
   * Bound from account_notification, outside the accountActivity_ prefix, and separate from
   * accountActivityNotificationTv; both ids must exist.
   */
  @NonNull
  public final AppCompatTextView accountNotification;

  /**
   * R.id constants are shared across the app, so ActivityPdfWebviewBinding looks up this same
   * listenInfo_roundImg_iv constant in its own layout.
   */
  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  @NonNull
  public final AppCompatImageView systemBack;

  @NonNull
  public final AppCompatTextView windowTitle;

  /**
   * Twenty-four positional arguments, many of one type. bind passes them in declaration order, and
   * swapping two AppCompatTextViews or two RelativeLayouts compiles but binds a field to the wrong
   * view.
   */
  private ActivityMyAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout accountActivityAccountLogoutRl, @NonNull CardView accountActivityCardView,
      @NonNull RelativeLayout accountActivityConsumeRecordRl,
      @NonNull AppCompatTextView accountActivityCurrentBalance,
      @NonNull AppCompatTextView accountActivityCurrentBalanceTv,
      @NonNull AppCompatTextView accountActivityCurrentGiftTv,
      @NonNull AppCompatTextView accountActivityExitLoginTv,
      @NonNull RelativeLayout accountActivityGiftRecordRl,
      @NonNull AppCompatTextView accountActivityGrowValueTv,
      @NonNull AppCompatTextView accountActivityMonthTicketBalanceTv,
      @NonNull RelativeLayout accountActivityMothTicketRecordRl,
      @NonNull AppCompatTextView accountActivityNotificationTv,
      @NonNull RelativeLayout accountActivityPrivacyPolicyRl,
      @NonNull RelativeLayout accountActivityRechargeRecordRl,
      @NonNull AppCompatTextView accountActivityRechargeTv,
      @NonNull AppCompatTextView accountActivityRecommendTicketBalanceTv,
      @NonNull RelativeLayout accountActivityRecommendTicketRecordRl,
      @NonNull RelativeLayout accountActivityRewardRecordRl,
      @NonNull AppCompatTextView accountActivityScoreTv,
      @NonNull RelativeLayout accountActivityUserAgreementRl,
      @NonNull AppCompatTextView accountNotification,
      @NonNull AppCompatImageView listenInfoRoundImgIv, @NonNull AppCompatImageView systemBack,
      @NonNull AppCompatTextView windowTitle) {
    // Assignments carry no checks; non-null fields rely on bind having rejected every missing view
    // before it calls here.
    this.rootView = rootView;
    this.accountActivityAccountLogoutRl = accountActivityAccountLogoutRl;
    this.accountActivityCardView = accountActivityCardView;
    this.accountActivityConsumeRecordRl = accountActivityConsumeRecordRl;
    this.accountActivityCurrentBalance = accountActivityCurrentBalance;
    this.accountActivityCurrentBalanceTv = accountActivityCurrentBalanceTv;
    this.accountActivityCurrentGiftTv = accountActivityCurrentGiftTv;
    this.accountActivityExitLoginTv = accountActivityExitLoginTv;
    this.accountActivityGiftRecordRl = accountActivityGiftRecordRl;
    this.accountActivityGrowValueTv = accountActivityGrowValueTv;
    this.accountActivityMonthTicketBalanceTv = accountActivityMonthTicketBalanceTv;
    this.accountActivityMothTicketRecordRl = accountActivityMothTicketRecordRl;
    this.accountActivityNotificationTv = accountActivityNotificationTv;
    this.accountActivityPrivacyPolicyRl = accountActivityPrivacyPolicyRl;
    this.accountActivityRechargeRecordRl = accountActivityRechargeRecordRl;
    this.accountActivityRechargeTv = accountActivityRechargeTv;
    this.accountActivityRecommendTicketBalanceTv = accountActivityRecommendTicketBalanceTv;
    this.accountActivityRecommendTicketRecordRl = accountActivityRecommendTicketRecordRl;
    this.accountActivityRewardRecordRl = accountActivityRewardRecordRl;
    this.accountActivityScoreTv = accountActivityScoreTv;
    this.accountActivityUserAgreementRl = accountActivityUserAgreementRl;
    this.accountNotification = accountNotification;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.systemBack = systemBack;
    this.windowTitle = windowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returned as ConstraintLayout rather than View, so callers get the layout type without
    // casting.
    return rootView;
  }

  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params for the root from, and
    // nothing is attached; the caller must add getRoot() to a window or parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater returns the inflated root and not the
    // parent; the parent still supplies layout params. The add happens below instead.
    View root = inflater.inflate(R.layout.activity_my_account, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAccountBinding bind(@NonNull View rootView) {
    // Breaks out of the labeled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.accountActivity_accountLogoutRl;
      // The generic findViewById result is cast to RelativeLayout on assignment. A view of another
      // class under this id throws ClassCastException here, not the NullPointerException below.
      RelativeLayout accountActivityAccountLogoutRl = rootView.findViewById(id);
      if (accountActivityAccountLogoutRl == null) {
        break missingId;
      }

      id = R.id.accountActivity_cardView;
      // The only CardView in the layout's bound set; like every other lookup, a null result here
      // ends the block.
      CardView accountActivityCardView = rootView.findViewById(id);
      if (accountActivityCardView == null) {
        break missingId;
      }

      id = R.id.accountActivity_consumeRecordRl;
      RelativeLayout accountActivityConsumeRecordRl = rootView.findViewById(id);
      if (accountActivityConsumeRecordRl == null) {
        break missingId;
      }

      id = R.id.accountActivity_currentBalance;
      AppCompatTextView accountActivityCurrentBalance = rootView.findViewById(id);
      if (accountActivityCurrentBalance == null) {
        break missingId;
      }

      id = R.id.accountActivity_currentBalanceTv;
      AppCompatTextView accountActivityCurrentBalanceTv = rootView.findViewById(id);
      if (accountActivityCurrentBalanceTv == null) {
        break missingId;
      }

      id = R.id.accountActivity_currentGiftTv;
      AppCompatTextView accountActivityCurrentGiftTv = rootView.findViewById(id);
      if (accountActivityCurrentGiftTv == null) {
        break missingId;
      }

      id = R.id.accountActivity_exitLoginTv;
      AppCompatTextView accountActivityExitLoginTv = rootView.findViewById(id);
      if (accountActivityExitLoginTv == null) {
        break missingId;
      }

      id = R.id.accountActivity_giftRecordRl;
      RelativeLayout accountActivityGiftRecordRl = rootView.findViewById(id);
      if (accountActivityGiftRecordRl == null) {
        break missingId;
      }

      id = R.id.accountActivity_growValueTv;
      AppCompatTextView accountActivityGrowValueTv = rootView.findViewById(id);
      if (accountActivityGrowValueTv == null) {
        break missingId;
      }

      id = R.id.accountActivity_monthTicketBalanceTv;
      AppCompatTextView accountActivityMonthTicketBalanceTv = rootView.findViewById(id);
      if (accountActivityMonthTicketBalanceTv == null) {
        break missingId;
      }

      id = R.id.accountActivity_mothTicketRecordRl;
      RelativeLayout accountActivityMothTicketRecordRl = rootView.findViewById(id);
      if (accountActivityMothTicketRecordRl == null) {
        break missingId;
      }

      id = R.id.accountActivity_notificationTv;
      AppCompatTextView accountActivityNotificationTv = rootView.findViewById(id);
      if (accountActivityNotificationTv == null) {
        break missingId;
      }

      id = R.id.accountActivity_privacyPolicyRl;
      RelativeLayout accountActivityPrivacyPolicyRl = rootView.findViewById(id);
      if (accountActivityPrivacyPolicyRl == null) {
        break missingId;
      }

      id = R.id.accountActivity_rechargeRecordRl;
      RelativeLayout accountActivityRechargeRecordRl = rootView.findViewById(id);
      if (accountActivityRechargeRecordRl == null) {
        break missingId;
      }

      id = R.id.accountActivity_rechargeTv;
      AppCompatTextView accountActivityRechargeTv = rootView.findViewById(id);
      if (accountActivityRechargeTv == null) {
        break missingId;
      }

      id = R.id.accountActivity_recommendTicketBalanceTv;
      AppCompatTextView accountActivityRecommendTicketBalanceTv = rootView.findViewById(id);
      if (accountActivityRecommendTicketBalanceTv == null) {
        break missingId;
      }

      id = R.id.accountActivity_recommendTicketRecordRl;
      RelativeLayout accountActivityRecommendTicketRecordRl = rootView.findViewById(id);
      if (accountActivityRecommendTicketRecordRl == null) {
        break missingId;
      }

      id = R.id.accountActivity_rewardRecordRl;
      RelativeLayout accountActivityRewardRecordRl = rootView.findViewById(id);
      if (accountActivityRewardRecordRl == null) {
        break missingId;
      }

      id = R.id.accountActivity_scoreTv;
      AppCompatTextView accountActivityScoreTv = rootView.findViewById(id);
      if (accountActivityScoreTv == null) {
        break missingId;
      }

      id = R.id.accountActivity_userAgreementRl;
      RelativeLayout accountActivityUserAgreementRl = rootView.findViewById(id);
      if (accountActivityUserAgreementRl == null) {
        break missingId;
      }

      id = R.id.account_notification;
      AppCompatTextView accountNotification = rootView.findViewById(id);
      if (accountNotification == null) {
        break missingId;
      }

      // The last three ids drop the accountActivity_ prefix, but bind treats them the same way.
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

      id = R.id.window_title;
      AppCompatTextView windowTitle = rootView.findViewById(id);
      if (windowTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ActivityMyAccountBinding((ConstraintLayout) rootView,
          accountActivityAccountLogoutRl, accountActivityCardView, accountActivityConsumeRecordRl,
          accountActivityCurrentBalance, accountActivityCurrentBalanceTv,
          accountActivityCurrentGiftTv, accountActivityExitLoginTv, accountActivityGiftRecordRl,
          accountActivityGrowValueTv, accountActivityMonthTicketBalanceTv,
          accountActivityMothTicketRecordRl, accountActivityNotificationTv,
          accountActivityPrivacyPolicyRl, accountActivityRechargeRecordRl,
          accountActivityRechargeTv, accountActivityRecommendTicketBalanceTv,
          accountActivityRecommendTicketRecordRl, accountActivityRewardRecordRl,
          accountActivityScoreTv, accountActivityUserAgreementRl, accountNotification,
          listenInfoRoundImgIv, systemBack, windowTitle);
    }
    // id still holds the constant from the failed lookup. For example, if window_title is the only
    // absent id, all twenty-three earlier checks pass and the message ends with its
    // id/window_title resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
