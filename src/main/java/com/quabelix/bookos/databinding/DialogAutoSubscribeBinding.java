/*
 * Binds the dialog_auto_subscribe layout, a LinearLayout root with four TextView children, to
 * final typed fields. The inflate overloads produce the view tree and delegate to bind, which
 * searches the tree for each id and either builds the binding or throws. A successful binding
 * therefore guarantees all four views exist in the tree.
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

public final class DialogAutoSubscribeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView determine;

  @NonNull
  public final TextView warningContent;

  private DialogAutoSubscribeBinding(@NonNull LinearLayout rootView, @NonNull TextView bookName,
      @NonNull TextView cancel, @NonNull TextView determine, @NonNull TextView warningContent) {
    this.rootView = rootView;
    this.bookName = bookName;
    this.cancel = cancel;
    this.determine = determine;
    this.warningContent = warningContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutoSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflated root itself is handed to bind; attachment, if asked
    // for, happens on the next lines.
    View root = inflater.inflate(R.layout.dialog_auto_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoSubscribeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups proceed book_name, cancel, determine, warning_content, and the first null breaks out
    // with id still set to that view. For example, a layout missing only determine produces an
    // error naming determine after book_name and cancel were found.
    missingId: {
      id = R.id.book_name;
      TextView bookName = rootView.findViewById(id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.determine;
      TextView determine = rootView.findViewById(id);
      if (determine == null) {
        break missingId;
      }

      id = R.id.warning_content;
      TextView warningContent = rootView.findViewById(id);
      if (warningContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the passed view must be the layout's own root and not
      // one of its children.
      return new DialogAutoSubscribeBinding((LinearLayout) rootView, bookName, cancel, determine,
          warningContent);
    }
    // The id left by the failed lookup is turned into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
