/*
 * Binds the item_listen_book_catalog_list layout, a RelativeLayout with two image views and two
 * text views, to typed final fields. Each inflate overload produces the view tree and returns
 * bind's result. bind searches for the check image, lock image, time text and title text in that
 * order, and builds the instance only after all four are found.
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
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ItemListenBookCatalogListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView listenBookCatalogItemCheckIv;

  @NonNull
  public final AppCompatImageView listenBookCatalogItemLockIv;

  @NonNull
  public final AppCompatTextView listenBookCatalogItemTimeTv;

  @NonNull
  public final AppCompatTextView listenBookCatalogItemTitleTv;

  private ItemListenBookCatalogListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView listenBookCatalogItemCheckIv,
      @NonNull AppCompatImageView listenBookCatalogItemLockIv,
      @NonNull AppCompatTextView listenBookCatalogItemTimeTv,
      @NonNull AppCompatTextView listenBookCatalogItemTitleTv) {
    this.rootView = rootView;
    this.listenBookCatalogItemCheckIv = listenBookCatalogItemCheckIv;
    this.listenBookCatalogItemLockIv = listenBookCatalogItemLockIv;
    this.listenBookCatalogItemTimeTv = listenBookCatalogItemTimeTv;
    this.listenBookCatalogItemTitleTv = listenBookCatalogItemTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenBookCatalogListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes have no container to build params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListenBookCatalogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_listen_book_catalog_list, parent, false);
    // addView is called on the parent directly, so a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenBookCatalogListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return to one shared error path.
    missingId: {
      id = R.id.listenBookCatalogItem_check_iv;
      AppCompatImageView listenBookCatalogItemCheckIv = rootView.findViewById(id);
      if (listenBookCatalogItemCheckIv == null) {
        break missingId;
      }

      id = R.id.listenBookCatalogItem_lock_iv;
      AppCompatImageView listenBookCatalogItemLockIv = rootView.findViewById(id);
      if (listenBookCatalogItemLockIv == null) {
        break missingId;
      }

      id = R.id.listenBookCatalogItem_time_tv;
      AppCompatTextView listenBookCatalogItemTimeTv = rootView.findViewById(id);
      if (listenBookCatalogItemTimeTv == null) {
        break missingId;
      }

      id = R.id.listenBookCatalogItem_title_tv;
      AppCompatTextView listenBookCatalogItemTitleTv = rootView.findViewById(id);
      if (listenBookCatalogItemTitleTv == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null. The root must be a RelativeLayout
      // for the cast.
      return new ItemListenBookCatalogListBinding((RelativeLayout) rootView,
          listenBookCatalogItemCheckIv, listenBookCatalogItemLockIv, listenBookCatalogItemTimeTv,
          listenBookCatalogItemTitleTv);
    }
    // Example: with both images present and listenBookCatalogItem_time_tv absent, id holds that
    // time id at the break. The message names it, and the title lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
