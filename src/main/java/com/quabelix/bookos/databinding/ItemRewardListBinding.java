/*
 * Binds a view inflated from the item_reward_list layout and keeps typed references to six
 * children: one RelativeLayout, two image views and three text views. The inflate overloads create
 * the view, optionally add it to a parent, and then defer to bind. bind looks each child up by id
 * in a fixed order and throws naming the first one it cannot find. The finished binding is
 * immutable, and getRoot returns the same RelativeLayout that was inflated or passed in.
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

public final class ItemRewardListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bookLayout;

  @NonNull
  public final AppCompatImageView rewardItemChoiceIv;

  @NonNull
  public final AppCompatTextView rewardItemCoverTv;

  @NonNull
  public final AppCompatImageView rewardItemIv;

  @NonNull
  public final AppCompatTextView rewardItemMoneyTv;

  @NonNull
  public final AppCompatTextView rewardItemNameTv;

  /**
   * Private, so only bind builds instances, after confirming every child view exists.
   */
  private ItemRewardListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bookLayout, @NonNull AppCompatImageView rewardItemChoiceIv,
      @NonNull AppCompatTextView rewardItemCoverTv, @NonNull AppCompatImageView rewardItemIv,
      @NonNull AppCompatTextView rewardItemMoneyTv, @NonNull AppCompatTextView rewardItemNameTv) {
    this.rootView = rootView;
    this.bookLayout = bookLayout;
    this.rewardItemChoiceIv = rewardItemChoiceIv;
    this.rewardItemCoverTv = rewardItemCoverTv;
    this.rewardItemIv = rewardItemIv;
    this.rewardItemMoneyTv = rewardItemMoneyTv;
    this.rewardItemNameTv = rewardItemNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call, and the manual addView below does the attaching. A
    // parent is therefore required when attachToParent is true, and the binding is built from the
    // same root either way.
    View root = inflater.inflate(R.layout.item_reward_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six lookups share one id variable; a break at any of them carries that id out of the block.
    // For example, if rewardItem_iv is missing, the first three lookups succeed, the fourth breaks
    // with id equal to R.id.rewardItem_iv, and the exception names that entry.
    missingId: {
      id = R.id.book_layout;
      RelativeLayout bookLayout = rootView.findViewById(id);
      if (bookLayout == null) {
        break missingId;
      }

      id = R.id.rewardItem_choiceIv;
      AppCompatImageView rewardItemChoiceIv = rootView.findViewById(id);
      if (rewardItemChoiceIv == null) {
        break missingId;
      }

      id = R.id.rewardItem_coverTv;
      AppCompatTextView rewardItemCoverTv = rootView.findViewById(id);
      if (rewardItemCoverTv == null) {
        break missingId;
      }

      id = R.id.rewardItem_iv;
      AppCompatImageView rewardItemIv = rootView.findViewById(id);
      if (rewardItemIv == null) {
        break missingId;
      }

      id = R.id.rewardItem_moneyTv;
      AppCompatTextView rewardItemMoneyTv = rootView.findViewById(id);
      if (rewardItemMoneyTv == null) {
        break missingId;
      }

      id = R.id.rewardItem_nameTv;
      AppCompatTextView rewardItemNameTv = rootView.findViewById(id);
      if (rewardItemNameTv == null) {
        break missingId;
      }

      // Only reached when all six lookups returned views. The root cast fails with
      // ClassCastException if the given view is not a RelativeLayout.
      return new ItemRewardListBinding((RelativeLayout) rootView, bookLayout, rewardItemChoiceIv,
          rewardItemCoverTv, rewardItemIv, rewardItemMoneyTv, rewardItemNameTv);
    }
    // Turns the failing integer id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
