/*
 * Holds typed references to the views of the fragment_mine layout so calling code can reach them
 * without its own lookups. Either inflate overload builds the layout through LayoutInflater and
 * passes the new root to bind; bind can also be called directly on a view that already holds this
 * layout. bind looks up every required view by id in a fixed order and stops at the first one that
 * is absent, throwing a NullPointerException that names its resource. When all are present, the
 * private constructor stores them in final fields, and the nested title section is wrapped in its
 * own TitleBookshopBinding.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

/**
 * Instances cannot change: every field is final and is set only by the private constructor, which
 * only bind calls, so a binding exists only when each required view was found.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * The layout root; bind casts the view it is given to LinearLayoutCompat, so the root of
   * fragment_mine must be that type or bind fails with ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Found by id mineFragment_browseHistory anywhere under the root; like each public view field,
   * it is non-null once bind has returned.
   */
  @NonNull
  public final AppCompatImageView mineFragmentBrowseHistory;

  @NonNull
  public final RelativeLayout mineFragmentBrowseHistoryRL;

  @NonNull
  public final AppCompatImageView mineFragmentClearCache;

  @NonNull
  public final RelativeLayout mineFragmentClearCacheRL;

  @NonNull
  public final AppCompatImageView mineFragmentCommonProblem;

  @NonNull
  public final RelativeLayout mineFragmentCommonProblemRL;

  @NonNull
  public final AppCompatImageView mineFragmentCoupon;

  @NonNull
  public final RelativeLayout mineFragmentCouponRL;

  /**
   * Typed as LinearLayoutCompat, unlike the RelativeLayout fields, so the view with id
   * mineFragment_dailyWealLL must be that class in the layout.
   */
  @NonNull
  public final LinearLayoutCompat mineFragmentDailyWealLL;

  @NonNull
  public final AppCompatImageView mineFragmentFeedback;

  @NonNull
  public final RelativeLayout mineFragmentFeedbackRL;

  @NonNull
  public final AppCompatImageView mineFragmentGradeIv;

  @NonNull
  public final AppCompatImageView mineFragmentInviteFriend;

  @NonNull
  public final RelativeLayout mineFragmentInviteFriendRL;

  @NonNull
  public final AppCompatImageView mineFragmentIsVipIv;

  @NonNull
  public final LinearLayoutCompat mineFragmentMyAccountLL;

  @NonNull
  public final LinearLayoutCompat mineFragmentMyCommentLL;

  @NonNull
  public final AppCompatImageView mineFragmentMyFans;

  @NonNull
  public final RelativeLayout mineFragmentMyFansRL;

  @NonNull
  public final AppCompatImageView mineFragmentMyFocus;

  @NonNull
  public final RelativeLayout mineFragmentMyFocusRL;

  @NonNull
  public final AppCompatTextView mineFragmentMyFocusTv;

  @NonNull
  public final LinearLayoutCompat mineFragmentMyMessageLL;

  @NonNull
  public final AppCompatTextView mineFragmentPersonInformationTv;

  @NonNull
  public final AppCompatImageView mineFragmentShare;

  @NonNull
  public final RelativeLayout mineFragmentShareRL;

  @NonNull
  public final AppCompatImageView mineFragmentSubscribeManage;

  @NonNull
  public final RelativeLayout mineFragmentSubscribeManageRL;

  /**
   * Not a view but a nested binding over the view with id mineFragment_titleLayout; that view is
   * its getRoot(), and the views inside it are reached through its own fields.
   */
  @NonNull
  public final TitleBookshopBinding mineFragmentTitleLayout;

  @NonNull
  public final AppCompatImageView mineFragmentUserDecorateIv;

  @NonNull
  public final AppCompatImageView mineFragmentUserIv;

  @NonNull
  public final AppCompatTextView mineFragmentUserNameTv;

  @NonNull
  public final AppCompatImageView mineFragmentVipIv;

  /**
   * Private so that bind is the only way in; arguments are positional, so a view added or removed
   * must change this list, the field assignments and the call in bind in the same order, since
   * many parameters share a type and a swap would still compile.
   */
  private FragmentMineBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView mineFragmentBrowseHistory,
      @NonNull RelativeLayout mineFragmentBrowseHistoryRL,
      @NonNull AppCompatImageView mineFragmentClearCache,
      @NonNull RelativeLayout mineFragmentClearCacheRL,
      @NonNull AppCompatImageView mineFragmentCommonProblem,
      @NonNull RelativeLayout mineFragmentCommonProblemRL,
      @NonNull AppCompatImageView mineFragmentCoupon,
      @NonNull RelativeLayout mineFragmentCouponRL,
      @NonNull LinearLayoutCompat mineFragmentDailyWealLL,
      @NonNull AppCompatImageView mineFragmentFeedback,
      @NonNull RelativeLayout mineFragmentFeedbackRL,
      @NonNull AppCompatImageView mineFragmentGradeIv,
      @NonNull AppCompatImageView mineFragmentInviteFriend,
      @NonNull RelativeLayout mineFragmentInviteFriendRL,
      @NonNull AppCompatImageView mineFragmentIsVipIv,
      @NonNull LinearLayoutCompat mineFragmentMyAccountLL,
      @NonNull LinearLayoutCompat mineFragmentMyCommentLL,
      @NonNull AppCompatImageView mineFragmentMyFans, @NonNull RelativeLayout mineFragmentMyFansRL,
      @NonNull AppCompatImageView mineFragmentMyFocus, @NonNull RelativeLayout mineFragmentMyFocusRL,
      @NonNull AppCompatTextView mineFragmentMyFocusTv,
      @NonNull LinearLayoutCompat mineFragmentMyMessageLL,
      @NonNull AppCompatTextView mineFragmentPersonInformationTv,
      @NonNull AppCompatImageView mineFragmentShare, @NonNull RelativeLayout mineFragmentShareRL,
      @NonNull AppCompatImageView mineFragmentSubscribeManage,
      @NonNull RelativeLayout mineFragmentSubscribeManageRL,
      @NonNull TitleBookshopBinding mineFragmentTitleLayout,
      @NonNull AppCompatImageView mineFragmentUserDecorateIv,
      @NonNull AppCompatImageView mineFragmentUserIv,
      @NonNull AppCompatTextView mineFragmentUserNameTv,
      @NonNull AppCompatImageView mineFragmentVipIv) {
    // Only references are stored; nothing is checked here because bind has already rejected any
    // null before calling.
    this.rootView = rootView;
    this.mineFragmentBrowseHistory = mineFragmentBrowseHistory;
    this.mineFragmentBrowseHistoryRL = mineFragmentBrowseHistoryRL;
    this.mineFragmentClearCache = mineFragmentClearCache;
    this.mineFragmentClearCacheRL = mineFragmentClearCacheRL;
    this.mineFragmentCommonProblem = mineFragmentCommonProblem;
    this.mineFragmentCommonProblemRL = mineFragmentCommonProblemRL;
    this.mineFragmentCoupon = mineFragmentCoupon;
    this.mineFragmentCouponRL = mineFragmentCouponRL;
    this.mineFragmentDailyWealLL = mineFragmentDailyWealLL;
    this.mineFragmentFeedback = mineFragmentFeedback;
    this.mineFragmentFeedbackRL = mineFragmentFeedbackRL;
    this.mineFragmentGradeIv = mineFragmentGradeIv;
    this.mineFragmentInviteFriend = mineFragmentInviteFriend;
    this.mineFragmentInviteFriendRL = mineFragmentInviteFriendRL;
    this.mineFragmentIsVipIv = mineFragmentIsVipIv;
    this.mineFragmentMyAccountLL = mineFragmentMyAccountLL;
    this.mineFragmentMyCommentLL = mineFragmentMyCommentLL;
    this.mineFragmentMyFans = mineFragmentMyFans;
    this.mineFragmentMyFansRL = mineFragmentMyFansRL;
    this.mineFragmentMyFocus = mineFragmentMyFocus;
    this.mineFragmentMyFocusRL = mineFragmentMyFocusRL;
    this.mineFragmentMyFocusTv = mineFragmentMyFocusTv;
    this.mineFragmentMyMessageLL = mineFragmentMyMessageLL;
    this.mineFragmentPersonInformationTv = mineFragmentPersonInformationTv;
    this.mineFragmentShare = mineFragmentShare;
    this.mineFragmentShareRL = mineFragmentShareRL;
    this.mineFragmentSubscribeManage = mineFragmentSubscribeManage;
    this.mineFragmentSubscribeManageRL = mineFragmentSubscribeManageRL;
    this.mineFragmentTitleLayout = mineFragmentTitleLayout;
    this.mineFragmentUserDecorateIv = mineFragmentUserDecorateIv;
    this.mineFragmentUserIv = mineFragmentUserIv;
    this.mineFragmentUserNameTv = mineFragmentUserNameTv;
    this.mineFragmentVipIv = mineFragmentVipIv;
  }

  /**
   * Returns the LinearLayoutCompat given to bind, the top of the view tree that every field here
   * points into.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_* attributes on the layout's root are not turned into
   * LayoutParams, and the caller must add the root to a container itself.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null with attachToParent false means the attach branch is never taken from this
    // overload.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent may be null only when attachToParent is false, because attaching calls
   * parent.addView on it directly.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than
    // parent; a non-null parent is still used to build the root's LayoutParams, and attaching is
    // done explicitly below.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds this layout's ids, including one inflated elsewhere; it
   * inflates nothing. Example: on a tree lacking mineFragment_coupon it finds the first six views,
   * then fails on the seventh lookup and throws without building a binding.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block stands in for early exits: each failed lookup breaks out to the throw
    // below, while success returns from inside the block, so code after the block runs only for a
    // missing view.
    missingId: {
      // id is updated before each lookup, so after a break it still holds the id that failed;
      // doing the lookup first would report the previous view instead.
      id = R.id.mineFragment_browseHistory;
      // findViewById is generic and the result is cast to the declared type, so a view with this
      // id but another class fails here with ClassCastException rather than the missing-view
      // error.
      AppCompatImageView mineFragmentBrowseHistory = rootView.findViewById(id);
      // Each null check is what turns an absent id into the named error; without it a null would
      // reach a field marked @NonNull.
      if (mineFragmentBrowseHistory == null) {
        break missingId;
      }

      id = R.id.mineFragment_browseHistoryRL;
      RelativeLayout mineFragmentBrowseHistoryRL = rootView.findViewById(id);
      if (mineFragmentBrowseHistoryRL == null) {
        break missingId;
      }

      id = R.id.mineFragment_clearCache;
      AppCompatImageView mineFragmentClearCache = rootView.findViewById(id);
      if (mineFragmentClearCache == null) {
        break missingId;
      }

      id = R.id.mineFragment_clearCacheRL;
      RelativeLayout mineFragmentClearCacheRL = rootView.findViewById(id);
      if (mineFragmentClearCacheRL == null) {
        break missingId;
      }

      id = R.id.mineFragment_commonProblem;
      AppCompatImageView mineFragmentCommonProblem = rootView.findViewById(id);
      if (mineFragmentCommonProblem == null) {
        break missingId;
      }

      id = R.id.mineFragment_commonProblemRL;
      RelativeLayout mineFragmentCommonProblemRL = rootView.findViewById(id);
      if (mineFragmentCommonProblemRL == null) {
        break missingId;
      }

      id = R.id.mineFragment_coupon;
      AppCompatImageView mineFragmentCoupon = rootView.findViewById(id);
      if (mineFragmentCoupon == null) {
        break missingId;
      }

      id = R.id.mineFragment_couponRL;
      RelativeLayout mineFragmentCouponRL = rootView.findViewById(id);
      if (mineFragmentCouponRL == null) {
        break missingId;
      }

      id = R.id.mineFragment_dailyWealLL;
      LinearLayoutCompat mineFragmentDailyWealLL = rootView.findViewById(id);
      if (mineFragmentDailyWealLL == null) {
        break missingId;
      }

      id = R.id.mineFragment_feedback;
      AppCompatImageView mineFragmentFeedback = rootView.findViewById(id);
      if (mineFragmentFeedback == null) {
        break missingId;
      }

      id = R.id.mineFragment_feedbackRL;
      RelativeLayout mineFragmentFeedbackRL = rootView.findViewById(id);
      if (mineFragmentFeedbackRL == null) {
        break missingId;
      }

      id = R.id.mineFragment_gradeIv;
      AppCompatImageView mineFragmentGradeIv = rootView.findViewById(id);
      if (mineFragmentGradeIv == null) {
        break missingId;
      }

      id = R.id.mineFragment_inviteFriend;
      AppCompatImageView mineFragmentInviteFriend = rootView.findViewById(id);
      if (mineFragmentInviteFriend == null) {
        break missingId;
      }

      id = R.id.mineFragment_inviteFriendRL;
      RelativeLayout mineFragmentInviteFriendRL = rootView.findViewById(id);
      if (mineFragmentInviteFriendRL == null) {
        break missingId;
      }

      id = R.id.mineFragment_isVipIv;
      AppCompatImageView mineFragmentIsVipIv = rootView.findViewById(id);
      if (mineFragmentIsVipIv == null) {
        break missingId;
      }

      id = R.id.mineFragment_myAccountLL;
      LinearLayoutCompat mineFragmentMyAccountLL = rootView.findViewById(id);
      if (mineFragmentMyAccountLL == null) {
        break missingId;
      }

      id = R.id.mineFragment_myCommentLL;
      LinearLayoutCompat mineFragmentMyCommentLL = rootView.findViewById(id);
      if (mineFragmentMyCommentLL == null) {
        break missingId;
      }

      id = R.id.mineFragment_myFans;
      AppCompatImageView mineFragmentMyFans = rootView.findViewById(id);
      if (mineFragmentMyFans == null) {
        break missingId;
      }

      id = R.id.mineFragment_myFansRL;
      RelativeLayout mineFragmentMyFansRL = rootView.findViewById(id);
      if (mineFragmentMyFansRL == null) {
        break missingId;
      }

      id = R.id.mineFragment_myFocus;
      AppCompatImageView mineFragmentMyFocus = rootView.findViewById(id);
      if (mineFragmentMyFocus == null) {
        break missingId;
      }

      id = R.id.mineFragment_myFocusRL;
      RelativeLayout mineFragmentMyFocusRL = rootView.findViewById(id);
      if (mineFragmentMyFocusRL == null) {
        break missingId;
      }

      id = R.id.mineFragment_myFocusTv;
      AppCompatTextView mineFragmentMyFocusTv = rootView.findViewById(id);
      if (mineFragmentMyFocusTv == null) {
        break missingId;
      }

      id = R.id.mineFragment_myMessageLL;
      LinearLayoutCompat mineFragmentMyMessageLL = rootView.findViewById(id);
      if (mineFragmentMyMessageLL == null) {
        break missingId;
      }

      id = R.id.mineFragment_personInformationTv;
      AppCompatTextView mineFragmentPersonInformationTv = rootView.findViewById(id);
      if (mineFragmentPersonInformationTv == null) {
        break missingId;
      }

      id = R.id.mineFragment_share;
      AppCompatImageView mineFragmentShare = rootView.findViewById(id);
      if (mineFragmentShare == null) {
        break missingId;
      }

      id = R.id.mineFragment_shareRL;
      RelativeLayout mineFragmentShareRL = rootView.findViewById(id);
      if (mineFragmentShareRL == null) {
        break missingId;
      }

      id = R.id.mineFragment_subscribeManage;
      AppCompatImageView mineFragmentSubscribeManage = rootView.findViewById(id);
      if (mineFragmentSubscribeManage == null) {
        break missingId;
      }

      id = R.id.mineFragment_subscribeManageRL;
      RelativeLayout mineFragmentSubscribeManageRL = rootView.findViewById(id);
      if (mineFragmentSubscribeManageRL == null) {
        break missingId;
      }

      id = R.id.mineFragment_titleLayout;
      // Fetched as a plain View because the nested binding, not this class, types its contents;
      // null still triggers the missing-view error for this id.
      View mineFragmentTitleLayout = rootView.findViewById(id);
      if (mineFragmentTitleLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws propagates
      // out of this method before userDecorateIv and later ids are checked.
      TitleBookshopBinding binding_mineFragmentTitleLayout = TitleBookshopBinding.bind(mineFragmentTitleLayout);

      id = R.id.mineFragment_userDecorateIv;
      AppCompatImageView mineFragmentUserDecorateIv = rootView.findViewById(id);
      if (mineFragmentUserDecorateIv == null) {
        break missingId;
      }

      id = R.id.mineFragment_userIv;
      AppCompatImageView mineFragmentUserIv = rootView.findViewById(id);
      if (mineFragmentUserIv == null) {
        break missingId;
      }

      id = R.id.mineFragment_userNameTv;
      AppCompatTextView mineFragmentUserNameTv = rootView.findViewById(id);
      if (mineFragmentUserNameTv == null) {
        break missingId;
      }

      id = R.id.mineFragment_vipIv;
      AppCompatImageView mineFragmentVipIv = rootView.findViewById(id);
      if (mineFragmentVipIv == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root's cast happens only here, so a root of
      // the wrong class is reported after every child has been found.
      return new FragmentMineBinding((LinearLayoutCompat) rootView, mineFragmentBrowseHistory,
          mineFragmentBrowseHistoryRL, mineFragmentClearCache, mineFragmentClearCacheRL,
          mineFragmentCommonProblem, mineFragmentCommonProblemRL, mineFragmentCoupon,
          mineFragmentCouponRL, mineFragmentDailyWealLL, mineFragmentFeedback, mineFragmentFeedbackRL,
          mineFragmentGradeIv, mineFragmentInviteFriend, mineFragmentInviteFriendRL,
          mineFragmentIsVipIv, mineFragmentMyAccountLL, mineFragmentMyCommentLL, mineFragmentMyFans,
          mineFragmentMyFansRL, mineFragmentMyFocus, mineFragmentMyFocusRL, mineFragmentMyFocusTv,
          mineFragmentMyMessageLL, mineFragmentPersonInformationTv, mineFragmentShare,
          mineFragmentShareRL, mineFragmentSubscribeManage, mineFragmentSubscribeManageRL,
          binding_mineFragmentTitleLayout, mineFragmentUserDecorateIv, mineFragmentUserIv,
          mineFragmentUserNameTv, mineFragmentVipIv);
    }
    // getResourceName gives the package:type/entry form, so a missing coupon view yields a message
    // ending in id/mineFragment_coupon.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
