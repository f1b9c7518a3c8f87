/*
 * Binds the vote detail item layout to typed fields. inflate loads the layout resource and passes
 * its root to bind, which looks up a ConstraintLayout and three text views by id and throws if any
 * one is missing. The binding holds only references, so each inflate call yields a fresh view
 * tree, while bind can also wrap a tree that was inflated elsewhere.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ListVoteDetailItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout cL;

  @NonNull
  public final AppCompatTextView listVoteDetailItemNameTv;

  @NonNull
  public final AppCompatTextView listVoteDetailItemRewardTv;

  @NonNull
  public final AppCompatTextView listVoteDetailItemTimeTv;

  private ListVoteDetailItemBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout cL,
      @NonNull AppCompatTextView listVoteDetailItemNameTv,
      @NonNull AppCompatTextView listVoteDetailItemRewardTv,
      @NonNull AppCompatTextView listVoteDetailItemTimeTv) {
    this.rootView = rootView;
    this.cL = cL;
    this.listVoteDetailItemNameTv = listVoteDetailItemNameTv;
    this.listVoteDetailItemRewardTv = listVoteDetailItemRewardTv;
    this.listVoteDetailItemTimeTv = listVoteDetailItemTimeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListVoteDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached, so the
    // caller must add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListVoteDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // done by hand below, so bind always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.list_vote_detail_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListVoteDetailItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first null, so when several views are missing
    // only the first one is named in the exception, with cL checked first.
    missingId: {
      id = R.id.cL;
      ConstraintLayout cL = rootView.findViewById(id);
      if (cL == null) {
        break missingId;
      }

      id = R.id.listVoteDetailItem_nameTv;
      AppCompatTextView listVoteDetailItemNameTv = rootView.findViewById(id);
      if (listVoteDetailItemNameTv == null) {
        break missingId;
      }

      id = R.id.listVoteDetailItem_rewardTv;
      AppCompatTextView listVoteDetailItemRewardTv = rootView.findViewById(id);
      if (listVoteDetailItemRewardTv == null) {
        break missingId;
      }

      id = R.id.listVoteDetailItem_timeTv;
      AppCompatTextView listVoteDetailItemTimeTv = rootView.findViewById(id);
      if (listVoteDetailItemTimeTv == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout; any other root type fails here with
      // ClassCastException instead of the missing-view error.
      return new ListVoteDetailItemBinding((RelativeLayout) rootView, cL, listVoteDetailItemNameTv,
          listVoteDetailItemRewardTv, listVoteDetailItemTimeTv);
    }
    // id still holds the last id tried, which is the one not found, and getResourceName turns it
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
