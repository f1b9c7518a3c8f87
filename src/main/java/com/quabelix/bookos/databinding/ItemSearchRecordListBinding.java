/*
 * Binds the item_search_record_list layout, whose root is itself an AppCompatTextView with no
 * child lookups, so getRoot is the only accessor.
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

public final class ItemSearchRecordListBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private ItemSearchRecordListBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the text view with no parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below attaches only on request and needs a non-null
    // parent then.
    View root = inflater.inflate(R.layout.item_search_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchRecordListBinding bind(@NonNull View rootView) {
    // Since no lookup runs here, this check is the only thing that rejects a null root; casting
    // null would otherwise succeed and store null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not an AppCompatTextView.
    return new ItemSearchRecordListBinding((AppCompatTextView) rootView);
  }
}
