/*
 * Wraps a view inflated from the item_read_mark layout and gives typed access to one check box and
 * three text views inside it, so callers skip their own findViewById lookups. Both inflate
 * overloads end in bind, and a caller holding an already inflated view can call bind directly.
 * bind resolves every child once and fails fast if any is absent. After construction the object
 * only hands out those fixed references and never changes them.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ItemReadMarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatCheckBox markIsDelete;

  @NonNull
  public final AppCompatTextView markName;

  @NonNull
  public final AppCompatTextView markTime;

  @NonNull
  public final AppCompatTextView markWork;

  /**
   * Private, so every instance comes through bind, which passes a non-null value for every field.
   */
  private ItemReadMarkBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatCheckBox markIsDelete, @NonNull AppCompatTextView markName,
      @NonNull AppCompatTextView markTime, @NonNull AppCompatTextView markWork) {
    this.rootView = rootView;
    this.markIsDelete = markIsDelete;
    this.markName = markName;
    this.markTime = markTime;
    this.markWork = markWork;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the new root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params here. The view is
    // added by hand below, which means parent must be non-null whenever attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(R.layout.item_read_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadMarkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is set to the id being looked up, so a break leaves id naming the
    // first missing view. Lookups run in field order, so if mark_name and mark_work are both
    // absent, mark_name is the one reported.
    missingId: {
      id = R.id.mark_is_delete;
      AppCompatCheckBox markIsDelete = rootView.findViewById(id);
      if (markIsDelete == null) {
        break missingId;
      }

      id = R.id.mark_name;
      AppCompatTextView markName = rootView.findViewById(id);
      if (markName == null) {
        break missingId;
      }

      id = R.id.mark_time;
      AppCompatTextView markTime = rootView.findViewById(id);
      if (markTime == null) {
        break missingId;
      }

      id = R.id.mark_work;
      AppCompatTextView markWork = rootView.findViewById(id);
      if (markWork == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a
      // LinearLayoutCompat.
      return new ItemReadMarkBinding((LinearLayoutCompat) rootView, markIsDelete, markName,
          markTime, markWork);
    }
    // Reached only through a break. getResourceName turns the integer id into its full resource
    // name, so the message names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
