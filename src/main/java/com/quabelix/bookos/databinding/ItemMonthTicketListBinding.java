/*
 * Binds the item_month_ticket_list layout, whose root is itself an AppCompatTextView. The binding
 * therefore holds that one view twice: as the private root and as the public monthTicketItemTv
 * field.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ItemMonthTicketListBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView monthTicketItemTv;

  private ItemMonthTicketListBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView monthTicketItemTv) {
    this.rootView = rootView;
    this.monthTicketItemTv = monthTicketItemTv;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonthTicketListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonthTicketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent here only when the flag asks for it.
    View root = inflater.inflate(R.layout.item_month_ticket_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonthTicketListBinding bind(@NonNull View rootView) {
    // The layout has no child ids to look up, so this explicit null check is the only validation
    // before the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no findViewById here; the root must be an AppCompatTextView or this cast throws
    // ClassCastException.
    AppCompatTextView monthTicketItemTv = (AppCompatTextView) rootView;

    return new ItemMonthTicketListBinding((AppCompatTextView) rootView, monthTicketItemTv);
  }
}
