/*
 * Turns the dialog_add_bookstore layout into an object holding its LinearLayoutCompat root and
 * four AppCompatTextView children as typed fields. Both inflate overloads build the view tree and
 * pass it to bind, which looks up each child by id and throws if any is absent. Callers that
 * already hold an inflated view can call bind directly. Because every field is final and checked
 * for null in bind, a constructed instance always has all four views.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

/**
 * The constructor is private, so bind is the only way to obtain an instance, and its null checks
 * always run first.
 */
public final class DialogAddBookstoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView bookReadAddBookstore;

  @NonNull
  public final AppCompatTextView bookReadCancelBookstore;

  @NonNull
  public final AppCompatTextView bookstoreMenuLocalReading;

  @NonNull
  public final AppCompatTextView bookstoreMenuNightModel;

  private DialogAddBookstoreBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView bookReadAddBookstore,
      @NonNull AppCompatTextView bookReadCancelBookstore,
      @NonNull AppCompatTextView bookstoreMenuLocalReading,
      @NonNull AppCompatTextView bookstoreMenuNightModel) {
    this.rootView = rootView;
    this.bookReadAddBookstore = bookReadAddBookstore;
    this.bookReadCancelBookstore = bookReadCancelBookstore;
    this.bookstoreMenuLocalReading = bookstoreMenuLocalReading;
    this.bookstoreMenuNightModel = bookstoreMenuNightModel;
  }

  /**
   * Returns the top-level view of the layout, which is what callers attach to a window or parent.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddBookstoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddBookstoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; with true it would return the parent rather than
    // the inflated root, and bind would then search the wrong view. The parent, when given, still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.dialog_add_bookstore, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddBookstoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor and landing on
    // the throw below. Since id is reassigned before each lookup, it holds the first missing id in
    // lookup order: if bookRead_add_bookstore is found but bookRead_cancel_bookstore is not, the
    // error names the cancel view and the later two are never searched.
    missingId: {
      id = R.id.bookRead_add_bookstore;
      AppCompatTextView bookReadAddBookstore = rootView.findViewById(id);
      if (bookReadAddBookstore == null) {
        break missingId;
      }

      id = R.id.bookRead_cancel_bookstore;
      AppCompatTextView bookReadCancelBookstore = rootView.findViewById(id);
      if (bookReadCancelBookstore == null) {
        break missingId;
      }

      id = R.id.bookstore_menu_local_reading;
      AppCompatTextView bookstoreMenuLocalReading = rootView.findViewById(id);
      if (bookstoreMenuLocalReading == null) {
        break missingId;
      }

      id = R.id.bookstore_menu_night_model;
      AppCompatTextView bookstoreMenuNightModel = rootView.findViewById(id);
      if (bookstoreMenuNightModel == null) {
        break missingId;
      }

      // The cast requires the passed view itself to be a LinearLayoutCompat; any other root type
      // raises ClassCastException instead of the missing-view error.
      return new DialogAddBookstoreBinding((LinearLayoutCompat) rootView, bookReadAddBookstore,
          bookReadCancelBookstore, bookstoreMenuLocalReading, bookstoreMenuNightModel);
    }
    // The numeric id is converted to its resource name, in the form package:type/entry, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
