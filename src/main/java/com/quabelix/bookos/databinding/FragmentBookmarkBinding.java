/*
 * Holds typed references to the fragment_bookmark layout: a RecyclerView and an image view under a
 * RelativeLayout root. inflate() builds the tree and passes it to bind(), which returns a binding
 * only when both ids are found. Otherwise it throws NullPointerException naming the first id that
 * is missing.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class FragmentBookmarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView bookmarkFragmentRV;

  @NonNull
  public final AppCompatImageView noDataMark;

  private FragmentBookmarkBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView bookmarkFragmentRV, @NonNull AppCompatImageView noDataMark) {
    this.rootView = rootView;
    this.bookmarkFragmentRV = bookmarkFragmentRV;
    this.noDataMark = noDataMark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, so root is the layout's own
    // root. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This id is searched first, so if both views are missing the message names
      // bookmarkFragment_rV.
      id = R.id.bookmarkFragment_rV;
      RecyclerView bookmarkFragmentRV = rootView.findViewById(id);
      if (bookmarkFragmentRV == null) {
        break missingId;
      }

      id = R.id.no_data_mark;
      AppCompatImageView noDataMark = rootView.findViewById(id);
      if (noDataMark == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; any other root type throws ClassCastException here.
      return new FragmentBookmarkBinding((RelativeLayout) rootView, bookmarkFragmentRV, noDataMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
