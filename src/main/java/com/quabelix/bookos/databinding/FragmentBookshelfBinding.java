/*
 * Holds typed references to the fragment_bookshelf layout under a RelativeLayout root: text and
 * image views, two nested layouts, a RecyclerView, a ScrollLayout, a ViewStub and an included
 * title layout. inflate() builds the tree and calls bind(), which checks twelve ids in a fixed
 * order and throws NullPointerException naming the first one it cannot find. The included title is
 * found as a plain View and wrapped in a TitleBkstoreBinding, so this class stores that nested
 * binding instead of a view.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;
import com.quabelix.bookos.ui.widget.ScrollLayout;

public final class FragmentBookshelfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat bookshelfFragmentBatchDeleteLl;

  @NonNull
  public final AppCompatTextView bookshelfFragmentCancelTv;

  @NonNull
  public final AppCompatTextView bookshelfFragmentDeleteTv;

  @NonNull
  public final AppCompatImageView bookshelfFragmentMenuIv;

  @NonNull
  public final AppCompatTextView bookshelfFragmentNoBookAddTv;

  @NonNull
  public final RecyclerView bookshelfFragmentRV;

  @NonNull
  public final AppCompatImageView bookshelfFragmentReadHistoryIv;

  @NonNull
  public final ScrollLayout bookshelfFragmentScrollLayout;

  @NonNull
  public final AppCompatTextView bookshelfFragmentSearchTv;

  /**
   * Holds a nested binding rather than a view, built by TitleBkstoreBinding.bind from the view
   * with id bookstore_title.
   */
  @NonNull
  public final TitleBkstoreBinding bookstoreTitle;

  /**
   * Keeps the ViewStub object found at bind time. Android removes a stub from the hierarchy when
   * it is inflated, so after that this field no longer refers to a view on screen. Calling bind()
   * on a tree whose stub was already inflated fails at this lookup unless the inflated view
   * carries the same id.
   */
  @NonNull
  public final ViewStub bookstoreViewstub;

  @NonNull
  public final RelativeLayout searchRL;

  private FragmentBookshelfBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat bookshelfFragmentBatchDeleteLl,
      @NonNull AppCompatTextView bookshelfFragmentCancelTv,
      @NonNull AppCompatTextView bookshelfFragmentDeleteTv,
      @NonNull AppCompatImageView bookshelfFragmentMenuIv,
      @NonNull AppCompatTextView bookshelfFragmentNoBookAddTv,
      @NonNull RecyclerView bookshelfFragmentRV,
      @NonNull AppCompatImageView bookshelfFragmentReadHistoryIv,
      @NonNull ScrollLayout bookshelfFragmentScrollLayout,
      @NonNull AppCompatTextView bookshelfFragmentSearchTv, @NonNull TitleBkstoreBinding bookstoreTitle,
      @NonNull ViewStub bookstoreViewstub, @NonNull RelativeLayout searchRL) {
    this.rootView = rootView;
    this.bookshelfFragmentBatchDeleteLl = bookshelfFragmentBatchDeleteLl;
    this.bookshelfFragmentCancelTv = bookshelfFragmentCancelTv;
    this.bookshelfFragmentDeleteTv = bookshelfFragmentDeleteTv;
    this.bookshelfFragmentMenuIv = bookshelfFragmentMenuIv;
    this.bookshelfFragmentNoBookAddTv = bookshelfFragmentNoBookAddTv;
    this.bookshelfFragmentRV = bookshelfFragmentRV;
    this.bookshelfFragmentReadHistoryIv = bookshelfFragmentReadHistoryIv;
    this.bookshelfFragmentScrollLayout = bookshelfFragmentScrollLayout;
    this.bookshelfFragmentSearchTv = bookshelfFragmentSearchTv;
    this.bookstoreTitle = bookstoreTitle;
    this.bookstoreViewstub = bookstoreViewstub;
    this.searchRL = searchRL;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows ViewBinding's View return type to RelativeLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, so inflate returns the
    // layout's own root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_bookshelf, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException. The
    // root is attached before bind, so it stays attached if a lookup fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookshelfBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bookshelfFragment_batchDeleteLl;
      LinearLayoutCompat bookshelfFragmentBatchDeleteLl = rootView.findViewById(id);
      if (bookshelfFragmentBatchDeleteLl == null) {
        break missingId;
      }

      id = R.id.bookshelfFragment_cancelTv;
      AppCompatTextView bookshelfFragmentCancelTv = rootView.findViewById(id);
      if (bookshelfFragmentCancelTv == null) {
        break missingId;
      }

      id = R.id.bookshelfFragment_deleteTv;
      AppCompatTextView bookshelfFragmentDeleteTv = rootView.findViewById(id);
      if (bookshelfFragmentDeleteTv == null) {
        break missingId;
      }

      id = R.id.bookshelfFragment_menuIv;
      AppCompatImageView bookshelfFragmentMenuIv = rootView.findViewById(id);
      if (bookshelfFragmentMenuIv == null) {
        break missingId;
      }

      id = R.id.bookshelfFragment_noBookAddTv;
      AppCompatTextView bookshelfFragmentNoBookAddTv = rootView.findViewById(id);
      if (bookshelfFragmentNoBookAddTv == null) {
        break missingId;
      }

      id = R.id.bookshelfFragment_rV;
      RecyclerView bookshelfFragmentRV = rootView.findViewById(id);
      if (bookshelfFragmentRV == null) {
        break missingId;
      }

      id = R.id.bookshelfFragment_readHistoryIv;
      AppCompatImageView bookshelfFragmentReadHistoryIv = rootView.findViewById(id);
      if (bookshelfFragmentReadHistoryIv == null) {
        break missingId;
      }

      id = R.id.bookshelfFragment_scrollLayout;
      ScrollLayout bookshelfFragmentScrollLayout = rootView.findViewById(id);
      if (bookshelfFragmentScrollLayout == null) {
        break missingId;
      }

      id = R.id.bookshelfFragment_searchTv;
      AppCompatTextView bookshelfFragmentSearchTv = rootView.findViewById(id);
      if (bookshelfFragmentSearchTv == null) {
        break missingId;
      }

      id = R.id.bookstore_title;
      // Typed as a plain View because only its presence is checked here; the typed wrapping is
      // left to the nested bind call.
      View bookstoreTitle = rootView.findViewById(id);
      if (bookstoreTitle == null) {
        break missingId;
      }
      // An exception thrown inside TitleBkstoreBinding.bind leaves this method directly and
      // bypasses the message built below.
      TitleBkstoreBinding binding_bookstoreTitle = TitleBkstoreBinding.bind(bookstoreTitle);

      id = R.id.bookstore_viewstub;
      ViewStub bookstoreViewstub = rootView.findViewById(id);
      if (bookstoreViewstub == null) {
        break missingId;
      }

      id = R.id.search_rL;
      RelativeLayout searchRL = rootView.findViewById(id);
      if (searchRL == null) {
        break missingId;
      }

      // The nested binding, not the raw View, goes in the bookstoreTitle position; the cast
      // requires a RelativeLayout root.
      return new FragmentBookshelfBinding((RelativeLayout) rootView,
          bookshelfFragmentBatchDeleteLl, bookshelfFragmentCancelTv, bookshelfFragmentDeleteTv,
          bookshelfFragmentMenuIv, bookshelfFragmentNoBookAddTv, bookshelfFragmentRV,
          bookshelfFragmentReadHistoryIv, bookshelfFragmentScrollLayout, bookshelfFragmentSearchTv,
          binding_bookstoreTitle, bookstoreViewstub, searchRL);
    }
    // Only the first failed id is named: if both bookstore_viewstub and search_rL are missing, the
    // message names bookstore_viewstub.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
