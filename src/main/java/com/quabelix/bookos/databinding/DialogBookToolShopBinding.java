/*
 * Binds the dialog_book_tool_shop layout, a LinearLayout root holding six TextViews, to final
 * fields. Both inflate overloads produce the tree and delegate to bind. bind looks up the six ids
 * one after another and stops at the first absent view, throwing with that view's resource name;
 * only when all six are found does it call the private constructor. The layout shares the
 * book_tool_bookname and book_tool_deletebook ids with dialog_book_tool_local, but each binding
 * looks them up only in its own tree.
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

/**
 * A constructed instance always holds all six views, since bind throws before construction if any
 * is missing.
 */
public final class DialogBookToolShopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookToolBatchDeletebook;

  @NonNull
  public final TextView bookToolBookdetail;

  @NonNull
  public final TextView bookToolBookname;

  @NonNull
  public final TextView bookToolDeletebook;

  @NonNull
  public final TextView bookToolSharebook;

  @NonNull
  public final TextView bookToolShortcut;

  private DialogBookToolShopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookToolBatchDeletebook, @NonNull TextView bookToolBookdetail,
      @NonNull TextView bookToolBookname, @NonNull TextView bookToolDeletebook,
      @NonNull TextView bookToolSharebook, @NonNull TextView bookToolShortcut) {
    this.rootView = rootView;
    this.bookToolBatchDeletebook = bookToolBatchDeletebook;
    this.bookToolBookdetail = bookToolBookdetail;
    this.bookToolBookname = bookToolBookname;
    this.bookToolDeletebook = bookToolDeletebook;
    this.bookToolSharebook = bookToolSharebook;
    this.bookToolShortcut = bookToolShortcut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBookToolShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookToolShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so the inflated root, not the parent, is what bind searches and
    // casts.
    View root = inflater.inflate(R.layout.dialog_book_tool_shop, parent, false);
    // When the flag is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookToolShopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label groups all six lookups; each null breaks out with id holding the id just tried.
    // For example, if book_tool_batch_deletebook and book_tool_bookdetail are present but
    // book_tool_bookname is not, the error names book_tool_bookname and the last three ids are
    // never checked.
    missingId: {
      id = R.id.book_tool_batch_deletebook;
      TextView bookToolBatchDeletebook = rootView.findViewById(id);
      if (bookToolBatchDeletebook == null) {
        break missingId;
      }

      id = R.id.book_tool_bookdetail;
      TextView bookToolBookdetail = rootView.findViewById(id);
      if (bookToolBookdetail == null) {
        break missingId;
      }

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

      id = R.id.book_tool_sharebook;
      TextView bookToolSharebook = rootView.findViewById(id);
      if (bookToolSharebook == null) {
        break missingId;
      }

      id = R.id.book_tool_shortcut;
      TextView bookToolShortcut = rootView.findViewById(id);
      if (bookToolShortcut == null) {
        break missingId;
      }

      // The passed view must itself be the LinearLayout root; a child view or another layout type
      // fails the cast.
      return new DialogBookToolShopBinding((LinearLayout) rootView, bookToolBatchDeletebook,
          bookToolBookdetail, bookToolBookname, bookToolDeletebook, bookToolSharebook,
          bookToolShortcut);
    }
    // Turns the failing id into its resource name so the exception identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
