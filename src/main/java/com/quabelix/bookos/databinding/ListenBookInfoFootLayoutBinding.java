/*
 * Binds the listen book info foot layout to typed fields. The layout has a text view named guess,
 * three numbered slots (0, 1, 2) that each hold a ConstraintLayout, an image view, an author text
 * view and a name text view, a RelativeLayout, and a more-comment text view. inflate loads the
 * layout and hands its root to bind, which resolves all fifteen views by id before it builds the
 * binding, so a caller never receives a partly filled binding. Fields are final and never
 * reassigned, so each binding keeps pointing at the one tree it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ListenBookInfoFootLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView guess;

  /**
   * Slot fields share a numeric suffix: for slot n, the container is
   * listenInfoActivityGuessBooknCL, the image is ...GuessBooknIv, and the text views are
   * ...GuessBookAuthornTv and ...GuessBookNamenTv.
   */
  @NonNull
  public final ConstraintLayout listenInfoActivityGuessBook0CL;

  @NonNull
  public final AppCompatImageView listenInfoActivityGuessBook0Iv;

  @NonNull
  public final ConstraintLayout listenInfoActivityGuessBook1CL;

  @NonNull
  public final AppCompatImageView listenInfoActivityGuessBook1Iv;

  @NonNull
  public final ConstraintLayout listenInfoActivityGuessBook2CL;

  @NonNull
  public final AppCompatImageView listenInfoActivityGuessBook2Iv;

  @NonNull
  public final AppCompatTextView listenInfoActivityGuessBookAuthor0Tv;

  @NonNull
  public final AppCompatTextView listenInfoActivityGuessBookAuthor1Tv;

  @NonNull
  public final AppCompatTextView listenInfoActivityGuessBookAuthor2Tv;

  @NonNull
  public final AppCompatTextView listenInfoActivityGuessBookName0Tv;

  @NonNull
  public final AppCompatTextView listenInfoActivityGuessBookName1Tv;

  @NonNull
  public final AppCompatTextView listenInfoActivityGuessBookName2Tv;

  /**
   * Its id, listenInfoActivity_guessBook_rl, has no slot number, unlike the per-slot views above.
   */
  @NonNull
  public final RelativeLayout listenInfoActivityGuessBookRl;

  @NonNull
  public final AppCompatTextView listenInfoActivityMoreCommentTv;

  /**
   * The constructor is private and does no checks, so bind is the only way to build a binding and
   * the only place where non-null views are enforced.
   */
  private ListenBookInfoFootLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView guess,
      @NonNull ConstraintLayout listenInfoActivityGuessBook0CL,
      @NonNull AppCompatImageView listenInfoActivityGuessBook0Iv,
      @NonNull ConstraintLayout listenInfoActivityGuessBook1CL,
      @NonNull AppCompatImageView listenInfoActivityGuessBook1Iv,
      @NonNull ConstraintLayout listenInfoActivityGuessBook2CL,
      @NonNull AppCompatImageView listenInfoActivityGuessBook2Iv,
      @NonNull AppCompatTextView listenInfoActivityGuessBookAuthor0Tv,
      @NonNull AppCompatTextView listenInfoActivityGuessBookAuthor1Tv,
      @NonNull AppCompatTextView listenInfoActivityGuessBookAuthor2Tv,
      @NonNull AppCompatTextView listenInfoActivityGuessBookName0Tv,
      @NonNull AppCompatTextView listenInfoActivityGuessBookName1Tv,
      @NonNull AppCompatTextView listenInfoActivityGuessBookName2Tv,
      @NonNull RelativeLayout listenInfoActivityGuessBookRl,
      @NonNull AppCompatTextView listenInfoActivityMoreCommentTv) {
    this.rootView = rootView;
    this.guess = guess;
    this.listenInfoActivityGuessBook0CL = listenInfoActivityGuessBook0CL;
    this.listenInfoActivityGuessBook0Iv = listenInfoActivityGuessBook0Iv;
    this.listenInfoActivityGuessBook1CL = listenInfoActivityGuessBook1CL;
    this.listenInfoActivityGuessBook1Iv = listenInfoActivityGuessBook1Iv;
    this.listenInfoActivityGuessBook2CL = listenInfoActivityGuessBook2CL;
    this.listenInfoActivityGuessBook2Iv = listenInfoActivityGuessBook2Iv;
    this.listenInfoActivityGuessBookAuthor0Tv = listenInfoActivityGuessBookAuthor0Tv;
    this.listenInfoActivityGuessBookAuthor1Tv = listenInfoActivityGuessBookAuthor1Tv;
    this.listenInfoActivityGuessBookAuthor2Tv = listenInfoActivityGuessBookAuthor2Tv;
    this.listenInfoActivityGuessBookName0Tv = listenInfoActivityGuessBookName0Tv;
    this.listenInfoActivityGuessBookName1Tv = listenInfoActivityGuessBookName1Tv;
    this.listenInfoActivityGuessBookName2Tv = listenInfoActivityGuessBookName2Tv;
    this.listenInfoActivityGuessBookRl = listenInfoActivityGuessBookRl;
    this.listenInfoActivityMoreCommentTv = listenInfoActivityMoreCommentTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenBookInfoFootLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenBookInfoFootLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout's root rather than
    // the parent, which bind expects as its argument.
    View root = inflater.inflate(R.layout.listen_book_info_foot_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenBookInfoFootLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each failed lookup breaks out of the labeled block with id still set to the failing id. The
    // order is guess, then the container and image of slots 0, 1 and 2 in turn, then all three
    // authors, all three names, the RelativeLayout and the more-comment view. For example, if both
    // guessBook1_iv and guessBookAuthor0_tv are missing, the exception names guessBook1_iv,
    // because it is checked first.
    missingId: {
      id = R.id.guess;
      // findViewById casts its result to the declared type on assignment, so a view with this id
      // but a different class fails with ClassCastException instead of the missing-view error.
      AppCompatTextView guess = rootView.findViewById(id);
      if (guess == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_guessBook0_cL;
      ConstraintLayout listenInfoActivityGuessBook0CL = rootView.findViewById(id);
      if (listenInfoActivityGuessBook0CL == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_guessBook0_iv;
      AppCompatImageView listenInfoActivityGuessBook0Iv = rootView.findViewById(id);
      if (listenInfoActivityGuessBook0Iv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_guessBook1_cL;
      ConstraintLayout listenInfoActivityGuessBook1CL = rootView.findViewById(id);
      if (listenInfoActivityGuessBook1CL == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_guessBook1_iv;
      AppCompatImageView listenInfoActivityGuessBook1Iv = rootView.findViewById(id);
      if (listenInfoActivityGuessBook1Iv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_guessBook2_cL;
      ConstraintLayout listenInfoActivityGuessBook2CL = rootView.findViewById(id);
      if (listenInfoActivityGuessBook2CL == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_guessBook2_iv;
      AppCompatImageView listenInfoActivityGuessBook2Iv = rootView.findViewById(id);
      if (listenInfoActivityGuessBook2Iv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_guessBookAuthor0_tv;
      AppCompatTextView listenInfoActivityGuessBookAuthor0Tv = rootView.findViewById(id);
      if (listenInfoActivityGuessBookAuthor0Tv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_guessBookAuthor1_tv;
      AppCompatTextView listenInfoActivityGuessBookAuthor1Tv = rootView.findViewById(id);
      if (listenInfoActivityGuessBookAuthor1Tv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_guessBookAuthor2_tv;
      AppCompatTextView listenInfoActivityGuessBookAuthor2Tv = rootView.findViewById(id);
      if (listenInfoActivityGuessBookAuthor2Tv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_guessBookName0_tv;
      AppCompatTextView listenInfoActivityGuessBookName0Tv = rootView.findViewById(id);
      if (listenInfoActivityGuessBookName0Tv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_guessBookName1_tv;
      AppCompatTextView listenInfoActivityGuessBookName1Tv = rootView.findViewById(id);
      if (listenInfoActivityGuessBookName1Tv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_guessBookName2_tv;
      AppCompatTextView listenInfoActivityGuessBookName2Tv = rootView.findViewById(id);
      if (listenInfoActivityGuessBookName2Tv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_guessBook_rl;
      RelativeLayout listenInfoActivityGuessBookRl = rootView.findViewById(id);
      if (listenInfoActivityGuessBookRl == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_moreComment_tv;
      AppCompatTextView listenInfoActivityMoreCommentTv = rootView.findViewById(id);
      if (listenInfoActivityMoreCommentTv == null) {
        break missingId;
      }

      // The layout root must be a LinearLayoutCompat for this cast to succeed, and the slot
      // arguments must stay in the constructor's parameter order, since several of them share a
      // type and a swap would still compile.
      return new ListenBookInfoFootLayoutBinding((LinearLayoutCompat) rootView, guess,
          listenInfoActivityGuessBook0CL, listenInfoActivityGuessBook0Iv,
          listenInfoActivityGuessBook1CL, listenInfoActivityGuessBook1Iv,
          listenInfoActivityGuessBook2CL, listenInfoActivityGuessBook2Iv,
          listenInfoActivityGuessBookAuthor0Tv, listenInfoActivityGuessBookAuthor1Tv,
          listenInfoActivityGuessBookAuthor2Tv, listenInfoActivityGuessBookName0Tv,
          listenInfoActivityGuessBookName1Tv, listenInfoActivityGuessBookName2Tv,
          listenInfoActivityGuessBookRl, listenInfoActivityMoreCommentTv);
    }
    // Converts the unresolved id into its resource name so the NullPointerException message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
