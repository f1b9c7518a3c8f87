/*
 * Binds activity_pdf_webview: a ConstraintLayout root, an AppCompatImageView, a WebView, and a
 * nested TitleBaseHeadBinding built from the title_base_head view. bind checks ids in order and
 * hands the header subtree to TitleBaseHeadBinding.bind in the middle of the sequence. A missing
 * view in this layout becomes a NullPointerException naming its id.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ActivityPdfWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  /**
   * Holds a binding rather than a view; its subtree is the view found under title_base_head.
   */
  @NonNull
  public final TitleBaseHeadBinding titleBaseHead;

  @NonNull
  public final WebView webView;

  private ActivityPdfWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView listenInfoRoundImgIv, @NonNull TitleBaseHeadBinding titleBaseHead,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.titleBaseHead = titleBaseHead;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pdf_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfWebviewBinding bind(@NonNull View rootView) {
    // Breaks out of the labeled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.listenInfo_roundImg_iv;
      AppCompatImageView listenInfoRoundImgIv = rootView.findViewById(id);
      if (listenInfoRoundImgIv == null) {
        break missingId;
      }

      id = R.id.title_base_head;
      // Looked up as a plain View because only its presence is checked here. Its children are
      // resolved by TitleBaseHeadBinding.bind, and any exception that call throws leaves this
      // method before web_view is looked up.
      View titleBaseHead = rootView.findViewById(id);
      if (titleBaseHead == null) {
        break missingId;
      }
      TitleBaseHeadBinding binding_titleBaseHead = TitleBaseHeadBinding.bind(titleBaseHead);

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityPdfWebviewBinding((ConstraintLayout) rootView, listenInfoRoundImgIv,
          binding_titleBaseHead, webView);
    }
    // Named from id, which is one of the three ids this method checks, depending on where the
    // lookups stopped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
