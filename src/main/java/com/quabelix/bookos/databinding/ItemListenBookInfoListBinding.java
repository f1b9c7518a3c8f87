/*
 * Binds the item_listen_book_info_list layout, a ConstraintLayout root, to eight typed fields:
 * five text views and three image views. The inflate overloads create the tree and pass it to
 * bind. bind checks all eight ids one after another and calls the private constructor only when
 * every lookup returned a view. Because the constructor takes all references at once and the
 * fields are final, a built instance holds all eight views for its whole life.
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

public final class ItemListenBookInfoListBinding implements ViewBinding {
  /**
   * Private and final; getRoot hands it out typed as ConstraintLayout, the same object given to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView listenBookInfoItemCommentTv;

  @NonNull
  public final AppCompatTextView listenBookInfoItemContentTv;

  @NonNull
  public final AppCompatImageView listenBookInfoItemGradeIv;

  @NonNull
  public final AppCompatTextView listenBookInfoItemLikeTv;

  @NonNull
  public final AppCompatTextView listenBookInfoItemNameTv;

  @NonNull
  public final AppCompatTextView listenBookInfoItemTimeTv;

  @NonNull
  public final AppCompatImageView listenBookInfoItemUserIv;

  @NonNull
  public final AppCompatImageView listenBookInfoItemVipIv;

  /**
   * Private, so bind is the only way to build an instance, keeping the checks on every id ahead of
   * construction.
   */
  private ItemListenBookInfoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView listenBookInfoItemCommentTv,
      @NonNull AppCompatTextView listenBookInfoItemContentTv,
      @NonNull AppCompatImageView listenBookInfoItemGradeIv,
      @NonNull AppCompatTextView listenBookInfoItemLikeTv,
      @NonNull AppCompatTextView listenBookInfoItemNameTv,
      @NonNull AppCompatTextView listenBookInfoItemTimeTv,
      @NonNull AppCompatImageView listenBookInfoItemUserIv,
      @NonNull AppCompatImageView listenBookInfoItemVipIv) {
    this.rootView = rootView;
    this.listenBookInfoItemCommentTv = listenBookInfoItemCommentTv;
    this.listenBookInfoItemContentTv = listenBookInfoItemContentTv;
    this.listenBookInfoItemGradeIv = listenBookInfoItemGradeIv;
    this.listenBookInfoItemLikeTv = listenBookInfoItemLikeTv;
    this.listenBookInfoItemNameTv = listenBookInfoItemNameTv;
    this.listenBookInfoItemTimeTv = listenBookInfoItemTimeTv;
    this.listenBookInfoItemUserIv = listenBookInfoItemUserIv;
    this.listenBookInfoItemVipIv = listenBookInfoItemVipIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenBookInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root, for callers that will add it themselves or use it alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListenBookInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. With attachToRoot false, LayoutInflater returns
    // the inflated view itself rather than the parent.
    View root = inflater.inflate(R.layout.item_listen_book_info_list, parent, false);
    if (attachToParent) {
      // Runs after inflation, so the view is added as-is; a true flag needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenBookInfoListBinding bind(@NonNull View rootView) {
    // Reassigned before each of the eight lookups, so at any break it names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.listenBookInfoItem_comment_tv;
      AppCompatTextView listenBookInfoItemCommentTv = rootView.findViewById(id);
      if (listenBookInfoItemCommentTv == null) {
        break missingId;
      }

      id = R.id.listenBookInfoItem_content_tv;
      AppCompatTextView listenBookInfoItemContentTv = rootView.findViewById(id);
      if (listenBookInfoItemContentTv == null) {
        break missingId;
      }

      id = R.id.listenBookInfoItem_grade_iv;
      AppCompatImageView listenBookInfoItemGradeIv = rootView.findViewById(id);
      if (listenBookInfoItemGradeIv == null) {
        break missingId;
      }

      id = R.id.listenBookInfoItem_like_tv;
      AppCompatTextView listenBookInfoItemLikeTv = rootView.findViewById(id);
      if (listenBookInfoItemLikeTv == null) {
        break missingId;
      }

      id = R.id.listenBookInfoItem_name_tv;
      AppCompatTextView listenBookInfoItemNameTv = rootView.findViewById(id);
      if (listenBookInfoItemNameTv == null) {
        break missingId;
      }

      id = R.id.listenBookInfoItem_time_tv;
      AppCompatTextView listenBookInfoItemTimeTv = rootView.findViewById(id);
      if (listenBookInfoItemTimeTv == null) {
        break missingId;
      }

      id = R.id.listenBookInfoItem_user_iv;
      AppCompatImageView listenBookInfoItemUserIv = rootView.findViewById(id);
      if (listenBookInfoItemUserIv == null) {
        break missingId;
      }

      id = R.id.listenBookInfoItem_vip_iv;
      AppCompatImageView listenBookInfoItemVipIv = rootView.findViewById(id);
      if (listenBookInfoItemVipIv == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. The root must be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new ItemListenBookInfoListBinding((ConstraintLayout) rootView,
          listenBookInfoItemCommentTv, listenBookInfoItemContentTv, listenBookInfoItemGradeIv,
          listenBookInfoItemLikeTv, listenBookInfoItemNameTv, listenBookInfoItemTimeTv,
          listenBookInfoItemUserIv, listenBookInfoItemVipIv);
    }
    // Example: if the first four lookups succeed and listenBookInfoItem_name_tv is missing, id
    // holds that name id and the time, user and vip lookups are skipped. The exception message
    // then ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
