/*
 * Binds the title base head layout, a CardView with back, home and search image views and a title
 * text view, to typed fields. inflate and bind work together: inflate builds the tree and hands
 * its root to bind, while bind alone wraps a tree inflated elsewhere. window_title is also bound
 * by TitleBookshopBinding; findViewById searches only within the given root, so each binding finds
 * its own instance of the id.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class TitleBaseHeadBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView systemBack;

  @NonNull
  public final AppCompatImageView systemHome;

  @NonNull
  public final AppCompatImageView systemSearch;

  @NonNull
  public final AppCompatTextView windowTitle;

  private TitleBaseHeadBinding(@NonNull CardView rootView, @NonNull AppCompatImageView systemBack,
      @NonNull AppCompatImageView systemHome, @NonNull AppCompatImageView systemSearch,
      @NonNull AppCompatTextView windowTitle) {
    this.rootView = rootView;
    this.systemBack = systemBack;
    this.systemHome = systemHome;
    this.systemSearch = systemSearch;
    this.windowTitle = windowTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBaseHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root with no parent; the caller positions it, and layout_ attributes on the root
    // element are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBaseHeadBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.title_base_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBaseHeadBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id, so on failure it still holds the id that found nothing.
    int id;
    missingId: {
      // Order of checks is back, home, search, title; only the first missing one is reported.
      id = R.id.system_back;
      // A view with this id whose class is not AppCompatImageView throws ClassCastException before
      // the null check.
      AppCompatImageView systemBack = (AppCompatImageView) rootView.findViewById(id);
      if (systemBack == null) {
        break missingId;
      }

      id = R.id.system_home;
      AppCompatImageView systemHome = (AppCompatImageView) rootView.findViewById(id);
      if (systemHome == null) {
        break missingId;
      }

      id = R.id.system_search;
      AppCompatImageView systemSearch = (AppCompatImageView) rootView.findViewById(id);
      if (systemSearch == null) {
        break missingId;
      }

      id = R.id.window_title;
      AppCompatTextView windowTitle = (AppCompatTextView) rootView.findViewById(id);
      if (windowTitle == null) {
        break missingId;
      }

      // All four lookups have succeeded at this point; the root must also be a CardView or the
      // cast throws.
      return new TitleBaseHeadBinding((CardView) rootView, systemBack, systemHome, systemSearch,
          windowTitle);
    }
    // Example: if system_search is absent, id is R.id.system_search and the message ends with that
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
