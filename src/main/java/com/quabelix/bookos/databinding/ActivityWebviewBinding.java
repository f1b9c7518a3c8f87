/*
 * Maps the activity_webview layout onto typed fields so callers can reach its sixteen named views
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated tree to bind. Both paths end in bind, which looks up each id
 * in a fixed order and passes the results to the private constructor. A finished instance holds a
 * non-null reference to every listed view plus the root, and none of these fields change after
 * construction. If any id is absent from the tree, no instance is produced and bind throws
 * instead.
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

public final class ActivityWebviewBinding implements ViewBinding {
  /**
   * The root stays private and is exposed only through getRoot, which returns it typed as
   * RelativeLayout; bind casts the view it is given to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addBookStoreRl;

  @NonNull
  public final AppCompatTextView addBookStoreTv;

  @NonNull
  public final LinearLayoutCompat belowLayout;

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
   * Only bind calls this constructor, and only after every lookup has returned non-null, so each
   * field is set exactly once and none holds null.
   */
  private ActivityWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addBookStoreRl, @NonNull AppCompatTextView addBookStoreTv,
      @NonNull LinearLayoutCompat belowLayout, @NonNull CardView cardView,
      @NonNull AppCompatTextView downloadBookTv, @NonNull AppCompatImageView listenInfoRoundImgIv,
      @NonNull AppCompatTextView moreTv, @NonNull AppCompatTextView searchTv,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull AppCompatTextView startReadTv,
      @NonNull AppCompatImageView systemBack, @NonNull AppCompatImageView systemHome,
      @NonNull AppCompatImageView systemSearch, @NonNull CardView titleBaseHead,
      @NonNull WebView webView, @NonNull AppCompatTextView windowTitle) {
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

  /**
   * Returns the same root object on every call; it is the top of the tree that bind searched.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false, so the root is not attached and gets no
   * layout params from a container.
   */
  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout params, and
   * attaching is done by the explicit addView below. When attachToParent is true, parent must be
   * non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order; findViewById searches rootView
   * and its descendants. The labelled block lets any failed lookup jump past the return straight
   * to the error path, with id still holding the id that failed. Lookups stop at the first miss,
   * so if both system_home and webView are absent, only system_home is reported.
   */
  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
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
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.window_title;
      AppCompatTextView windowTitle = rootView.findViewById(id);
      if (windowTitle == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or this cast throws ClassCastException, even when every
      // lookup succeeded.
      return new ActivityWebviewBinding((RelativeLayout) rootView, addBookStoreRl, addBookStoreTv,
          belowLayout, cardView, downloadBookTv, listenInfoRoundImgIv, moreTv, searchTv,
          smartRefreshLayout, startReadTv, systemBack, systemHome, systemSearch, titleBaseHead,
          webView, windowTitle);
    }
    // Converts the numeric id of the first missing view into its package:type/entry resource name,
    // so the message names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null lets callers of both inflate methods and bind treat the
    // result as always non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
