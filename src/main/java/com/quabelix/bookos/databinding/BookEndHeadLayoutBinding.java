/*
 * Maps the book_end_head_layout tree to nine typed view fields under a ConstraintLayout root.
 * Callers get an instance either by inflating the layout or by passing an existing tree to bind.
 * bind resolves all nine ids and calls the private constructor, which only stores them. No field
 * changes after construction, and a tree that lacks any of the ids causes an exception rather than
 * a partly filled instance.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class BookEndHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bookEndHeadViewBook;

  @NonNull
  public final AppCompatTextView bookEndHeadViewCommentTv;

  @NonNull
  public final AppCompatTextView bookEndHeadViewRecommend;

  @NonNull
  public final AppCompatTextView bookEndHeadViewShareTv;

  @NonNull
  public final AppCompatTextView bookEndHeadViewUpdateRemainTv;

  /**
   * Declared as a text view, so the view with id line0 must be an AppCompatTextView or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView line0;

  @NonNull
  public final AppCompatTextView line1;

  @NonNull
  public final RelativeLayout rL;

  @NonNull
  public final RelativeLayout recommendTitleRL;

  /**
   * Called only from bind, with nine views that have already been checked for null.
   */
  private BookEndHeadLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bookEndHeadViewBook,
      @NonNull AppCompatTextView bookEndHeadViewCommentTv,
      @NonNull AppCompatTextView bookEndHeadViewRecommend,
      @NonNull AppCompatTextView bookEndHeadViewShareTv,
      @NonNull AppCompatTextView bookEndHeadViewUpdateRemainTv, @NonNull AppCompatTextView line0,
      @NonNull AppCompatTextView line1, @NonNull RelativeLayout rL,
      @NonNull RelativeLayout recommendTitleRL) {
    this.rootView = rootView;
    this.bookEndHeadViewBook = bookEndHeadViewBook;
    this.bookEndHeadViewCommentTv = bookEndHeadViewCommentTv;
    this.bookEndHeadViewRecommend = bookEndHeadViewRecommend;
    this.bookEndHeadViewShareTv = bookEndHeadViewShareTv;
    this.bookEndHeadViewUpdateRemainTv = bookEndHeadViewUpdateRemainTv;
    this.line0 = line0;
    this.line1 = line1;
    this.rL = rL;
    this.recommendTitleRL = recommendTitleRL;
  }

  /**
   * Returns the ConstraintLayout that bind cast from the view it was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookEndHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookEndHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only shapes the layout params; attachToParent true adds the
    // view afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.book_end_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nine lookups run in field order. A null from any of them breaks out of the labelled block with
   * id left at that lookup, so the message names the first absent view in this order. Each found
   * view is also cast to its declared type on assignment, so a view with the right id but the
   * wrong class throws ClassCastException instead of the NullPointerException below.
   */
  @NonNull
  public static BookEndHeadLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bookEndHeadView_book;
      AppCompatImageView bookEndHeadViewBook = rootView.findViewById(id);
      if (bookEndHeadViewBook == null) {
        break missingId;
      }

      id = R.id.bookEndHeadView_commentTv;
      AppCompatTextView bookEndHeadViewCommentTv = rootView.findViewById(id);
      if (bookEndHeadViewCommentTv == null) {
        break missingId;
      }

      id = R.id.bookEndHeadView_recommend;
      AppCompatTextView bookEndHeadViewRecommend = rootView.findViewById(id);
      if (bookEndHeadViewRecommend == null) {
        break missingId;
      }

      id = R.id.bookEndHeadView_shareTv;
      AppCompatTextView bookEndHeadViewShareTv = rootView.findViewById(id);
      if (bookEndHeadViewShareTv == null) {
        break missingId;
      }

      id = R.id.bookEndHeadView_updateRemainTv;
      AppCompatTextView bookEndHeadViewUpdateRemainTv = rootView.findViewById(id);
      if (bookEndHeadViewUpdateRemainTv == null) {
        break missingId;
      }

      id = R.id.line0;
      AppCompatTextView line0 = rootView.findViewById(id);
      if (line0 == null) {
        break missingId;
      }

      id = R.id.line1;
      AppCompatTextView line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.rL;
      RelativeLayout rL = rootView.findViewById(id);
      if (rL == null) {
        break missingId;
      }

      id = R.id.recommend_titleRL;
      RelativeLayout recommendTitleRL = rootView.findViewById(id);
      if (recommendTitleRL == null) {
        break missingId;
      }

      return new BookEndHeadLayoutBinding((ConstraintLayout) rootView, bookEndHeadViewBook,
          bookEndHeadViewCommentTv, bookEndHeadViewRecommend, bookEndHeadViewShareTv,
          bookEndHeadViewUpdateRemainTv, line0, line1, rL, recommendTitleRL);
    }
    // Resolves the failing id to its resource name so the exception identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
