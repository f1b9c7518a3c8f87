/*
 * Binds the boutique layout, which holds a pull-to-refresh container, an included title and a web
 * view, to typed fields. The inflate overloads produce the tree, and bind resolves each required
 * child by id in a fixed order, wrapping the included title in its own TitleBookshopBinding. The
 * first child that cannot be found stops binding with an exception that names its resource.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quabelix.bookos.R;

public final class FragemntBoutiqueBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TitleBookshopBinding titleBookshop;

  @NonNull
  public final WebView webView;

  private FragemntBoutiqueBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TitleBookshopBinding titleBookshop,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleBookshop = titleBookshop;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragemntBoutiqueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragemntBoutiqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragemnt_boutique, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragemntBoutiqueBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break out of this labelled block, id
    // names the view that was missing. For example, if webView is absent, both earlier lookups
    // succeeded and the message reports the webView resource name.
    missingId: {
      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bookshop;
      View titleBookshop = rootView.findViewById(id);
      if (titleBookshop == null) {
        break missingId;
      }
      // The include is null-checked as a plain View first, so a missing include is reported with
      // this id before TitleBookshopBinding.bind runs; its children are then reached through
      // titleBookshop.
      TitleBookshopBinding binding_titleBookshop = TitleBookshopBinding.bind(titleBookshop);

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new FragemntBoutiqueBinding((LinearLayoutCompat) rootView, smartRefreshLayout,
          binding_titleBookshop, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
