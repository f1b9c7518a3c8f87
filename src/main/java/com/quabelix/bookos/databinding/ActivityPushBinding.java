/*
 * Holds direct references to the 16 views of the activity_push layout, including a WebView and a
 * SmartRefreshLayout, so callers can reach them without repeated lookups. The inflate overloads
 * inflate the layout, optionally attach it to a parent, and pass the root to bind. bind looks up
 * each ID in field order and either builds the instance through the private constructor or throws,
 * naming the first ID it could not find.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quabelix.bookos.R;

public final class ActivityPushBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addBookStoreRl;

  @NonNull
  public final AppCompatTextView addBookStoreTv;

  @NonNull
  public final LinearLayoutCompat belowLayout;

  /**
   * Two fields are CardViews: this one and titleBaseHead. Only their IDs tell them apart.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatTextView downloadBookTv;

  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  @NonNull
  public final AppCompatTextView moreTv;

  @NonNull
  public final AppCompatTextView searchTv;

  /**
   * Declared as the library's SmartRefreshLayout, so the layout file must use that class under
   * this ID, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final AppCompatTextView startReadTv;

  @NonNull
  public final AppCompatImageView systemBack;

  @NonNull
  public final AppCompatImageView systemHome;

  @NonNull
  public final AppCompatImageView systemSearch;

  @NonNull
  public final CardView titleBaseHead;

  @NonNull
  public final WebView webView;

  @NonNull
  public final AppCompatTextView windowTitle;

  /**
   * Private, so instances come only from bind. The argument order must match the call in bind,
   * because several parameters share a type and a swap would still compile.
   */
  private ActivityPushBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addBookStoreRl, @NonNull AppCompatTextView addBookStoreTv,
      @NonNull LinearLayoutCompat belowLayout, @NonNull CardView cardView,
      @NonNull AppCompatTextView downloadBookTv,
      @NonNull AppCompatImageView listenInfoRoundImgIv, @NonNull AppCompatTextView moreTv,
      @NonNull AppCompatTextView searchTv, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull AppCompatTextView startReadTv, @NonNull AppCompatImageView systemBack,
      @NonNull AppCompatImageView systemHome, @NonNull AppCompatImageView systemSearch,
      @NonNull CardView titleBaseHead, @NonNull WebView webView,
      @NonNull AppCompatTextView windowTitle) {
    this.rootView = rootView;
    this.addBookStoreRl = addBookStoreRl;
    this.addBookStoreTv = addBookStoreTv;
    this.belowLayout = belowLayout;
    this.cardView = cardView;
    this.downloadBookTv = downloadBookTv;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.moreTv = moreTv;
    this.searchTv = searchTv;
    this.smartRefreshLayout = smartRefreshLayout;
    this.startReadTv = startReadTv;
    this.systemBack = systemBack;
    this.systemHome = systemHome;
    this.systemSearch = systemSearch;
    this.titleBaseHead = titleBaseHead;
    this.webView = webView;
    this.windowTitle = windowTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned View is the layout root, not the parent, while
    // the parent still supplies LayoutParams. Attaching happens below.
    View root = inflater.inflate(R.layout.activity_push, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A break leaves id set to the failing ID and skips to the throw after the block. The return
    // is the block's only normal exit.
    missingId: {
      // Lookups search all descendants and run in field order: if addBookStore_rl and webView were
      // both missing, the error would name addBookStore_rl.
      id = R.id.addBookStore_rl;
      RelativeLayout addBookStoreRl = rootView.findViewById(id);
      if (addBookStoreRl == null) {
        break missingId;
      }

      id = R.id.addBookStore_tv;
      AppCompatTextView addBookStoreTv = rootView.findViewById(id);
      if (addBookStoreTv == null) {
        break missingId;
      }

      id = R.id.below_layout;
      LinearLayoutCompat belowLayout = rootView.findViewById(id);
      if (belowLayout == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.downloadBook_tv;
      AppCompatTextView downloadBookTv = rootView.findViewById(id);
      if (downloadBookTv == null) {
        break missingId;
      }

      id = R.id.listenInfo_roundImg_iv;
      AppCompatImageView listenInfoRoundImgIv = rootView.findViewById(id);
      if (listenInfoRoundImgIv == null) {
        break missingId;
      }

      id = R.id.more_tv;
      AppCompatTextView moreTv = rootView.findViewById(id);
      if (moreTv == null) {
        break missingId;
      }

      id = R.id.search_tv;
      AppCompatTextView searchTv = rootView.findViewById(id);
      if (searchTv == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.startRead_tv;
      AppCompatTextView startReadTv = rootView.findViewById(id);
      if (startReadTv == null) {
        break missingId;
      }

      id = R.id.system_back;
      AppCompatImageView systemBack = rootView.findViewById(id);
      if (systemBack == null) {
        break missingId;
      }

      id = R.id.system_home;
      AppCompatImageView systemHome = rootView.findViewById(id);
      if (systemHome == null) {
        break missingId;
      }

      id = R.id.system_search;
      AppCompatImageView systemSearch = rootView.findViewById(id);
      if (systemSearch == null) {
        break missingId;
      }

      id = R.id.title_base_head;
      CardView titleBaseHead = rootView.findViewById(id);
      if (titleBaseHead == null) {
        break missingId;
      }

      id = R.id.webView;
      // A non-WebView element under this ID fails with ClassCastException at this assignment, not
      // through the missing-view path.
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.window_title;
      AppCompatTextView windowTitle = rootView.findViewById(id);
      if (windowTitle == null) {
        break missingId;
      }

      // Reached only when all 16 lookups succeed. The cast requires rootView itself to be a
      // RelativeLayout.
      return new ActivityPushBinding((RelativeLayout) rootView, addBookStoreRl, addBookStoreTv,
          belowLayout, cardView, downloadBookTv, listenInfoRoundImgIv, moreTv, searchTv,
          smartRefreshLayout, startReadTv, systemBack, systemHome, systemSearch, titleBaseHead,
          webView, windowTitle);
    }
    // The full resource name lets the exception message identify the missing entry directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
