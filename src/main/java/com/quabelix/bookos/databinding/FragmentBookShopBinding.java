/*
 * Binds the book shop layout: a relative layout root holding a menus layout, four bar layouts, a
 * card view, a view pager and a view stub. Inflation hands the tree to bind, which looks up each
 * child by id and stops at the first missing one with an exception that names it. The root itself
 * is also exposed as container.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.quabelix.bookos.R;

public final class FragmentBookShopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat bookShopMenus;

  @NonNull
  public final ViewStub bookshopViewstub;

  @NonNull
  public final CardView cardView;

  /**
   * Not looked up by id: bind assigns the root itself here, so container and getRoot return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayoutCompat fansBar;

  @NonNull
  public final LinearLayoutCompat newbookBar;

  @NonNull
  public final LinearLayoutCompat personBar;

  @NonNull
  public final LinearLayoutCompat recommendBar;

  @NonNull
  public final ViewPager viewPager;

  private FragmentBookShopBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat bookShopMenus, @NonNull ViewStub bookshopViewstub,
      @NonNull CardView cardView, @NonNull RelativeLayout container,
      @NonNull LinearLayoutCompat fansBar, @NonNull LinearLayoutCompat newbookBar,
      @NonNull LinearLayoutCompat personBar, @NonNull LinearLayoutCompat recommendBar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bookShopMenus = bookShopMenus;
    this.bookshopViewstub = bookshopViewstub;
    this.cardView = cardView;
    this.container = container;
    this.fansBar = fansBar;
    this.newbookBar = newbookBar;
    this.personBar = personBar;
    this.recommendBar = recommendBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent because attachToRoot is false. Attaching is
    // done separately and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_book_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookShopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_shop_menus;
      LinearLayoutCompat bookShopMenus = rootView.findViewById(id);
      if (bookShopMenus == null) {
        break missingId;
      }

      id = R.id.bookshop_viewstub;
      // A ViewStub replaces itself in the hierarchy when it is inflated, so this lookup only finds
      // it in a tree whose stub has not been inflated yet.
      ViewStub bookshopViewstub = rootView.findViewById(id);
      if (bookshopViewstub == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // The cast happens partway through, after three lookups. A root that is not a RelativeLayout
      // throws ClassCastException here, before the bar layouts are checked.
      RelativeLayout container = (RelativeLayout) rootView;

      // The four bar layouts are checked in alphabetical order of field name. For example, with
      // newbook_bar and person_bar both absent, the message names newbook_bar.
      id = R.id.fans_bar;
      LinearLayoutCompat fansBar = rootView.findViewById(id);
      if (fansBar == null) {
        break missingId;
      }

      id = R.id.newbook_bar;
      LinearLayoutCompat newbookBar = rootView.findViewById(id);
      if (newbookBar == null) {
        break missingId;
      }

      id = R.id.person_bar;
      LinearLayoutCompat personBar = rootView.findViewById(id);
      if (personBar == null) {
        break missingId;
      }

      id = R.id.recommend_bar;
      LinearLayoutCompat recommendBar = rootView.findViewById(id);
      if (recommendBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast again for the private rootView; both casts refer to the same object as
      // container.
      return new FragmentBookShopBinding((RelativeLayout) rootView, bookShopMenus, bookshopViewstub,
          cardView, container, fansBar, newbookBar, personBar, recommendBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
