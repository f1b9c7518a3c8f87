/*
 * Binds the bookshop title layout, a CardView with a back control, a search image and a title
 * text, to typed fields. The back control is bound as an AppCompatTextView, not an image view, so
 * callers set text or drawables on it the way they would on a text view. inflate creates the tree
 * and calls bind, and bind checks back, search, then title, throwing on the first missing id.
 * window_title is also bound by TitleBaseHeadBinding, but each lookup is scoped to its own root.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class TitleBookshopBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView bookShopTitleBack;

  @NonNull
  public final AppCompatImageView bookShopTitleSearch;

  @NonNull
  public final AppCompatTextView windowTitle;

  private TitleBookshopBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView bookShopTitleBack,
      @NonNull AppCompatImageView bookShopTitleSearch, @NonNull AppCompatTextView windowTitle) {
    this.rootView = rootView;
    this.bookShopTitleBack = bookShopTitleBack;
    this.bookShopTitleSearch = bookShopTitleSearch;
    this.windowTitle = windowTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBookshopBinding inflate(@NonNull LayoutInflater inflater) {
    // A root inflated without a parent gets no layout params from its XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBookshopBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the real attach is the addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.title_bookshop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBookshopBinding bind(@NonNull View rootView) {
    // Holds the last looked-up id, so the message after the block names the view that failed.
    int id;
    missingId: {
      id = R.id.book_shop_title_back;
      // A view with this id that is not an AppCompatTextView fails the cast with
      // ClassCastException.
      AppCompatTextView bookShopTitleBack = (AppCompatTextView) rootView.findViewById(id);
      if (bookShopTitleBack == null) {
        break missingId;
      }

      id = R.id.book_shop_title_search;
      AppCompatImageView bookShopTitleSearch = (AppCompatImageView) rootView.findViewById(id);
      if (bookShopTitleSearch == null) {
        break missingId;
      }

      id = R.id.window_title;
      AppCompatTextView windowTitle = (AppCompatTextView) rootView.findViewById(id);
      if (windowTitle == null) {
        break missingId;
      }

      // All three views were found; the cast to CardView still throws if the layout's root has
      // another type.
      return new TitleBookshopBinding((CardView) rootView, bookShopTitleBack, bookShopTitleSearch,
          windowTitle);
    }
    // Example: a layout lacking book_shop_title_search breaks with id equal to
    // R.id.book_shop_title_search, and the message shows that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
