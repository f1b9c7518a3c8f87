/*
 * Binds the item_hot_search_list layout, whose root is a LinearLayoutCompat, to two typed
 * text-view fields. inflate builds the tree and defers to bind, which finds both children by id
 * and throws before construction if either is missing.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ItemHotSearchListBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it with its concrete
   * LinearLayoutCompat type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView hotSearchItemBookNameTv;

  @NonNull
  public final AppCompatTextView hotSearchItemRankTv;

  private ItemHotSearchListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView hotSearchItemBookNameTv,
      @NonNull AppCompatTextView hotSearchItemRankTv) {
    this.rootView = rootView;
    this.hotSearchItemBookNameTv = hotSearchItemBookNameTv;
    this.hotSearchItemRankTv = hotSearchItemRankTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching is done by hand so that the
    // inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.item_hot_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotSearchListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hotSearchItem_bookName_tv;
      AppCompatTextView hotSearchItemBookNameTv = rootView.findViewById(id);
      if (hotSearchItemBookNameTv == null) {
        break missingId;
      }

      id = R.id.hotSearchItem_rank_tv;
      AppCompatTextView hotSearchItemRankTv = rootView.findViewById(id);
      if (hotSearchItemRankTv == null) {
        break missingId;
      }

      // The root must really be a LinearLayoutCompat, or this cast raises ClassCastException after
      // both lookups have already passed.
      return new ItemHotSearchListBinding((LinearLayoutCompat) rootView, hotSearchItemBookNameTv,
          hotSearchItemRankTv);
    }
    // If the book name view is missing, id still holds its id and the rank view is never searched
    // for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
