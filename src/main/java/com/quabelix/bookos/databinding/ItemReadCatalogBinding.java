/*
 * Binds the item_read_catalog layout, a LinearLayout root holding a TextView with id chapter_name,
 * to a typed field. inflate creates the tree, and bind finds the text view, throwing if it is
 * absent.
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

public final class ItemReadCatalogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chapterName;

  private ItemReadCatalogBinding(@NonNull LinearLayout rootView, @NonNull TextView chapterName) {
    this.rootView = rootView;
    this.chapterName = chapterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the returned view is this layout's root, which bind expects, even
    // when a parent is supplied.
    View root = inflater.inflate(R.layout.item_read_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadCatalogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chapter_name;
      TextView chapterName = rootView.findViewById(id);
      if (chapterName == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, or the cast fails.
      return new ItemReadCatalogBinding((LinearLayout) rootView, chapterName);
    }
    // With a single lookup, reaching here always means chapter_name was not found, and id still
    // holds it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
