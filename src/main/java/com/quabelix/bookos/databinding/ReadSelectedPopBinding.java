/*
 * Gives typed access to the copy and share text views of the read selected pop layout, which is
 * rooted at a LinearLayout. Both inflate overloads end in bind, which resolves text_copy and then
 * text_share and throws a NullPointerException naming the first one that is missing.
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

public final class ReadSelectedPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textCopy;

  @NonNull
  public final TextView textShare;

  private ReadSelectedPopBinding(@NonNull LinearLayout rootView, @NonNull TextView textCopy,
      @NonNull TextView textShare) {
    this.rootView = rootView;
    this.textCopy = textCopy;
    this.textShare = textShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadSelectedPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root; the caller must place getRoot() in a window or parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadSelectedPopBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the addView call, which needs
    // parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.read_selected_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadSelectedPopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both views are absent the error names text_copy.
      id = R.id.text_copy;
      TextView textCopy = (TextView) rootView.findViewById(id);
      if (textCopy == null) {
        break missingId;
      }

      id = R.id.text_share;
      TextView textShare = (TextView) rootView.findViewById(id);
      if (textShare == null) {
        break missingId;
      }

      // The LinearLayout cast is not checked ahead of time; a different root type throws
      // ClassCastException here.
      return new ReadSelectedPopBinding((LinearLayout) rootView, textCopy, textShare);
    }
    // id holds the id of the failed lookup, which getResourceName converts to its readable
    // resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
