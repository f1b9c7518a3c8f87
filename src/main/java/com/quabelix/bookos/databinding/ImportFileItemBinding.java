/*
 * Binds the import_file_item layout, a LinearLayout root holding an ImageView and a TextView.
 * inflate creates the views, and bind resolves the two children, image first. A binding is
 * returned only when both exist.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ImportFileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView filelistImageItem;

  @NonNull
  public final TextView filelistTextviewItemContent;

  private ImportFileItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView filelistImageItem, @NonNull TextView filelistTextviewItemContent) {
    this.rootView = rootView;
    this.filelistImageItem = filelistImageItem;
    this.filelistTextviewItemContent = filelistTextviewItemContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the LayoutParams. addView does the attaching
    // afterwards, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.import_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportFileItemBinding bind(@NonNull View rootView) {
    int id;
    // The ImageView is checked before the TextView, so if both are absent the exception names
    // filelist_image_item. If only the TextView is missing, id has already moved on to
    // filelist_textview_item_content.
    missingId: {
      id = R.id.filelist_image_item;
      ImageView filelistImageItem = rootView.findViewById(id);
      if (filelistImageItem == null) {
        break missingId;
      }

      id = R.id.filelist_textview_item_content;
      TextView filelistTextviewItemContent = rootView.findViewById(id);
      if (filelistTextviewItemContent == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, and a root of another type fails with
      // ClassCastException.
      return new ImportFileItemBinding((LinearLayout) rootView, filelistImageItem,
          filelistTextviewItemContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
