/*
 * Binds the dialog_bookdetail_reward layout, rooted at a RelativeLayout, to one AppCompatTextView
 * and three AppCompatImageViews held in final fields. The inflate overloads build the tree and
 * call bind. bind searches the root and its descendants for each id in a fixed order and either
 * builds the binding or throws naming the first id not found. A finished binding therefore always
 * has all four views.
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
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

/**
 * The only path to an instance is bind, which has already checked every field for null.
 */
public final class DialogBookdetailRewardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView bookdetailTvContent;

  @NonNull
  public final AppCompatImageView boxAwardIcon07;

  @NonNull
  public final AppCompatImageView rewardType;

  @NonNull
  public final AppCompatImageView signSuccessBackground;

  private DialogBookdetailRewardBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView bookdetailTvContent, @NonNull AppCompatImageView boxAwardIcon07,
      @NonNull AppCompatImageView rewardType, @NonNull AppCompatImageView signSuccessBackground) {
    this.rootView = rootView;
    this.bookdetailTvContent = bookdetailTvContent;
    this.boxAwardIcon07 = boxAwardIcon07;
    this.rewardType = rewardType;
    this.signSuccessBackground = signSuccessBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBookdetailRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookdetailRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater so that root stays the RelativeLayout from the
    // layout file.
    View root = inflater.inflate(R.layout.dialog_bookdetail_reward, parent, false);
    // Requires a non-null parent when true; a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookdetailRewardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run bookdetail_tv_content, box_award_icon_07, reward_type, sign_success_background.
    // For example, if only reward_type is missing, the first two are found, the break happens at
    // the third, and sign_success_background is never searched.
    missingId: {
      id = R.id.bookdetail_tv_content;
      AppCompatTextView bookdetailTvContent = rootView.findViewById(id);
      if (bookdetailTvContent == null) {
        break missingId;
      }

      id = R.id.box_award_icon_07;
      AppCompatImageView boxAwardIcon07 = rootView.findViewById(id);
      if (boxAwardIcon07 == null) {
        break missingId;
      }

      id = R.id.reward_type;
      AppCompatImageView rewardType = rootView.findViewById(id);
      if (rewardType == null) {
        break missingId;
      }

      id = R.id.sign_success_background;
      AppCompatImageView signSuccessBackground = rootView.findViewById(id);
      if (signSuccessBackground == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException even when all
      // four children were found.
      return new DialogBookdetailRewardBinding((RelativeLayout) rootView, bookdetailTvContent,
          boxAwardIcon07, rewardType, signSuccessBackground);
    }
    // The id from the failed lookup is resolved to its resource name, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
