/*
 * Binds the list_rank_type_item layout, whose root is itself an AppCompatTextView. Callers inflate
 * it through either overload or pass an existing view to bind. bind does no child lookups, so
 * listRankTypeItemTv and getRoot both return that root.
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

public final class ListRankTypeItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView listRankTypeItemTv;

  /**
   * Private; bind supplies the same text view for both parameters.
   */
  private ListRankTypeItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView listRankTypeItemTv) {
    this.rootView = rootView;
    this.listRankTypeItemTv = listRankTypeItemTv;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRankTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller positions the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRankTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the addView below does, and it requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.list_rank_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRankTypeItemBinding bind(@NonNull View rootView) {
    // Rejects a null root up front, since the casts below would accept null and yield a binding
    // holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field is the root itself, cast again, so a view of another type fails here with
    // ClassCastException.
    AppCompatTextView listRankTypeItemTv = (AppCompatTextView) rootView;

    return new ListRankTypeItemBinding((AppCompatTextView) rootView, listRankTypeItemTv);
  }
}
