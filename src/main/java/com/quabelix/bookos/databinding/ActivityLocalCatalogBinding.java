/*
 * Keeps a typed reference to the single ListView in activity_local_catalog, reached through an
 * inflate-then-bind path: inflate builds the tree, and bind checks for the list by id before
 * constructing the holder.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ActivityLocalCatalogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ListView localCatalog;

  private ActivityLocalCatalogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ListView localCatalog) {
    this.rootView = rootView;
    this.localCatalog = localCatalog;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the LinearLayoutCompat root itself reaches bind; a true
    // attachToParent then adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_local_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalCatalogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.local_catalog;
      ListView localCatalog = rootView.findViewById(R.id.local_catalog);
      if (localCatalog == null) {
        break missingId;
      }

      // Returns only when the list was found; the cast fails with ClassCastException if the
      // layout's root is not a LinearLayoutCompat.
      return new ActivityLocalCatalogBinding((LinearLayoutCompat) rootView, localCatalog);
    }
    // With a single lookup, reaching this line always names local_catalog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
