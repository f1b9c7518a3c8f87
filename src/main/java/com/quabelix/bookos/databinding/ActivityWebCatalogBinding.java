/*
 * Binds the activity_web_catalog layout, a RelativeLayout root with an image view, a
 * SmartRefreshLayout and a WebView, into final fields. Either inflate overload passes the inflated
 * root to bind. bind looks up the three ids in order and builds the instance only if all are
 * found; otherwise it throws with the first missing id's name.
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
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quabelix.bookos.R;

public final class ActivityWebCatalogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView noDataCatalog;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final WebView webView;

  /**
   * Reached only from bind, so the three view fields are set once all lookups succeed.
   */
  private ActivityWebCatalogBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView noDataCatalog,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.noDataCatalog = noDataCatalog;
    this.smartRefreshLayout = smartRefreshLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams, while false keeps the return value as the new root.
    // Attaching, when requested, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_web_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebCatalogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // The order of lookups decides which id is reported when several are absent: no_data_catalog,
    // then smartRefreshLayout, then webView.
    missingId: {
      id = R.id.no_data_catalog;
      AppCompatImageView noDataCatalog = rootView.findViewById(id);
      if (noDataCatalog == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a different root type throws ClassCastException here.
      return new ActivityWebCatalogBinding((RelativeLayout) rootView, noDataCatalog,
          smartRefreshLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
