/*
 * Binds the item_interset_classification_list layout, a RelativeLayout with one image view and one
 * text view, to typed final fields. inflate creates the tree, and bind looks up the image before
 * the title, building the instance only when both are present.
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

public final class ItemIntersetClassificationListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView itemBgIv;

  @NonNull
  public final AppCompatTextView itemTitleTv;

  private ItemIntersetClassificationListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView itemBgIv, @NonNull AppCompatTextView itemTitleTv) {
    this.rootView = rootView;
    this.itemBgIv = itemBgIv;
    this.itemTitleTv = itemTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntersetClassificationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntersetClassificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_interset_classification_list, parent, false);
    // A true flag needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntersetClassificationListBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves this labeled block and skips the return. It lands on the error path with id
    // naming the failed lookup.
    missingId: {
      id = R.id.item_bg_iv;
      AppCompatImageView itemBgIv = rootView.findViewById(id);
      if (itemBgIv == null) {
        break missingId;
      }

      id = R.id.item_title_tv;
      AppCompatTextView itemTitleTv = rootView.findViewById(id);
      if (itemTitleTv == null) {
        break missingId;
      }

      // findViewById also matches the root itself, so these children need only exist somewhere in
      // the tree. The root must still be a RelativeLayout for this cast.
      return new ItemIntersetClassificationListBinding((RelativeLayout) rootView, itemBgIv,
          itemTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
