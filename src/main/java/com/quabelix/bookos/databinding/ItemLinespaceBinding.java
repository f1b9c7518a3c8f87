/*
 * Binds the item_linespace layout, a LinearLayout root holding a radio button and a text view, to
 * typed final fields. bind looks up the radio button and the text view by id. itemLine is taken
 * from the root with no lookup, so itemLine and getRoot return the same object.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ItemLinespaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton RadioButton1;

  @NonNull
  public final LinearLayout itemLine;

  @NonNull
  public final TextView text1Linespace;

  private ItemLinespaceBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton RadioButton1, @NonNull LinearLayout itemLine,
      @NonNull TextView text1Linespace) {
    this.rootView = rootView;
    this.RadioButton1 = RadioButton1;
    this.itemLine = itemLine;
    this.text1Linespace = text1Linespace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinespaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinespaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so that this method, not LayoutInflater, decides whether to attach, and
    // the root is what bind gets.
    View root = inflater.inflate(R.layout.item_linespace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinespaceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only two ids are checked; a missing itemLine cannot occur because it is the root.
      id = R.id.RadioButton1;
      RadioButton RadioButton1 = rootView.findViewById(id);
      if (RadioButton1 == null) {
        break missingId;
      }

      // The root layout itself is the item line.
      LinearLayout itemLine = (LinearLayout) rootView;

      id = R.id.text1_linespace;
      TextView text1Linespace = rootView.findViewById(id);
      if (text1Linespace == null) {
        break missingId;
      }

      return new ItemLinespaceBinding((LinearLayout) rootView, RadioButton1, itemLine,
          text1Linespace);
    }
    // Example: if text1_linespace is absent, id was reassigned to it after the radio button
    // passed, so the message names text1_linespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
