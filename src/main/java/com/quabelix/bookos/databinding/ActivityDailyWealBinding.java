/*
 * Binds the views of one inflated layout to typed fields so that callers can reach them without
 * doing their own lookups. A caller either calls inflate, which builds the view tree from the
 * layout resource and hands its root to bind, or calls bind directly on a tree it already has.
 * bind looks up sixteen required views by id in a fixed order. Only if every one is found does it
 * pass them, with the root, to the private constructor; otherwise it throws, naming the first id
 * it failed to find. The resulting object holds nothing beyond these final references.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ActivityDailyWealBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and reached through getRoot, while the child views
   * below are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dailyWealActivityRead0;

  @NonNull
  public final AppCompatTextView dailyWealActivityRead1;

  @NonNull
  public final AppCompatTextView dailyWealActivityReadInfoTv;

  @NonNull
  public final AppCompatTextView dailyWealActivityReadTv;

  @NonNull
  public final AppCompatImageView dailyWealActivityRecharge0;

  @NonNull
  public final AppCompatTextView dailyWealActivityRecharge1;

  @NonNull
  public final AppCompatTextView dailyWealActivityRechargeTv;

  @NonNull
  public final AppCompatImageView dailyWealActivityShare0;

  @NonNull
  public final AppCompatTextView dailyWealActivityShare1;

  @NonNull
  public final AppCompatTextView dailyWealActivityShareTv;

  @NonNull
  public final AppCompatImageView dailyWealActivitySignIn0;

  @NonNull
  public final AppCompatTextView dailyWealActivitySignIn1;

  @NonNull
  public final AppCompatTextView dailyWealActivitySignInTv;

  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  @NonNull
  public final AppCompatImageView systemBack;

  @NonNull
  public final AppCompatTextView windowTitle;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each field is
   * non-null from the moment the object exists. The argument order must match the call at the end
   * of bind.
   */
  private ActivityDailyWealBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dailyWealActivityRead0,
      @NonNull AppCompatTextView dailyWealActivityRead1,
      @NonNull AppCompatTextView dailyWealActivityReadInfoTv,
      @NonNull AppCompatTextView dailyWealActivityReadTv,
      @NonNull AppCompatImageView dailyWealActivityRecharge0,
      @NonNull AppCompatTextView dailyWealActivityRecharge1,
      @NonNull AppCompatTextView dailyWealActivityRechargeTv,
      @NonNull AppCompatImageView dailyWealActivityShare0,
      @NonNull AppCompatTextView dailyWealActivityShare1,
      @NonNull AppCompatTextView dailyWealActivityShareTv,
      @NonNull AppCompatImageView dailyWealActivitySignIn0,
      @NonNull AppCompatTextView dailyWealActivitySignIn1,
      @NonNull AppCompatTextView dailyWealActivitySignInTv,
      @NonNull AppCompatImageView listenInfoRoundImgIv, @NonNull AppCompatImageView systemBack,
      @NonNull AppCompatTextView windowTitle) {
    this.rootView = rootView;
    this.dailyWealActivityRead0 = dailyWealActivityRead0;
    this.dailyWealActivityRead1 = dailyWealActivityRead1;
    this.dailyWealActivityReadInfoTv = dailyWealActivityReadInfoTv;
    this.dailyWealActivityReadTv = dailyWealActivityReadTv;
    this.dailyWealActivityRecharge0 = dailyWealActivityRecharge0;
    this.dailyWealActivityRecharge1 = dailyWealActivityRecharge1;
    this.dailyWealActivityRechargeTv = dailyWealActivityRechargeTv;
    this.dailyWealActivityShare0 = dailyWealActivityShare0;
    this.dailyWealActivityShare1 = dailyWealActivityShare1;
    this.dailyWealActivityShareTv = dailyWealActivityShareTv;
    this.dailyWealActivitySignIn0 = dailyWealActivitySignIn0;
    this.dailyWealActivitySignIn1 = dailyWealActivitySignIn1;
    this.dailyWealActivitySignInTv = dailyWealActivitySignInTv;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.systemBack = systemBack;
    this.windowTitle = windowTitle;
  }

  /**
   * Returns the same view that bind received, narrowed to ConstraintLayout by the cast in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The root's own layout attributes therefore get no
   * params from a parent, and the caller is responsible for placing getRoot() into a view
   * hierarchy.
   */
  @NonNull
  public static ActivityDailyWealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent may be true only with a non-null parent, because addView is then called on
   * parent.
   */
  @NonNull
  public static ActivityDailyWealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root. attachToRoot
    // stays false so the inflater returns the layout's own root rather than the parent, which
    // keeps the value handed to bind the layout root in both cases.
    View root = inflater.inflate(R.layout.activity_daily_weal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If any view is missing, bind throws here, after the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout holding views with the sixteen ids
   * below. findViewById also matches a view of the wrong class by id, and the assignment to the
   * typed local then throws ClassCastException.
   */
  @NonNull
  public static ActivityDailyWealBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id before the lookup, so a break leaves id holding exactly the id that
    // failed. For example, if dailyWealActivity_read1 and window_title are both absent, the second
    // lookup breaks first and the message names dailyWealActivity_read1.
    missingId: {
      id = R.id.dailyWealActivity_read0;
      AppCompatImageView dailyWealActivityRead0 = rootView.findViewById(id);
      if (dailyWealActivityRead0 == null) {
        break missingId;
      }

      id = R.id.dailyWealActivity_read1;
      AppCompatTextView dailyWealActivityRead1 = rootView.findViewById(id);
      if (dailyWealActivityRead1 == null) {
        break missingId;
      }

      id = R.id.dailyWealActivity_readInfo_tv;
      AppCompatTextView dailyWealActivityReadInfoTv = rootView.findViewById(id);
      if (dailyWealActivityReadInfoTv == null) {
        break missingId;
      }

      id = R.id.dailyWealActivity_read_tv;
      AppCompatTextView dailyWealActivityReadTv = rootView.findViewById(id);
      if (dailyWealActivityReadTv == null) {
        break missingId;
      }

      id = R.id.dailyWealActivity_recharge0;
      AppCompatImageView dailyWealActivityRecharge0 = rootView.findViewById(id);
      if (dailyWealActivityRecharge0 == null) {
        break missingId;
      }

      id = R.id.dailyWealActivity_recharge1;
      AppCompatTextView dailyWealActivityRecharge1 = rootView.findViewById(id);
      if (dailyWealActivityRecharge1 == null) {
        break missingId;
      }

      id = R.id.dailyWealActivity_recharge_tv;
      AppCompatTextView dailyWealActivityRechargeTv = rootView.findViewById(id);
      if (dailyWealActivityRechargeTv == null) {
        break missingId;
      }

      id = R.id.dailyWealActivity_share0;
      AppCompatImageView dailyWealActivityShare0 = rootView.findViewById(id);
      if (dailyWealActivityShare0 == null) {
        break missingId;
      }

      id = R.id.dailyWealActivity_share1;
      AppCompatTextView dailyWealActivityShare1 = rootView.findViewById(id);
      if (dailyWealActivityShare1 == null) {
        break missingId;
      }

      id = R.id.dailyWealActivity_share_tv;
      AppCompatTextView dailyWealActivityShareTv = rootView.findViewById(id);
      if (dailyWealActivityShareTv == null) {
        break missingId;
      }

      id = R.id.dailyWealActivity_signIn0;
      AppCompatImageView dailyWealActivitySignIn0 = rootView.findViewById(id);
      if (dailyWealActivitySignIn0 == null) {
        break missingId;
      }

      id = R.id.dailyWealActivity_signIn1;
      AppCompatTextView dailyWealActivitySignIn1 = rootView.findViewById(id);
      if (dailyWealActivitySignIn1 == null) {
        break missingId;
      }

      id = R.id.dailyWealActivity_signIn_tv;
      AppCompatTextView dailyWealActivitySignInTv = rootView.findViewById(id);
      if (dailyWealActivitySignInTv == null) {
        break missingId;
      }

      // These last three ids do not share the dailyWealActivity prefix, yet they are required in
      // the same way and checked after all the others.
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

      // Reached only when all sixteen lookups returned non-null. The cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityDailyWealBinding((ConstraintLayout) rootView, dailyWealActivityRead0,
          dailyWealActivityRead1, dailyWealActivityReadInfoTv, dailyWealActivityReadTv,
          dailyWealActivityRecharge0, dailyWealActivityRecharge1, dailyWealActivityRechargeTv,
          dailyWealActivityShare0, dailyWealActivityShare1, dailyWealActivityShareTv,
          dailyWealActivitySignIn0, dailyWealActivitySignIn1, dailyWealActivitySignInTv,
          listenInfoRoundImgIv, systemBack, windowTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind for every value it
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
