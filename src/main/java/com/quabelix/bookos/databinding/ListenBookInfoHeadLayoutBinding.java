/*
 * Binds the listen book info head layout to typed fields. These are three image views (back,
 * background, book image), title and author text views, a CollapsedTextView for the book content,
 * a catalog container with its text view, a container for the empty-comment state, a write-comment
 * text view, and a plain View. inflate loads the layout and calls bind, which resolves every id in
 * turn and either returns a complete binding or throws, naming the first missing id.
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
import com.quabelix.bookos.ui.widget.collapsedtextview.CollapsedTextView;

public final class ListenBookInfoHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView listenInfoActivityBackIv;

  @NonNull
  public final AppCompatImageView listenInfoActivityBgIv;

  @NonNull
  public final AppCompatTextView listenInfoActivityBookAuthorTv;

  /**
   * This field is typed as the project's own CollapsedTextView, so the view under this id must be
   * that class or a subclass.
   */
  @NonNull
  public final CollapsedTextView listenInfoActivityBookContentTv;

  @NonNull
  public final AppCompatImageView listenInfoActivityBookImgIv;

  @NonNull
  public final AppCompatTextView listenInfoActivityBookTitleTv;

  /**
   * Field names follow their ids' casing, so this one ends in RL from catalog_rL, while the
   * comment container below ends in Rl from commentNull_rl.
   */
  @NonNull
  public final RelativeLayout listenInfoActivityCatalogRL;

  @NonNull
  public final AppCompatTextView listenInfoActivityCatalogTv;

  @NonNull
  public final RelativeLayout listenInfoActivityCommentNullRl;

  @NonNull
  public final AppCompatTextView listenInfoActivityWriteCommentTv;

  /**
   * Typed as plain View, so any widget class with the top_view id satisfies this field, unlike the
   * typed lookups.
   */
  @NonNull
  public final View topView;

  /**
   * The private constructor stores references without checks; bind has already made sure that none
   * is null.
   */
  private ListenBookInfoHeadLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView listenInfoActivityBackIv,
      @NonNull AppCompatImageView listenInfoActivityBgIv,
      @NonNull AppCompatTextView listenInfoActivityBookAuthorTv,
      @NonNull CollapsedTextView listenInfoActivityBookContentTv,
      @NonNull AppCompatImageView listenInfoActivityBookImgIv,
      @NonNull AppCompatTextView listenInfoActivityBookTitleTv,
      @NonNull RelativeLayout listenInfoActivityCatalogRL,
      @NonNull AppCompatTextView listenInfoActivityCatalogTv,
      @NonNull RelativeLayout listenInfoActivityCommentNullRl,
      @NonNull AppCompatTextView listenInfoActivityWriteCommentTv, @NonNull View topView) {
    this.rootView = rootView;
    this.listenInfoActivityBackIv = listenInfoActivityBackIv;
    this.listenInfoActivityBgIv = listenInfoActivityBgIv;
    this.listenInfoActivityBookAuthorTv = listenInfoActivityBookAuthorTv;
    this.listenInfoActivityBookContentTv = listenInfoActivityBookContentTv;
    this.listenInfoActivityBookImgIv = listenInfoActivityBookImgIv;
    this.listenInfoActivityBookTitleTv = listenInfoActivityBookTitleTv;
    this.listenInfoActivityCatalogRL = listenInfoActivityCatalogRL;
    this.listenInfoActivityCatalogTv = listenInfoActivityCatalogTv;
    this.listenInfoActivityCommentNullRl = listenInfoActivityCommentNullRl;
    this.listenInfoActivityWriteCommentTv = listenInfoActivityWriteCommentTv;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenBookInfoHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenBookInfoHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; passing parent still lets
    // the inflater create matching layout params.
    View root = inflater.inflate(R.layout.listen_book_info_head_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenBookInfoHeadLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The lookups follow the constructor's argument order and stop at the first absent view. For
    // example, if the view with the bg_iv id is missing, the back image is found, the background
    // lookup returns null, and the exception names bg_iv even if later views are also missing.
    missingId: {
      id = R.id.listenInfoActivity_back_iv;
      AppCompatImageView listenInfoActivityBackIv = rootView.findViewById(id);
      if (listenInfoActivityBackIv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_bg_iv;
      AppCompatImageView listenInfoActivityBgIv = rootView.findViewById(id);
      if (listenInfoActivityBgIv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_bookAuthor_tv;
      AppCompatTextView listenInfoActivityBookAuthorTv = rootView.findViewById(id);
      if (listenInfoActivityBookAuthorTv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_bookContent_tv;
      // The assignment casts the found view to CollapsedTextView, so a different class under this
      // id fails with ClassCastException, not the missing-view message.
      CollapsedTextView listenInfoActivityBookContentTv = rootView.findViewById(id);
      if (listenInfoActivityBookContentTv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_bookImg_iv;
      AppCompatImageView listenInfoActivityBookImgIv = rootView.findViewById(id);
      if (listenInfoActivityBookImgIv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_bookTitle_tv;
      AppCompatTextView listenInfoActivityBookTitleTv = rootView.findViewById(id);
      if (listenInfoActivityBookTitleTv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_catalog_rL;
      RelativeLayout listenInfoActivityCatalogRL = rootView.findViewById(id);
      if (listenInfoActivityCatalogRL == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_catalog_tv;
      AppCompatTextView listenInfoActivityCatalogTv = rootView.findViewById(id);
      if (listenInfoActivityCatalogTv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_commentNull_rl;
      RelativeLayout listenInfoActivityCommentNullRl = rootView.findViewById(id);
      if (listenInfoActivityCommentNullRl == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_writeComment_tv;
      AppCompatTextView listenInfoActivityWriteCommentTv = rootView.findViewById(id);
      if (listenInfoActivityWriteCommentTv == null) {
        break missingId;
      }

      id = R.id.top_view;
      // A plain View lookup fails only when no view carries this id at all.
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException after every
      // child lookup has already succeeded.
      return new ListenBookInfoHeadLayoutBinding((LinearLayoutCompat) rootView,
          listenInfoActivityBackIv, listenInfoActivityBgIv, listenInfoActivityBookAuthorTv,
          listenInfoActivityBookContentTv, listenInfoActivityBookImgIv,
          listenInfoActivityBookTitleTv, listenInfoActivityCatalogRL, listenInfoActivityCatalogTv,
          listenInfoActivityCommentNullRl, listenInfoActivityWriteCommentTv, topView);
    }
    // Turns the failing id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
