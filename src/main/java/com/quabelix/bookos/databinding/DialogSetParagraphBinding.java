/*
 * Binds the paragraph-setting dialog layout to typed fields. inflate builds the tree and delegates
 * to bind, which looks up four children by id and throws, naming the first one that is absent. The
 * readSettingLayout field is not looked up by id; it is the root view itself, so it and getRoot
 * return the same object.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class DialogSetParagraphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cancleLayout;

  @NonNull
  public final ListView lv;

  @NonNull
  public final LinearLayout readSettingLayout;

  @NonNull
  public final View tempLine;

  @NonNull
  public final TextView titleFormat;

  private DialogSetParagraphBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cancleLayout, @NonNull ListView lv,
      @NonNull LinearLayout readSettingLayout, @NonNull View tempLine,
      @NonNull TextView titleFormat) {
    this.rootView = rootView;
    this.cancleLayout = cancleLayout;
    this.lv = lv;
    this.readSettingLayout = readSettingLayout;
    this.tempLine = tempLine;
    this.titleFormat = titleFormat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root rather than the parent.
    // Attaching, when requested, happens on the next line and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_set_paragraph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetParagraphBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.cancle_layout;
      LinearLayout cancleLayout = rootView.findViewById(id);
      if (cancleLayout == null) {
        break missingId;
      }

      id = R.id.lv;
      ListView lv = rootView.findViewById(id);
      if (lv == null) {
        break missingId;
      }

      // This value is taken from the root by cast, not by id, so this step has no null check. A
      // root that is not a LinearLayout throws ClassCastException here, before the remaining
      // lookups run.
      LinearLayout readSettingLayout = (LinearLayout) rootView;

      id = R.id.temp_line;
      View tempLine = rootView.findViewById(id);
      if (tempLine == null) {
        break missingId;
      }

      id = R.id.title_format;
      TextView titleFormat = rootView.findViewById(id);
      if (titleFormat == null) {
        break missingId;
      }

      return new DialogSetParagraphBinding((LinearLayout) rootView, cancleLayout, lv,
          readSettingLayout, tempLine, titleFormat);
    }
    // For example, if temp_line is absent, the name ends in id/temp_line even when title_format is
    // also missing, because lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
