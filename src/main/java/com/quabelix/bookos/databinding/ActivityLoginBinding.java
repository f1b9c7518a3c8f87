/*
 * Gives typed access to fourteen views of activity_login, among them a SmartRefreshLayout, a
 * platform WebView and several image and text views. inflate builds the tree without attaching it,
 * optionally adds it to a parent, and passes the root to bind. bind looks up each id in turn and
 * either constructs the holder with all of them or throws, naming the first id it could not find.
 * The fields are final and public, so callers read them directly after construction.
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

/**
 * Because only bind can call the private constructor, every instance has all fourteen references
 * non-null.
 */
public final class ActivityLoginBinding implements ViewBinding {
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

  /**
   * Held as the library's SmartRefreshLayout type, so the layout's smartRefreshLayout entry must
   * be that class or a subclass, or the assignment in bind throws ClassCastException.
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
  public final RelativeLayout titleLayout;

  /**
   * Typed as android.webkit.WebView, unlike the listen-info binding's NoScrollWebView, and looked
   * up under the id webView rather than web_view.
   */
  @NonNull
  public final WebView webView;

  @NonNull
  public final AppCompatTextView windowTitle;

  /**
   * Parameter order mirrors the call in bind; most parameters share image-view or text-view types,
   * so a transposed pair would compile and quietly bind the wrong view.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addBookStoreRl, @NonNull AppCompatTextView addBookStoreTv,
      @NonNull LinearLayoutCompat belowLayout, @NonNull CardView cardView,
      @NonNull AppCompatTextView downloadBookTv, @NonNull AppCompatImageView listenInfoRoundImgIv,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull AppCompatTextView startReadTv,
      @NonNull AppCompatImageView systemBack, @NonNull AppCompatImageView systemHome,
      @NonNull AppCompatImageView systemSearch, @NonNull RelativeLayout titleLayout,
      @NonNull WebView webView, @NonNull AppCompatTextView windowTitle) {
    this.rootView = rootView;
    this.addBookStoreRl = addBookStoreRl;
    this.addBookStoreTv = addBookStoreTv;
    this.belowLayout = belowLayout;
    this.cardView = cardView;
    this.downloadBookTv = downloadBookTv;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.smartRefreshLayout = smartRefreshLayout;
    this.startReadTv = startReadTv;
    this.systemBack = systemBack;
    this.systemHome = systemHome;
    this.systemSearch = systemSearch;
    this.titleLayout = titleLayout;
    this.webView = webView;
    this.windowTitle = windowTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the RelativeLayout root itself, which bind casts;
    // the parent, if given, only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in the order shown, so when several ids are absent the earliest in this sequence
    // is reported; missing both cardView and webView, for example, reports cardView.
    missingId: {
      id = R.id.addBookStore_rl;
      RelativeLayout addBookStoreRl = rootView.findViewById(R.id.addBookStore_rl);
      if (addBookStoreRl == null) {
        break missingId;
      }

      id = R.id.addBookStore_tv;
      AppCompatTextView addBookStoreTv = rootView.findViewById(R.id.addBookStore_tv);
      if (addBookStoreTv == null) {
        break missingId;
      }

      id = R.id.below_layout;
      LinearLayoutCompat belowLayout = rootView.findViewById(R.id.below_layout);
      if (belowLayout == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(R.id.cardView);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.downloadBook_tv;
      AppCompatTextView downloadBookTv = rootView.findViewById(R.id.downloadBook_tv);
      if (downloadBookTv == null) {
        break missingId;
      }

      id = R.id.listenInfo_roundImg_iv;
      AppCompatImageView listenInfoRoundImgIv = rootView.findViewById(R.id.listenInfo_roundImg_iv);
      if (listenInfoRoundImgIv == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.startRead_tv;
      AppCompatTextView startReadTv = rootView.findViewById(R.id.startRead_tv);
      if (startReadTv == null) {
        break missingId;
      }

      id = R.id.system_back;
      AppCompatImageView systemBack = rootView.findViewById(R.id.system_back);
      if (systemBack == null) {
        break missingId;
      }

      id = R.id.system_home;
      AppCompatImageView systemHome = rootView.findViewById(R.id.system_home);
      if (systemHome == null) {
        break missingId;
      }

      id = R.id.system_search;
      AppCompatImageView systemSearch = rootView.findViewById(R.id.system_search);
      if (systemSearch == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = rootView.findViewById(R.id.title_layout);
      if (titleLayout == null) {
        break missingId;
      }

      // findViewById searches the whole subtree of rootView, so a webView id nested at any depth
      // under the root is found.
      id = R.id.webView;
      WebView webView = rootView.findViewById(R.id.webView);
      if (webView == null) {
        break missingId;
      }

      id = R.id.window_title;
      AppCompatTextView windowTitle = rootView.findViewById(R.id.window_title);
      if (windowTitle == null) {
        break missingId;
      }

      // The root cast expects a RelativeLayout; any other root type throws ClassCastException here
      // instead of the missing-view exception.
      return new ActivityLoginBinding((RelativeLayout) rootView, addBookStoreRl, addBookStoreTv,
          belowLayout, cardView, downloadBookTv, listenInfoRoundImgIv, smartRefreshLayout,
          startReadTv, systemBack, systemHome, systemSearch, titleLayout, webView, windowTitle);
    }
    // id is the last value assigned before the break, which is the id whose lookup returned null;
    // getResourceName gives its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
