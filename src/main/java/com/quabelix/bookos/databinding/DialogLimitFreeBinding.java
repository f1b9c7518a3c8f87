/*
 * Binds the seven required views of the dialog_limit_free layout to final fields typed with the
 * plain framework TextView and ImageView classes. Unlike the other dialog bindings, its root is a
 * LinearLayout. The inflate overloads inflate the layout and pass its root to bind. bind either
 * returns a complete binding or throws a NullPointerException naming the first missing id.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class DialogLimitFreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Three text views under book_name_01 to book_name_03, each paired by number with one of the
   * limit_image_ views.
   */
  @NonNull
  public final TextView bookName01;

  @NonNull
  public final TextView bookName02;

  @NonNull
  public final TextView bookName03;

  /**
   * A TextView under limit_free_cancle; it is the only view here that is not part of a numbered
   * group.
   */
  @NonNull
  public final TextView limitFreeCancle;

  @NonNull
  public final ImageView limitImage01;

  @NonNull
  public final ImageView limitImage02;

  @NonNull
  public final ImageView limitImage03;

  /**
   * Private, so only bind creates instances, and only after all seven lookups succeed. The three
   * TextView and three ImageView parameters are interchangeable by type, so their order must match
   * bind's call.
   */
  private DialogLimitFreeBinding(@NonNull LinearLayout rootView, @NonNull TextView bookName01,
      @NonNull TextView bookName02, @NonNull TextView bookName03, @NonNull TextView limitFreeCancle,
      @NonNull ImageView limitImage01, @NonNull ImageView limitImage02,
      @NonNull ImageView limitImage03) {
    this.rootView = rootView;
    this.bookName01 = bookName01;
    this.bookName02 = bookName02;
    this.bookName03 = bookName03;
    this.limitFreeCancle = limitFreeCancle;
    this.limitImage01 = limitImage01;
    this.limitImage02 = limitImage02;
    this.limitImage03 = limitImage03;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLimitFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLimitFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so root is the inflated view and not the parent; attaching
    // happens below only if requested.
    View root = inflater.inflate(R.layout.dialog_limit_free, parent, false);
    // A true flag with a null parent makes the addView call throw, so attaching needs a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLimitFreeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so if both book_name_02 and limit_image_03 are absent, only
    // book_name_02 is reported.
    missingId: {
      id = R.id.book_name_01;
      TextView bookName01 = rootView.findViewById(id);
      if (bookName01 == null) {
        break missingId;
      }

      id = R.id.book_name_02;
      TextView bookName02 = rootView.findViewById(id);
      if (bookName02 == null) {
        break missingId;
      }

      id = R.id.book_name_03;
      TextView bookName03 = rootView.findViewById(id);
      if (bookName03 == null) {
        break missingId;
      }

      id = R.id.limit_free_cancle;
      TextView limitFreeCancle = rootView.findViewById(id);
      if (limitFreeCancle == null) {
        break missingId;
      }

      id = R.id.limit_image_01;
      ImageView limitImage01 = rootView.findViewById(id);
      if (limitImage01 == null) {
        break missingId;
      }

      id = R.id.limit_image_02;
      ImageView limitImage02 = rootView.findViewById(id);
      if (limitImage02 == null) {
        break missingId;
      }

      id = R.id.limit_image_03;
      ImageView limitImage03 = rootView.findViewById(id);
      if (limitImage03 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout, even when
      // every child was found.
      return new DialogLimitFreeBinding((LinearLayout) rootView, bookName01, bookName02, bookName03,
          limitFreeCancle, limitImage01, limitImage02, limitImage03);
    }
    // Reached only through a break; the message carries the full resource name of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
