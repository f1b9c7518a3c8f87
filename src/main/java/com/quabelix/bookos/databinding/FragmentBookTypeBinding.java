/*
 * Holds typed references to the views of the fragment_book_type layout: eight text views, two
 * linear layouts, a SmartRefreshLayout and a WebView under a RelativeLayout root. Callers either
 * let inflate() build the tree and then bind it, or pass an already inflated tree to bind().
 * bind() checks every required id in a fixed order and either returns a fully filled binding or
 * throws. A binding object therefore never holds a null view, and its final fields keep pointing
 * at the views found at bind time.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quabelix.bookos.R;

public final class FragmentBookTypeBinding implements ViewBinding {
  /**
   * Same object that was passed to bind(), cast to RelativeLayout; it is reached only through
   * getRoot().
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by R.id.bookTypeFragment_0Tv; the seven text view fields below map to ids 1 to 7 in the
   * same way.
   */
  @NonNull
  public final AppCompatTextView bookTypeFragment0Tv;

  @NonNull
  public final AppCompatTextView bookTypeFragment1Tv;

  @NonNull
  public final AppCompatTextView bookTypeFragment2Tv;

  @NonNull
  public final AppCompatTextView bookTypeFragment3Tv;

  @NonNull
  public final AppCompatTextView bookTypeFragment4Tv;

  @NonNull
  public final AppCompatTextView bookTypeFragment5Tv;

  @NonNull
  public final AppCompatTextView bookTypeFragment6Tv;

  @NonNull
  public final AppCompatTextView bookTypeFragment7Tv;

  @NonNull
  public final LinearLayoutCompat bookTypeFragmentLl0;

  @NonNull
  public final LinearLayoutCompat bookTypeFragmentLl1;

  /**
   * R.id.smartRefreshLayout is also searched for by the catalog and coupon record bindings;
   * findViewById returns the first match in a depth-first search from rootView.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final WebView webView;

  /**
   * Only bind() calls this, and only after every lookup has succeeded, so each argument is
   * non-null.
   */
  private FragmentBookTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView bookTypeFragment0Tv,
      @NonNull AppCompatTextView bookTypeFragment1Tv,
      @NonNull AppCompatTextView bookTypeFragment2Tv,
      @NonNull AppCompatTextView bookTypeFragment3Tv,
      @NonNull AppCompatTextView bookTypeFragment4Tv,
      @NonNull AppCompatTextView bookTypeFragment5Tv,
      @NonNull AppCompatTextView bookTypeFragment6Tv,
      @NonNull AppCompatTextView bookTypeFragment7Tv,
      @NonNull LinearLayoutCompat bookTypeFragmentLl0,
      @NonNull LinearLayoutCompat bookTypeFragmentLl1, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.bookTypeFragment0Tv = bookTypeFragment0Tv;
    this.bookTypeFragment1Tv = bookTypeFragment1Tv;
    this.bookTypeFragment2Tv = bookTypeFragment2Tv;
    this.bookTypeFragment3Tv = bookTypeFragment3Tv;
    this.bookTypeFragment4Tv = bookTypeFragment4Tv;
    this.bookTypeFragment5Tv = bookTypeFragment5Tv;
    this.bookTypeFragment6Tv = bookTypeFragment6Tv;
    this.bookTypeFragment7Tv = bookTypeFragment7Tv;
    this.bookTypeFragmentLl0 = bookTypeFragmentLl0;
    this.bookTypeFragmentLl1 = bookTypeFragmentLl1;
    this.smartRefreshLayout = smartRefreshLayout;
    this.webView = webView;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root gets no layout params from a container and is left unattached;
   * the caller adds it to a view tree.
   */
  @NonNull
  public static FragmentBookTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. The parent only supplies layout
    // params, and attaching is done by hand below so that inflate returns the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_book_type, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException; the root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing, the root is still in parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentBookTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup leaves this block with id still set to the id just searched, and the
    // message below gives its resource name, such as "com.quabelix.bookos:id/webView".
    missingId: {
      // Lookups stop at the first miss, so only that id is reported: if both smartRefreshLayout
      // and webView are absent, the message names smartRefreshLayout.
      id = R.id.bookTypeFragment_0Tv;
      AppCompatTextView bookTypeFragment0Tv = rootView.findViewById(id);
      if (bookTypeFragment0Tv == null) {
        break missingId;
      }

      id = R.id.bookTypeFragment_1Tv;
      AppCompatTextView bookTypeFragment1Tv = rootView.findViewById(id);
      if (bookTypeFragment1Tv == null) {
        break missingId;
      }

      id = R.id.bookTypeFragment_2Tv;
      AppCompatTextView bookTypeFragment2Tv = rootView.findViewById(id);
      if (bookTypeFragment2Tv == null) {
        break missingId;
      }

      id = R.id.bookTypeFragment_3Tv;
      AppCompatTextView bookTypeFragment3Tv = rootView.findViewById(id);
      if (bookTypeFragment3Tv == null) {
        break missingId;
      }

      id = R.id.bookTypeFragment_4Tv;
      AppCompatTextView bookTypeFragment4Tv = rootView.findViewById(id);
      if (bookTypeFragment4Tv == null) {
        break missingId;
      }

      id = R.id.bookTypeFragment_5Tv;
      AppCompatTextView bookTypeFragment5Tv = rootView.findViewById(id);
      if (bookTypeFragment5Tv == null) {
        break missingId;
      }

      id = R.id.bookTypeFragment_6Tv;
      AppCompatTextView bookTypeFragment6Tv = rootView.findViewById(id);
      if (bookTypeFragment6Tv == null) {
        break missingId;
      }

      id = R.id.bookTypeFragment_7Tv;
      AppCompatTextView bookTypeFragment7Tv = rootView.findViewById(id);
      if (bookTypeFragment7Tv == null) {
        break missingId;
      }

      id = R.id.bookTypeFragment_Ll0;
      LinearLayoutCompat bookTypeFragmentLl0 = rootView.findViewById(id);
      if (bookTypeFragmentLl0 == null) {
        break missingId;
      }

      id = R.id.bookTypeFragment_Ll1;
      LinearLayoutCompat bookTypeFragmentLl1 = rootView.findViewById(id);
      if (bookTypeFragmentLl1 == null) {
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

      return new FragmentBookTypeBinding((RelativeLayout) rootView, bookTypeFragment0Tv,
          bookTypeFragment1Tv, bookTypeFragment2Tv, bookTypeFragment3Tv, bookTypeFragment4Tv,
          bookTypeFragment5Tv, bookTypeFragment6Tv, bookTypeFragment7Tv, bookTypeFragmentLl0,
          bookTypeFragmentLl1, smartRefreshLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so a caller never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
