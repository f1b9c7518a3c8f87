/*
 * Gives typed access to the batch-delete dialog layout's cancel and delete texts, plus its root
 * exposed under a second name. inflate creates the views from the layout resource and hands the
 * root to bind. bind checks that both texts exist before building the binding. A missing child
 * ends in an exception that names its resource ID.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class DialogBookstoreBatchDeleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView bookshelfBatchDeleteDialogCancelTv;

  @NonNull
  public final AppCompatTextView bookshelfBatchDeleteDialogDeleteTv;

  @NonNull
  public final RelativeLayout dialogBookstoreMenu;

  private DialogBookstoreBatchDeleteBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView bookshelfBatchDeleteDialogCancelTv,
      @NonNull AppCompatTextView bookshelfBatchDeleteDialogDeleteTv,
      @NonNull RelativeLayout dialogBookstoreMenu) {
    this.rootView = rootView;
    this.bookshelfBatchDeleteDialogCancelTv = bookshelfBatchDeleteDialogCancelTv;
    this.bookshelfBatchDeleteDialogDeleteTv = bookshelfBatchDeleteDialogDeleteTv;
    this.dialogBookstoreMenu = dialogBookstoreMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBookstoreBatchDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is created unattached, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookstoreBatchDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attachment happens in the next step, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bookstore_batch_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookstoreBatchDeleteBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Only the two texts are searched for. The exception path is reached only if one of them is
    // absent, with id set to the first one missing.
    missingId: {
      id = R.id.bookshelfBatchDeleteDialog_cancelTv;
      AppCompatTextView bookshelfBatchDeleteDialogCancelTv = rootView.findViewById(id);
      if (bookshelfBatchDeleteDialogCancelTv == null) {
        break missingId;
      }

      id = R.id.bookshelfBatchDeleteDialog_deleteTv;
      AppCompatTextView bookshelfBatchDeleteDialogDeleteTv = rootView.findViewById(id);
      if (bookshelfBatchDeleteDialogDeleteTv == null) {
        break missingId;
      }

      // No lookup is done here: this field is the root view itself, so it cannot be missing and is
      // the same object getRoot returns. The cast requires the layout's root to be a
      // RelativeLayout.
      RelativeLayout dialogBookstoreMenu = (RelativeLayout) rootView;

      return new DialogBookstoreBatchDeleteBinding((RelativeLayout) rootView,
          bookshelfBatchDeleteDialogCancelTv, bookshelfBatchDeleteDialogDeleteTv,
          dialogBookstoreMenu);
    }
    // Example: if the cancel text is absent, id is still R.id.bookshelfBatchDeleteDialog_cancelTv,
    // and that name is reported even if the delete text is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
