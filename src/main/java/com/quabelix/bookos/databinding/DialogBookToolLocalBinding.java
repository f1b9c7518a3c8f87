/*
 * Binds the dialog_book_tool_local layout, a LinearLayout root with two TextViews, to final typed
 * fields. inflate creates the tree and bind looks up both children by id, constructing the binding
 * only when both exist and otherwise throwing with the missing id's resource name.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class DialogBookToolLocalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookToolBookname;

  @NonNull
  public final TextView bookToolDeletebook;

  private DialogBookToolLocalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookToolBookname, @NonNull TextView bookToolDeletebook) {
    this.rootView = rootView;
    this.bookToolBookname = bookToolBookname;
    this.bookToolDeletebook = bookToolDeletebook;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBookToolLocalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookToolLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root equal to the layout's own top view, which bind and
    // the cast rely on.
    View root = inflater.inflate(R.layout.dialog_book_tool_local, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookToolLocalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If book_tool_bookname is absent the block is left at once and book_tool_deletebook is never
    // searched; the error then names book_tool_bookname.
    missingId: {
      id = R.id.book_tool_bookname;
      TextView bookToolBookname = rootView.findViewById(id);
      if (bookToolBookname == null) {
        break missingId;
      }

      id = R.id.book_tool_deletebook;
      TextView bookToolDeletebook = rootView.findViewById(id);
      if (bookToolDeletebook == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogBookToolLocalBinding((LinearLayout) rootView, bookToolBookname,
          bookToolDeletebook);
    }
    // Uses the id left by the failed lookup, so the message matches the view that broke the
    // search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
