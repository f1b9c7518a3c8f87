/*
 * Binds the list_gift_record_item layout, whose root is a RelativeLayout. It keeps typed
 * references to seven children: a ConstraintLayout, five text views and a nested RelativeLayout.
 * Both inflate overloads lead to bind, which finds each child by id in declaration order and
 * throws naming the first one it cannot find. Once built, the binding only exposes those
 * references and getRoot, and none of them is reassigned.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ListGiftRecordItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout cL;

  @NonNull
  public final AppCompatTextView listGiftRecordItemExpiredTimeTv;

  @NonNull
  public final AppCompatTextView listGiftRecordItemGetTimeTv;

  @NonNull
  public final AppCompatTextView listGiftRecordItemGiftNumberTv;

  @NonNull
  public final AppCompatTextView listGiftRecordItemSourceTv;

  @NonNull
  public final AppCompatTextView listGiftRecordItemUnUseTv;

  @NonNull
  public final RelativeLayout timeRl;

  /**
   * Private, so a binding exists only after bind has found all seven children.
   */
  private ListGiftRecordItemBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout cL,
      @NonNull AppCompatTextView listGiftRecordItemExpiredTimeTv,
      @NonNull AppCompatTextView listGiftRecordItemGetTimeTv,
      @NonNull AppCompatTextView listGiftRecordItemGiftNumberTv,
      @NonNull AppCompatTextView listGiftRecordItemSourceTv,
      @NonNull AppCompatTextView listGiftRecordItemUnUseTv, @NonNull RelativeLayout timeRl) {
    this.rootView = rootView;
    this.cL = cL;
    this.listGiftRecordItemExpiredTimeTv = listGiftRecordItemExpiredTimeTv;
    this.listGiftRecordItemGetTimeTv = listGiftRecordItemGetTimeTv;
    this.listGiftRecordItemGiftNumberTv = listGiftRecordItemGiftNumberTv;
    this.listGiftRecordItemSourceTv = listGiftRecordItemSourceTv;
    this.listGiftRecordItemUnUseTv = listGiftRecordItemUnUseTv;
    this.timeRl = timeRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListGiftRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach; the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListGiftRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching; attachToParent drives the manual addView below,
    // which needs a non-null parent when it is true.
    View root = inflater.inflate(R.layout.list_gift_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListGiftRecordItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups share the id variable, and a break leaves it set to the first missing one. If
    // listGiftRecordItem_sourceTv and timeRl were both absent, the search stops at sourceTv, the
    // fifth lookup, and reports only that id.
    missingId: {
      id = R.id.cL;
      ConstraintLayout cL = rootView.findViewById(id);
      if (cL == null) {
        break missingId;
      }

      id = R.id.listGiftRecordItem_expiredTimeTv;
      AppCompatTextView listGiftRecordItemExpiredTimeTv = rootView.findViewById(id);
      if (listGiftRecordItemExpiredTimeTv == null) {
        break missingId;
      }

      id = R.id.listGiftRecordItem_getTimeTv;
      AppCompatTextView listGiftRecordItemGetTimeTv = rootView.findViewById(id);
      if (listGiftRecordItemGetTimeTv == null) {
        break missingId;
      }

      id = R.id.listGiftRecordItem_giftNumberTv;
      AppCompatTextView listGiftRecordItemGiftNumberTv = rootView.findViewById(id);
      if (listGiftRecordItemGiftNumberTv == null) {
        break missingId;
      }

      id = R.id.listGiftRecordItem_sourceTv;
      AppCompatTextView listGiftRecordItemSourceTv = rootView.findViewById(id);
      if (listGiftRecordItemSourceTv == null) {
        break missingId;
      }

      id = R.id.listGiftRecordItem_unUseTv;
      AppCompatTextView listGiftRecordItemUnUseTv = rootView.findViewById(id);
      if (listGiftRecordItemUnUseTv == null) {
        break missingId;
      }

      id = R.id.timeRl;
      // timeRl is found by id as a RelativeLayout, separate from the root even though both have
      // that type.
      RelativeLayout timeRl = rootView.findViewById(id);
      if (timeRl == null) {
        break missingId;
      }

      // Only reached once all seven lookups succeeded. A root that is not a RelativeLayout fails
      // the cast with ClassCastException.
      return new ListGiftRecordItemBinding((RelativeLayout) rootView, cL,
          listGiftRecordItemExpiredTimeTv, listGiftRecordItemGetTimeTv,
          listGiftRecordItemGiftNumberTv, listGiftRecordItemSourceTv, listGiftRecordItemUnUseTv,
          timeRl);
    }
    // Resolves the integer id to its resource name so the thrown message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
