/*
 * Holds direct references to the views of the activity_listen_book_info_webview layout, so callers
 * can reach them without repeated lookups. Both inflate overloads build the view tree and hand its
 * root to bind. bind looks up each required child by id, stops at the first one that is absent and
 * throws an exception naming it, or else passes every view to the private constructor. The
 * load-failure child is wrapped in its own LoadFailedLayoutBinding rather than kept as a plain
 * view. Once built, the instance only hands back the references it stored.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;
import com.quabelix.bookos.ui.widget.NoScrollWebView;

/**
 * Instances come only from bind, since the constructor is private, so every field below has passed
 * a null check before it is stored.
 */
public final class ActivityListenBookInfoWebviewBinding implements ViewBinding {
  /**
   * The layout's own root, kept private and exposed only through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout listenInfoActivityAddBookStoreRl;

  @NonNull
  public final AppCompatTextView listenInfoActivityAddBookStoreTv;

  @NonNull
  public final AppCompatImageView listenInfoActivityBackIv;

  @NonNull
  public final RelativeLayout listenInfoActivityBatchSubscribe1;

  @NonNull
  public final AppCompatTextView listenInfoActivityBatchSubscribe11;

  @NonNull
  public final RelativeLayout listenInfoActivityBatchSubscribeRl;

  @NonNull
  public final AppCompatImageView listenInfoActivityBgIv;

  @NonNull
  public final AppCompatTextView listenInfoActivityBookAuthorTv;

  @NonNull
  public final AppCompatImageView listenInfoActivityBookImgIv;

  @NonNull
  public final AppCompatTextView listenInfoActivityBookTitleTv;

  @NonNull
  public final AppCompatTextView listenInfoActivityStartPlayTv;

  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  @NonNull
  public final View topView;

  /**
   * Not a view but the binding of the included load-failure layout, built in bind from the view
   * with id view_load_fail.
   */
  @NonNull
  public final LoadFailedLayoutBinding viewLoadFail;

