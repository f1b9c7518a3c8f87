/*
 * Binds the book store layout, which holds a grid view, a menu image, an included title, a batch
 * delete layout, three text views, a custom ScrollLayout and a view stub. The inflate overloads
 * create the tree from the layout resource and delegate to bind. bind resolves the nine children
 * by id in field order and wraps the included title in a nested TitleBkstoreBinding. A child that
 * cannot be found ends binding with an exception that names its resource.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;
import com.quabelix.bookos.ui.widget.ScrollLayout;

public final class FragmentBookStoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat batchDeleteLayout;

  @NonNull
  public final GridView bookStoreGridview;

  @NonNull
  public final AppCompatImageView bookStoreMenu;

  /**
   * A nested binding, not a view: its own children are reached through it, and its root is the
   * view found under bookstore_title.
   */
  @NonNull
  public final TitleBkstoreBinding bookstoreTitle;

  @NonNull
  public final ViewStub bookstoreViewstub;

  @NonNull
  public final AppCompatTextView deleteBook;

  @NonNull
  public final AppCompatTextView deleteCancel;

  @NonNull
  public final AppCompatTextView noBookPrompt;

  @NonNull
  public final ScrollLayout scrollLayout;

  /**
   * Reached only through bind, so every argument has already been checked as non-null and comes
   * from the same tree.
   */
  private FragmentBookStoreBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat batchDeleteLayout, @NonNull GridView bookStoreGridview,
      @NonNull AppCompatImageView bookStoreMenu, @NonNull TitleBkstoreBinding bookstoreTitle,
      @NonNull ViewStub bookstoreViewstub, @NonNull AppCompatTextView deleteBook,
      @NonNull AppCompatTextView deleteCancel, @NonNull AppCompatTextView noBookPrompt,
      @NonNull ScrollLayout scrollLayout) {
    this.rootView = rootView;
    this.batchDeleteLayout = batchDeleteLayout;
    this.bookStoreGridview = bookStoreGridview;
    this.bookStoreMenu = bookStoreMenu;
    this.bookstoreTitle = bookstoreTitle;
    this.bookstoreViewstub = bookstoreViewstub;
    this.deleteBook = deleteBook;
    this.deleteCancel = deleteCancel;
    this.noBookPrompt = noBookPrompt;
    this.scrollLayout = scrollLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout parameters; callers attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root even when attaching.
    // addView then attaches it, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_book_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookStoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.batch_delete_layout;
      LinearLayoutCompat batchDeleteLayout = rootView.findViewById(id);
      if (batchDeleteLayout == null) {
        break missingId;
      }

      id = R.id.book_store_gridview;
      GridView bookStoreGridview = rootView.findViewById(id);
      if (bookStoreGridview == null) {
        break missingId;
      }

      id = R.id.book_store_menu;
      AppCompatImageView bookStoreMenu = rootView.findViewById(id);
      if (bookStoreMenu == null) {
        break missingId;
      }

      // The include is found as a plain View and null-checked here, so a missing include is
      // reported with this id before TitleBkstoreBinding.bind is ever called.
      id = R.id.bookstore_title;
      View bookstoreTitle = rootView.findViewById(id);
      if (bookstoreTitle == null) {
        break missingId;
      }
      // Hands the title's own children to TitleBkstoreBinding, which is bound before the later
      // lookups run.
      TitleBkstoreBinding binding_bookstoreTitle = TitleBkstoreBinding.bind(bookstoreTitle);

      id = R.id.bookstore_viewstub;
      // A ViewStub replaces itself in the hierarchy when it is inflated, so this lookup only finds
      // it while the stub is still uninflated.
      ViewStub bookstoreViewstub = rootView.findViewById(id);
      if (bookstoreViewstub == null) {
        break missingId;
      }

      id = R.id.delete_book;
      AppCompatTextView deleteBook = rootView.findViewById(id);
      if (deleteBook == null) {
        break missingId;
      }

      id = R.id.delete_cancel;
      AppCompatTextView deleteCancel = rootView.findViewById(id);
      if (deleteCancel == null) {
        break missingId;
      }

      id = R.id.no_book_prompt;
      AppCompatTextView noBookPrompt = rootView.findViewById(id);
      if (noBookPrompt == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      ScrollLayout scrollLayout = rootView.findViewById(id);
      if (scrollLayout == null) {
        break missingId;
      }

      // The root cast comes after all nine lookups. If the root is not a RelativeLayout,
      // ClassCastException is thrown even though every child was found.
      return new FragmentBookStoreBinding((RelativeLayout) rootView, batchDeleteLayout,
          bookStoreGridview, bookStoreMenu, binding_bookstoreTitle, bookstoreViewstub, deleteBook,
          deleteCancel, noBookPrompt, scrollLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
