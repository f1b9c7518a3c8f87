/*
 * Binds the item_book_store_list layout: a RelativeLayout root holding eleven child views. Among
 * them are a HorizontalProgressBarWithNumber from the app's own widget package and AppCompat
 * image, text and check box views. inflate creates the tree and passes it to bind, which resolves
 * all eleven children by ID in declaration order. The binding is built only when every lookup
 * succeeds, and the first absent ID is reported in a NullPointerException. All references are
 * final, so the binding stays tied to the one view tree it was built from.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;
import com.quabelix.bookos.ui.widget.HorizontalProgressBarWithNumber;

public final class ItemBookStoreListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HorizontalProgressBarWithNumber bookDownProgress;

  @NonNull
  public final AppCompatImageView bookImage;

  @NonNull
  public final AppCompatCheckBox bookIsCheck;

  /**
   * Looked up by ID like the other children. findViewById also matches rootView itself if the root
   * carries this ID.
   */
  @NonNull
  public final RelativeLayout bookLayout;

  @NonNull
  public final AppCompatTextView bookName;

  @NonNull
  public final AppCompatImageView fullFlagPrompt;

  @NonNull
  public final AppCompatTextView itemContentReview;

  @NonNull
  public final AppCompatImageView itemListenBook;

  @NonNull
  public final AppCompatImageView newUpdate;

  @NonNull
  public final AppCompatImageView pdfBookIv;

  @NonNull
  public final AppCompatTextView readProgress;

  /**
   * The constructor is private. bind is its only caller, so every view passed in has already been
   * checked for null.
   */
  private ItemBookStoreListBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalProgressBarWithNumber bookDownProgress,
      @NonNull AppCompatImageView bookImage, @NonNull AppCompatCheckBox bookIsCheck,
      @NonNull RelativeLayout bookLayout, @NonNull AppCompatTextView bookName,
      @NonNull AppCompatImageView fullFlagPrompt, @NonNull AppCompatTextView itemContentReview,
      @NonNull AppCompatImageView itemListenBook, @NonNull AppCompatImageView newUpdate,
      @NonNull AppCompatImageView pdfBookIv, @NonNull AppCompatTextView readProgress) {
    this.rootView = rootView;
    this.bookDownProgress = bookDownProgress;
    this.bookImage = bookImage;
    this.bookIsCheck = bookIsCheck;
    this.bookLayout = bookLayout;
    this.bookName = bookName;
    this.fullFlagPrompt = fullFlagPrompt;
    this.itemContentReview = itemContentReview;
    this.itemListenBook = itemListenBook;
    this.newUpdate = newUpdate;
    this.pdfBookIv = pdfBookIv;
    this.readProgress = readProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookStoreListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the root's XML layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookStoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutInflater can create suitable LayoutParams. Actual attachment
    // is the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_book_store_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookStoreListBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it names the missing view. Example: if
    // book_down_progress, book_image, book_is_check and book_layout resolve but book_name does
    // not, the fifth check breaks with id set to R.id.book_name.
    int id;
    missingId: {
      id = R.id.book_down_progress;
      // Assigning the result to a HorizontalProgressBarWithNumber variable casts it. A view of
      // another class under this ID throws ClassCastException here instead of taking the
      // missing-ID path.
      HorizontalProgressBarWithNumber bookDownProgress = rootView.findViewById(id);
      if (bookDownProgress == null) {
        break missingId;
      }

      id = R.id.book_image;
      AppCompatImageView bookImage = rootView.findViewById(id);
      if (bookImage == null) {
        break missingId;
      }

      id = R.id.book_is_check;
      AppCompatCheckBox bookIsCheck = rootView.findViewById(id);
      if (bookIsCheck == null) {
        break missingId;
      }

      id = R.id.book_layout;
      RelativeLayout bookLayout = rootView.findViewById(id);
      if (bookLayout == null) {
        break missingId;
      }

      id = R.id.book_name;
      AppCompatTextView bookName = rootView.findViewById(id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.full_flag_prompt;
      AppCompatImageView fullFlagPrompt = rootView.findViewById(id);
      if (fullFlagPrompt == null) {
        break missingId;
      }

      id = R.id.item_contentReview;
      AppCompatTextView itemContentReview = rootView.findViewById(id);
      if (itemContentReview == null) {
        break missingId;
      }

      id = R.id.item_listenBook;
      AppCompatImageView itemListenBook = rootView.findViewById(id);
      if (itemListenBook == null) {
        break missingId;
      }

      id = R.id.new_update;
      AppCompatImageView newUpdate = rootView.findViewById(id);
      if (newUpdate == null) {
        break missingId;
      }

      id = R.id.pdfBook_iv;
      AppCompatImageView pdfBookIv = rootView.findViewById(id);
      if (pdfBookIv == null) {
        break missingId;
      }

      id = R.id.read_progress;
      AppCompatTextView readProgress = rootView.findViewById(id);
      if (readProgress == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ItemBookStoreListBinding((RelativeLayout) rootView, bookDownProgress, bookImage,
          bookIsCheck, bookLayout, bookName, fullFlagPrompt, itemContentReview, itemListenBook,
          newUpdate, pdfBookIv, readProgress);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the message. If
    // the ID is unknown to the resources, it throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