  /**
   * Typed as NoScrollWebView, so the layout entry with id web_view must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NoScrollWebView webView;

  /**
   * Stores each view that bind has already checked, unchanged; argument order must match the call
   * in bind, since several parameters share a type and a swapped pair would still compile.
   */
  private ActivityListenBookInfoWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardView, @NonNull RelativeLayout listenInfoActivityAddBookStoreRl,
      @NonNull AppCompatTextView listenInfoActivityAddBookStoreTv,
      @NonNull AppCompatImageView listenInfoActivityBackIv,
      @NonNull RelativeLayout listenInfoActivityBatchSubscribe1,
      @NonNull AppCompatTextView listenInfoActivityBatchSubscribe11,
      @NonNull RelativeLayout listenInfoActivityBatchSubscribeRl,
      @NonNull AppCompatImageView listenInfoActivityBgIv,
      @NonNull AppCompatTextView listenInfoActivityBookAuthorTv,
      @NonNull AppCompatImageView listenInfoActivityBookImgIv,
      @NonNull AppCompatTextView listenInfoActivityBookTitleTv,
      @NonNull AppCompatTextView listenInfoActivityStartPlayTv,
      @NonNull AppCompatImageView listenInfoRoundImgIv, @NonNull View topView,
      @NonNull LoadFailedLayoutBinding viewLoadFail, @NonNull NoScrollWebView webView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.listenInfoActivityAddBookStoreRl = listenInfoActivityAddBookStoreRl;
    this.listenInfoActivityAddBookStoreTv = listenInfoActivityAddBookStoreTv;
    this.listenInfoActivityBackIv = listenInfoActivityBackIv;
    this.listenInfoActivityBatchSubscribe1 = listenInfoActivityBatchSubscribe1;
    this.listenInfoActivityBatchSubscribe11 = listenInfoActivityBatchSubscribe11;
    this.listenInfoActivityBatchSubscribeRl = listenInfoActivityBatchSubscribeRl;
    this.listenInfoActivityBgIv = listenInfoActivityBgIv;
    this.listenInfoActivityBookAuthorTv = listenInfoActivityBookAuthorTv;
    this.listenInfoActivityBookImgIv = listenInfoActivityBookImgIv;
    this.listenInfoActivityBookTitleTv = listenInfoActivityBookTitleTv;
    this.listenInfoActivityStartPlayTv = listenInfoActivityStartPlayTv;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.topView = topView;
    this.viewLoadFail = viewLoadFail;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that bind was given, cast to RelativeLayout there.
    return rootView;
  }

  @NonNull
  public static ActivityListenBookInfoWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater applies no parent-based layout params to the root and attaches
    // it nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenBookInfoWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than the parent, so bind receives the RelativeLayout it casts; a given parent still supplies
    // layout params for that root.
    View root = inflater.inflate(R.layout.activity_listen_book_info_webview, parent, false);
    // The attach is done here instead of by the inflater; attachToParent true requires a non-null
    // parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenBookInfoWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the exception
    // below; passing every lookup returns from inside the block.
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(R.id.cardView);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_addBookStore_rl;
      RelativeLayout listenInfoActivityAddBookStoreRl = rootView.findViewById(R.id.listenInfoActivity_addBookStore_rl);
      if (listenInfoActivityAddBookStoreRl == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_addBookStore_tv;
      AppCompatTextView listenInfoActivityAddBookStoreTv = rootView.findViewById(R.id.listenInfoActivity_addBookStore_tv);
      if (listenInfoActivityAddBookStoreTv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_back_iv;
      AppCompatImageView listenInfoActivityBackIv = rootView.findViewById(R.id.listenInfoActivity_back_iv);
      if (listenInfoActivityBackIv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_batchSubscribe_1;
      RelativeLayout listenInfoActivityBatchSubscribe1 = rootView.findViewById(R.id.listenInfoActivity_batchSubscribe_1);
      if (listenInfoActivityBatchSubscribe1 == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_batchSubscribe_11;
      AppCompatTextView listenInfoActivityBatchSubscribe11 = rootView.findViewById(R.id.listenInfoActivity_batchSubscribe_11);
      if (listenInfoActivityBatchSubscribe11 == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_batchSubscribe_rl;
      RelativeLayout listenInfoActivityBatchSubscribeRl = rootView.findViewById(R.id.listenInfoActivity_batchSubscribe_rl);
      if (listenInfoActivityBatchSubscribeRl == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_bg_iv;
      AppCompatImageView listenInfoActivityBgIv = rootView.findViewById(R.id.listenInfoActivity_bg_iv);
      if (listenInfoActivityBgIv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_bookAuthor_tv;
      AppCompatTextView listenInfoActivityBookAuthorTv = rootView.findViewById(R.id.listenInfoActivity_bookAuthor_tv);
      if (listenInfoActivityBookAuthorTv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_bookImg_iv;
      AppCompatImageView listenInfoActivityBookImgIv = rootView.findViewById(R.id.listenInfoActivity_bookImg_iv);
      if (listenInfoActivityBookImgIv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_bookTitle_tv;
      AppCompatTextView listenInfoActivityBookTitleTv = rootView.findViewById(R.id.listenInfoActivity_bookTitle_tv);
      if (listenInfoActivityBookTitleTv == null) {
        break missingId;
      }

      id = R.id.listenInfoActivity_startPlay_tv;
      AppCompatTextView listenInfoActivityStartPlayTv = rootView.findViewById(R.id.listenInfoActivity_startPlay_tv);
      if (listenInfoActivityStartPlayTv == null) {
        break missingId;
      }

      id = R.id.listenInfo_roundImg_iv;
      AppCompatImageView listenInfoRoundImgIv = rootView.findViewById(R.id.listenInfo_roundImg_iv);
      if (listenInfoRoundImgIv == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = rootView.findViewById(R.id.top_view);
      if (topView == null) {
        break missingId;
      }

      // Found as a plain View and only then handed to LoadFailedLayoutBinding.bind, which checks
      // that included layout's own children; any exception it throws escapes before web_view is
      // looked up.
      id = R.id.view_load_fail;
      View viewLoadFail = rootView.findViewById(R.id.view_load_fail);
      if (viewLoadFail == null) {
        break missingId;
      }
      LoadFailedLayoutBinding binding_viewLoadFail = LoadFailedLayoutBinding.bind(viewLoadFail);

      id = R.id.web_view;
      NoScrollWebView webView = rootView.findViewById(R.id.web_view);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type fails here with
      // a ClassCastException rather than the missing-view message.
      return new ActivityListenBookInfoWebviewBinding((RelativeLayout) rootView, cardView,
          listenInfoActivityAddBookStoreRl, listenInfoActivityAddBookStoreTv,
          listenInfoActivityBackIv, listenInfoActivityBatchSubscribe1,
          listenInfoActivityBatchSubscribe11, listenInfoActivityBatchSubscribeRl,
          listenInfoActivityBgIv, listenInfoActivityBookAuthorTv, listenInfoActivityBookImgIv,
          listenInfoActivityBookTitleTv, listenInfoActivityStartPlayTv, listenInfoRoundImgIv,
          topView, binding_viewLoadFail, webView);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null;
    // getResourceName turns it into the full package:type/entry name, so a missing web_view is
    // reported under that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
