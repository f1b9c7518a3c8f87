/*
 * Binds the set time dialog layout: two Buttons and two TimePickers under a LinearLayout root.
 * inflate builds the tree, optionally adds it to a parent, and passes the root to bind. bind
 * resolves apply, cancel, endTimePicker and startTimePicker in that order and throws on the first
 * one that is missing. The binding only holds references to the views; it neither reads nor links
 * the values of the two pickers.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class SetTimeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button apply;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TimePicker endTimePicker;

  @NonNull
  public final TimePicker startTimePicker;

  private SetTimeDialogBinding(@NonNull LinearLayout rootView, @NonNull Button apply,
      @NonNull Button cancel, @NonNull TimePicker endTimePicker,
      @NonNull TimePicker startTimePicker) {
    this.rootView = rootView;
    this.apply = apply;
    this.cancel = cancel;
    this.endTimePicker = endTimePicker;
    this.startTimePicker = startTimePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout params declared on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the explicit addView below does it instead
    // and fails if parent is null.
    View root = inflater.inflate(R.layout.set_time_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetTimeDialogBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so the throw can report which view was missing.
    int id;
    missingId: {
      id = R.id.apply;
      Button apply = (Button) rootView.findViewById(id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = (Button) rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      // The end picker is looked up before the start picker, so if both are missing the message
      // names endTimePicker.
      id = R.id.endTimePicker;
      // A view with this id that is not a TimePicker throws ClassCastException instead of reaching
      // the null check.
      TimePicker endTimePicker = (TimePicker) rootView.findViewById(id);
      if (endTimePicker == null) {
        break missingId;
      }

      id = R.id.startTimePicker;
      TimePicker startTimePicker = (TimePicker) rootView.findViewById(id);
      if (startTimePicker == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new SetTimeDialogBinding((LinearLayout) rootView, apply, cancel, endTimePicker,
          startTimePicker);
    }
    // Example: a layout without cancel breaks with id equal to R.id.cancel, and the message ends
    // with that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
