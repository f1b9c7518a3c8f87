/*
 * Binds the catalog title layout, a RelativeLayout holding a catalog text and a mark text, to
 * typed fields. bind looks up the two text views by id and takes the root itself as catalogTitle,
 * so catalogTitle and getRoot() return the same object. Both inflate overloads end in bind, which
 * throws naming the first missing text view.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class TitleCatalogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView catalogText;

  @NonNull
  public final RelativeLayout catalogTitle;

  @NonNull
  public final TextView markText;

  private TitleCatalogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView catalogText, @NonNull RelativeLayout catalogTitle,
      @NonNull TextView markText) {
    this.rootView = rootView;
    this.catalogText = catalogText;
    this.catalogTitle = catalogTitle;
    this.markText = markText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleCatalogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root element's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleCatalogLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below attaches instead and requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.title_catalog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleCatalogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.catalog_text;
      TextView catalogText = (TextView) rootView.findViewById(id);
      if (catalogText == null) {
        break missingId;
      }

      // The root serves as this field, so there is no lookup and no null check; id still holds
      // R.id.catalog_text, which no break can report from here.
      RelativeLayout catalogTitle = (RelativeLayout) rootView;

      id = R.id.mark_text;
      TextView markText = (TextView) rootView.findViewById(id);
      if (markText == null) {
        break missingId;
      }

      // The root is passed both as rootView and as catalogTitle, so the two fields always refer to
      // the same view.
      return new TitleCatalogLayoutBinding((RelativeLayout) rootView, catalogText, catalogTitle,
          markText);
    }
    // Example: if mark_text is missing while catalog_text is present, id is R.id.mark_text and the
    // message names it.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
