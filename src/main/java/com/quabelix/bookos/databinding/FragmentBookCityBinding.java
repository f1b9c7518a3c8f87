/*
 * Binds the book city layout, which holds a relative layout, an image view, a custom
 * ScrollTextView, two text views, a pull-to-refresh container and a web view. The inflate
 * overloads create the tree and defer to bind. bind finds the seven required children by id, in
 * field order, before constructing the holder. A missing child raises an exception that names its
 * resource.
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
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quabelix.bookos.R;
import com.quabelix.bookos.view.ScrollTextView;

public final class FragmentBookCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RelativeLayout bookCityFragmentRL;

  @NonNull
  public final AppCompatImageView bookCityFragmentSpeakerIv;

  @NonNull
  public final AppCompatTextView bookShopTitleBack;

  @NonNull
  public final ScrollTextView marqueeView;

  @NonNull
  public final AppCompatTextView searchTv;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final WebView webView;

  private FragmentBookCityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RelativeLayout bookCityFragmentRL,
      @NonNull AppCompatImageView bookCityFragmentSpeakerIv,
      @NonNull AppCompatTextView bookShopTitleBack, @NonNull ScrollTextView marqueeView,
      @NonNull AppCompatTextView searchTv, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.bookCityFragmentRL = bookCityFragmentRL;
    this.bookCityFragmentSpeakerIv = bookCityFragmentSpeakerIv;
    this.bookShopTitleBack = bookShopTitleBack;
    this.marqueeView = marqueeView;
    this.searchTv = searchTv;
    this.smartRefreshLayout = smartRefreshLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for when no parent is known yet; it is equivalent to passing a null parent
    // with no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout parameters
    // from parent without adding it. addView then attaches it only on request, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_book_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookCityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every step writes id before calling findViewById, so the error path below can name exactly
      // the view that failed. For example, a tree without marqueeView breaks at that lookup after
      // three successful ones and reports the marqueeView id.
      id = R.id.bookCityFragment_rL;
      RelativeLayout bookCityFragmentRL = rootView.findViewById(id);
      if (bookCityFragmentRL == null) {
        break missingId;
      }

      id = R.id.bookCityFragment_speakerIv;
      AppCompatImageView bookCityFragmentSpeakerIv = rootView.findViewById(id);
      if (bookCityFragmentSpeakerIv == null) {
        break missingId;
      }

      id = R.id.book_shop_title_back;
      AppCompatTextView bookShopTitleBack = rootView.findViewById(id);
      if (bookShopTitleBack == null) {
        break missingId;
      }

      id = R.id.marqueeView;
      ScrollTextView marqueeView = rootView.findViewById(id);
      if (marqueeView == null) {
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

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root cast to LinearLayoutCompat happens last, so a root of any other type fails with
      // ClassCastException only after all seven children were found.
      return new FragmentBookCityBinding((LinearLayoutCompat) rootView, bookCityFragmentRL,
          bookCityFragmentSpeakerIv, bookShopTitleBack, marqueeView, searchTv, smartRefreshLayout,
          webView);
    }
    // Turns the numeric id into its resource name for the message; the exception raised is a
    // NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
