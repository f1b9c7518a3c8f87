/*
 * Exposes an image view, a WebView and a nested title-header binding from one inflated layout
 * whose root is a ConstraintLayout. inflate produces the tree, and bind resolves each child by id
 * in order, building the header's TitleBaseHeadBinding in the middle of the sequence. If an id is
 * not found, bind throws, naming the first such id.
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

public final class ActivityFeedbackWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first, so its absence is reported ahead of any other missing view.
   */
  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  @NonNull
  public final TitleBaseHeadBinding titleBaseHead;

  @NonNull
  public final WebView webView;

  private ActivityFeedbackWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView listenInfoRoundImgIv,
      @NonNull TitleBaseHeadBinding titleBaseHead, @NonNull WebView webView) {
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
  public static ActivityFeedbackWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's root, not the parent, reaches bind. Attaching
    // by addView needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_feedback_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackWebviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.listenInfo_roundImg_iv;
      AppCompatImageView listenInfoRoundImgIv = rootView.findViewById(id);
      if (listenInfoRoundImgIv == null) {
        break missingId;
      }

      id = R.id.title_base_head;
      View titleBaseHead = rootView.findViewById(id);
      if (titleBaseHead == null) {
        break missingId;
      }
      // The header binding is built before web_view is checked. If web_view is missing, that work
      // is discarded and the exception names web_view.
      TitleBaseHeadBinding binding_titleBaseHead = TitleBaseHeadBinding.bind(titleBaseHead);

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout.
      return new ActivityFeedbackWebviewBinding((ConstraintLayout) rootView, listenInfoRoundImgIv,
          binding_titleBaseHead, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
