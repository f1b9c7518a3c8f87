/*
 * Binds the item_listen_book_batch_subscribe_list layout, a RelativeLayout holding a
 * MaterialCheckBox and two text views, to typed final fields. The inflate overloads create the
 * tree, and bind resolves the check box, time text and title text in that order, throwing on the
 * first one missing. Callers keep the returned instance and read the fields directly instead of
 * repeating lookups.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.quabelix.bookos.R;

public final class ItemListenBookBatchSubscribeListBinding implements ViewBinding {
  /**
   * Stored with its concrete type, so getRoot can return a RelativeLayout without a cast at the
   * call site.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCheckBox listenBookBatchSubscribeItemCK;

  @NonNull
  public final AppCompatTextView listenBookBatchSubscribeItemTimeTv;

  @NonNull
  public final AppCompatTextView listenBookBatchSubscribeItemTitleTv;

  private ItemListenBookBatchSubscribeListBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCheckBox listenBookBatchSubscribeItemCK,
      @NonNull AppCompatTextView listenBookBatchSubscribeItemTimeTv,
      @NonNull AppCompatTextView listenBookBatchSubscribeItemTitleTv) {
    this.rootView = rootView;
    this.listenBookBatchSubscribeItemCK = listenBookBatchSubscribeItemCK;
    this.listenBookBatchSubscribeItemTimeTv = listenBookBatchSubscribeItemTimeTv;
    this.listenBookBatchSubscribeItemTitleTv = listenBookBatchSubscribeItemTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenBookBatchSubscribeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListenBookBatchSubscribeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the root take layout params built for that parent
    // without being added yet.
    View root = inflater.inflate(R.layout.item_listen_book_batch_subscribe_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenBookBatchSubscribeListBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress, so the error after the labeled block can report it.
    int id;
    missingId: {
      id = R.id.listenBookBatchSubscribeItem_cK;
      MaterialCheckBox listenBookBatchSubscribeItemCK = rootView.findViewById(id);
      if (listenBookBatchSubscribeItemCK == null) {
        break missingId;
      }

      id = R.id.listenBookBatchSubscribeItem_time_tv;
      AppCompatTextView listenBookBatchSubscribeItemTimeTv = rootView.findViewById(id);
      if (listenBookBatchSubscribeItemTimeTv == null) {
        break missingId;
      }

      id = R.id.listenBookBatchSubscribeItem_title_tv;
      AppCompatTextView listenBookBatchSubscribeItemTitleTv = rootView.findViewById(id);
      if (listenBookBatchSubscribeItemTitleTv == null) {
        break missingId;
      }

      return new ItemListenBookBatchSubscribeListBinding((RelativeLayout) rootView,
          listenBookBatchSubscribeItemCK, listenBookBatchSubscribeItemTimeTv,
          listenBookBatchSubscribeItemTitleTv);
    }
    // Example: the check box is found but the time text is missing. The break leaves id at
    // listenBookBatchSubscribeItem_time_tv, and getResourceName turns it into the name in the
    // message. The title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
