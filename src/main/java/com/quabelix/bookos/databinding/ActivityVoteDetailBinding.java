/*
 * Binds the activity_vote_detail layout, whose ConstraintLayout root holds an image, a
 * SmartRefreshLayout, a RecyclerView and three included layouts. bind looks up each id in order.
 * For each include it finds the include's root view and hands it to that layout's own binding
 * class, so the result nests TitleBaseHeadBinding, EmptyDataLayoutBinding and
 * LoadFailedLayoutBinding instances. Any id not found ends the lookups and throws, naming that id.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quabelix.bookos.R;

public final class ActivityVoteDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Nested bindings for the included layouts; their children are reached through these objects
   * rather than through fields here.
   */
  @NonNull
  public final TitleBaseHeadBinding titleBaseHead;

  @NonNull
  public final EmptyDataLayoutBinding viewEmptyData;

  @NonNull
  public final LoadFailedLayoutBinding viewLoadFail;

  @NonNull
  public final RecyclerView voteDetailActivityRV;

  /**
   * Private, so only bind builds an instance, and only after all lookups and nested binds succeed.
   */
  private ActivityVoteDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView listenInfoRoundImgIv,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TitleBaseHeadBinding titleBaseHead,
      @NonNull EmptyDataLayoutBinding viewEmptyData, @NonNull LoadFailedLayoutBinding viewLoadFail,
      @NonNull RecyclerView voteDetailActivityRV) {
    this.rootView = rootView;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleBaseHead = titleBaseHead;
    this.viewEmptyData = viewEmptyData;
    this.viewLoadFail = viewLoadFail;
    this.voteDetailActivityRV = voteDetailActivityRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only to get LayoutParams. Attach stays false so that the
    // inflated root, not the parent, is returned to bind.
    View root = inflater.inflate(R.layout.activity_vote_detail, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoteDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // id keeps the last id tried, so a break leaves the missing one for the message after the
    // block.
    missingId: {
      id = R.id.listenInfo_roundImg_iv;
      AppCompatImageView listenInfoRoundImgIv = rootView.findViewById(id);
      if (listenInfoRoundImgIv == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title_base_head;
      View titleBaseHead = rootView.findViewById(id);
      if (titleBaseHead == null) {
        break missingId;
      }
      // Each nested bind runs right after its include is found and before the next lookup. Any
      // exception it raises therefore comes before view_empty_data is checked and bypasses the
      // missing-id message.
      TitleBaseHeadBinding binding_titleBaseHead = TitleBaseHeadBinding.bind(titleBaseHead);

      id = R.id.view_empty_data;
      View viewEmptyData = rootView.findViewById(id);
      if (viewEmptyData == null) {
        break missingId;
      }
      EmptyDataLayoutBinding binding_viewEmptyData = EmptyDataLayoutBinding.bind(viewEmptyData);

      id = R.id.view_load_fail;
      View viewLoadFail = rootView.findViewById(id);
      if (viewLoadFail == null) {
        break missingId;
      }
      LoadFailedLayoutBinding binding_viewLoadFail = LoadFailedLayoutBinding.bind(viewLoadFail);

      id = R.id.voteDetailActivity_rV;
      RecyclerView voteDetailActivityRV = rootView.findViewById(id);
      if (voteDetailActivityRV == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to pass.
      return new ActivityVoteDetailBinding((ConstraintLayout) rootView, listenInfoRoundImgIv,
          smartRefreshLayout, binding_titleBaseHead, binding_viewEmptyData, binding_viewLoadFail,
          voteDetailActivityRV);
    }
    // Example: a layout without voteDetailActivity_rV leaves id at R.id.voteDetailActivity_rV, and
    // that id's resource name ends the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
