/*
 * Wraps the activity_bookmark layout: a RelativeLayout root holding a ListView, an image view, and
 * a LinearLayoutCompat with two text views. bind resolves these five views by id and constructs
 * the binding only when all of them exist. Otherwise it throws a NullPointerException carrying the
 * missing id's resource name. Either inflate overload ends in bind, so both paths enforce the same
 * checks.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ActivityBookmarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView cancelBook;

  @NonNull
  public final AppCompatTextView deleteBook;

  @NonNull
  public final LinearLayoutCompat deleteMenuLl;

  @NonNull
  public final ListView markListView;

  @NonNull
  public final AppCompatImageView noDataMark;

  private ActivityBookmarkBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView cancelBook, @NonNull AppCompatTextView deleteBook,
      @NonNull LinearLayoutCompat deleteMenuLl, @NonNull ListView markListView,
      @NonNull AppCompatImageView noDataMark) {
    this.rootView = rootView;
    this.cancelBook = cancelBook;
    this.deleteBook = deleteBook;
    this.deleteMenuLl = deleteMenuLl;
    this.markListView = markListView;
    this.noDataMark = noDataMark;
  }

  /**
   * Overrides the ViewBinding method with the narrower RelativeLayout return type, so callers can
   * use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build fitting layout params for the root. The false flag
    // keeps the return value the root itself, which bind requires.
    View root = inflater.inflate(R.layout.activity_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookmarkBinding bind(@NonNull View rootView) {
    int id;
    // The label gives every failed lookup one exit. break skips the constructor and lands on the
    // error lines, with id still naming the lookup that returned null.
    missingId: {
      id = R.id.cancel_book;
      AppCompatTextView cancelBook = rootView.findViewById(id);
      if (cancelBook == null) {
        break missingId;
      }

      id = R.id.delete_book;
      AppCompatTextView deleteBook = rootView.findViewById(id);
      if (deleteBook == null) {
        break missingId;
      }

      id = R.id.delete_menuLl;
      LinearLayoutCompat deleteMenuLl = rootView.findViewById(id);
      if (deleteMenuLl == null) {
        break missingId;
      }

      id = R.id.mark_listView;
      ListView markListView = rootView.findViewById(id);
      if (markListView == null) {
        break missingId;
      }

      id = R.id.no_data_mark;
      AppCompatImageView noDataMark = rootView.findViewById(id);
      if (noDataMark == null) {
        break missingId;
      }

      return new ActivityBookmarkBinding((RelativeLayout) rootView, cancelBook, deleteBook,
          deleteMenuLl, markListView, noDataMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
