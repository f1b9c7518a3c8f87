/*
 * Binds the views of the activity_listen_book_catalog layout to typed final fields, with a
 * ConstraintLayout root. Both inflate overloads build the tree and pass its root to bind, the only
 * caller of the private constructor. bind checks nine ids in a fixed order and throws, naming the
 * first missing id, before any instance is made.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ActivityListenBookCatalogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View listenBookCatalogActivityLine0;

  @NonNull
  public final View listenBookCatalogActivityLine1;

  /**
   * No adapter or layout manager is set on this list here; the binding only holds the reference.
   */
  @NonNull
  public final RecyclerView listenBookCatalogActivityRV;

  @NonNull
  public final AppCompatImageView listenBookCatalogActivitySortIv;

  @NonNull
  public final AppCompatTextView listenBookCatalogActivityTotalEpisodesTv;

  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  @NonNull
  public final AppCompatImageView systemBack;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final AppCompatTextView windowTitle;

  /**
   * Only bind calls this, after confirming each argument is non-null.
   */
  private ActivityListenBookCatalogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View listenBookCatalogActivityLine0, @NonNull View listenBookCatalogActivityLine1,
      @NonNull RecyclerView listenBookCatalogActivityRV,
      @NonNull AppCompatImageView listenBookCatalogActivitySortIv,
      @NonNull AppCompatTextView listenBookCatalogActivityTotalEpisodesTv,
      @NonNull AppCompatImageView listenInfoRoundImgIv, @NonNull AppCompatImageView systemBack,
      @NonNull RelativeLayout titleLayout, @NonNull AppCompatTextView windowTitle) {
    this.rootView = rootView;
    this.listenBookCatalogActivityLine0 = listenBookCatalogActivityLine0;
    this.listenBookCatalogActivityLine1 = listenBookCatalogActivityLine1;
    this.listenBookCatalogActivityRV = listenBookCatalogActivityRV;
    this.listenBookCatalogActivitySortIv = listenBookCatalogActivitySortIv;
    this.listenBookCatalogActivityTotalEpisodesTv = listenBookCatalogActivityTotalEpisodesTv;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.systemBack = systemBack;
    this.titleLayout = titleLayout;
    this.windowTitle = windowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenBookCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout_* attributes have no container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenBookCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and done by hand below, so the inflater returns the layout root
    // that bind expects rather than the parent; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_listen_book_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenBookCatalogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from any lookup skips the constructor and falls through to the error lines with id
    // still set to the failing entry; for example, a missing listenBookCatalogActivity_rV stops
    // after three lookups and reports that name.
    missingId: {
      id = R.id.listenBookCatalogActivity_line_0;
      View listenBookCatalogActivityLine0 = rootView.findViewById(id);
      if (listenBookCatalogActivityLine0 == null) {
        break missingId;
      }

      id = R.id.listenBookCatalogActivity_line_1;
      View listenBookCatalogActivityLine1 = rootView.findViewById(id);
      if (listenBookCatalogActivityLine1 == null) {
        break missingId;
      }

      id = R.id.listenBookCatalogActivity_rV;
      RecyclerView listenBookCatalogActivityRV = rootView.findViewById(id);
      if (listenBookCatalogActivityRV == null) {
        break missingId;
      }

      id = R.id.listenBookCatalogActivity_sort_iv;
      AppCompatImageView listenBookCatalogActivitySortIv = rootView.findViewById(id);
      if (listenBookCatalogActivitySortIv == null) {
        break missingId;
      }

      id = R.id.listenBookCatalogActivity_totalEpisodes_tv;
      AppCompatTextView listenBookCatalogActivityTotalEpisodesTv = rootView.findViewById(id);
      if (listenBookCatalogActivityTotalEpisodesTv == null) {
        break missingId;
      }

      id = R.id.listenInfo_roundImg_iv;
      AppCompatImageView listenInfoRoundImgIv = rootView.findViewById(id);
      if (listenInfoRoundImgIv == null) {
        break missingId;
      }

      id = R.id.system_back;
      AppCompatImageView systemBack = rootView.findViewById(id);
      if (systemBack == null) {
        break missingId;
      }

      // R.id.title_layout is the same app-wide constant used by the listen-book binding;
      // findViewById resolves it only inside this root, so each layout supplies its own view.
      id = R.id.title_layout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.window_title;
      AppCompatTextView windowTitle = rootView.findViewById(id);
      if (windowTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; arguments must stay in constructor order,
      // since two are View, three are AppCompatImageView and two are AppCompatTextView, and a swap
      // among them would still compile.
      return new ActivityListenBookCatalogBinding((ConstraintLayout) rootView,
          listenBookCatalogActivityLine0, listenBookCatalogActivityLine1,
          listenBookCatalogActivityRV, listenBookCatalogActivitySortIv,
          listenBookCatalogActivityTotalEpisodesTv, listenInfoRoundImgIv, systemBack, titleLayout,
          windowTitle);
    }
    // Converts the recorded id to its package:type/entry name for the message, so an incomplete
    // layout fails at bind time with the offending id named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
