/*
 * Binds twelve views of a fragment's layout. Three plain views are bound by type; nine clickable
 * ones (eight text views and one linear layout) also each get a click listener that forwards to
 * the fragment's onViewClicked. The nine clickable views are kept in this binder's own fields so
 * unbind can detach their listeners after clearing the fragment's fields. Because every listener
 * calls the same method, onViewClicked must tell the clicks apart by the clicked view's id. The
 * binder must be built on the UI thread with the inflated layout and unbound at most once.
 */
package com.quabelix.bookos.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabelix.bookos.R;

public class BookTypeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private BookTypeFragment target;

  /**
   * Each of these nine fields keeps a clickable view that has a listener, because unbind must
   * reach the view again to remove it even after the fragment's own field is nulled.
   */
  private View fragmentBookType0TvView;

  private View fragmentBookType1TvView;

  private View fragmentBookType2TvView;

  private View fragmentBookType3TvView;

  private View fragmentBookType0LlView;

  private View fragmentBookType4TvView;

  private View fragmentBookType5TvView;

  private View fragmentBookType6TvView;

  private View fragmentBookType7TvView;

  @UiThread
  public BookTypeFragment_ViewBinding(final BookTypeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, with the quoted description in the
    // message, when the id is absent from source or the view is not of the given class.
    target.reload = Utils.findRequiredViewAsType(source, R.id.reload, "field 'reload'", AppCompatButton.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // One local is reused for each clickable view: the view is found first, then cast into the
    // fragment's field, then saved here and given a listener.
    View view;
    // findRequiredView checks only that the view is present; the castView call that follows checks
    // the type, and both name the field and method in their error text.
    view = Utils.findRequiredView(source, R.id.fragment_bookType_0Tv, "field 'fragmentBookType0Tv' and method 'onViewClicked'");
    target.fragmentBookType0Tv = Utils.castView(view, R.id.fragment_bookType_0Tv, "field 'fragmentBookType0Tv'", AppCompatTextView.class);
    fragmentBookType0TvView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
    // accepted click's re-enable has run on the main thread, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // clickedView is the tapped view itself, so the shared handler can branch on its id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_bookType_1Tv, "field 'fragmentBookType1Tv' and method 'onViewClicked'");
    target.fragmentBookType1Tv = Utils.castView(view, R.id.fragment_bookType_1Tv, "field 'fragmentBookType1Tv'", AppCompatTextView.class);
    fragmentBookType1TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_bookType_2Tv, "field 'fragmentBookType2Tv' and method 'onViewClicked'");
    target.fragmentBookType2Tv = Utils.castView(view, R.id.fragment_bookType_2Tv, "field 'fragmentBookType2Tv'", AppCompatTextView.class);
    fragmentBookType2TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_bookType_3Tv, "field 'fragmentBookType3Tv' and method 'onViewClicked'");
    target.fragmentBookType3Tv = Utils.castView(view, R.id.fragment_bookType_3Tv, "field 'fragmentBookType3Tv'", AppCompatTextView.class);
    fragmentBookType3TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Unlike its neighbours this clickable view is a LinearLayoutCompat, yet it goes to the same
    // handler.
    view = Utils.findRequiredView(source, R.id.fragment_bookType_0Ll, "field 'fragmentBookType0Ll' and method 'onViewClicked'");
    target.fragmentBookType0Ll = Utils.castView(view, R.id.fragment_bookType_0Ll, "field 'fragmentBookType0Ll'", LinearLayoutCompat.class);
    fragmentBookType0LlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_bookType_4Tv, "field 'fragmentBookType4Tv' and method 'onViewClicked'");
    target.fragmentBookType4Tv = Utils.castView(view, R.id.fragment_bookType_4Tv, "field 'fragmentBookType4Tv'", AppCompatTextView.class);
    fragmentBookType4TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_bookType_5Tv, "field 'fragmentBookType5Tv' and method 'onViewClicked'");
    target.fragmentBookType5Tv = Utils.castView(view, R.id.fragment_bookType_5Tv, "field 'fragmentBookType5Tv'", AppCompatTextView.class);
    fragmentBookType5TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_bookType_6Tv, "field 'fragmentBookType6Tv' and method 'onViewClicked'");
    target.fragmentBookType6Tv = Utils.castView(view, R.id.fragment_bookType_6Tv, "field 'fragmentBookType6Tv'", AppCompatTextView.class);
    fragmentBookType6TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_bookType_7Tv, "field 'fragmentBookType7Tv' and method 'onViewClicked'");
    target.fragmentBookType7Tv = Utils.castView(view, R.id.fragment_bookType_7Tv, "field 'fragmentBookType7Tv'", AppCompatTextView.class);
    fragmentBookType7TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookTypeFragment target = this.target;
    // Throws on a second call, because the first call nulled the target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the view hierarchy be released while the fragment object
    // lives on.
    target.reload = null;
    target.mWebView = null;
    target.swipeRefreshLayout = null;
    target.fragmentBookType0Tv = null;
    target.fragmentBookType1Tv = null;
    target.fragmentBookType2Tv = null;
    target.fragmentBookType3Tv = null;
    target.fragmentBookType0Ll = null;
    target.fragmentBookType4Tv = null;
    target.fragmentBookType5Tv = null;
    target.fragmentBookType6Tv = null;
    target.fragmentBookType7Tv = null;

    // Removing each listener breaks the link from the view to the listener, which holds the
    // captured fragment; the saved view reference is then dropped as well.
    fragmentBookType0TvView.setOnClickListener(null);
    fragmentBookType0TvView = null;
    fragmentBookType1TvView.setOnClickListener(null);
    fragmentBookType1TvView = null;
    fragmentBookType2TvView.setOnClickListener(null);
    fragmentBookType2TvView = null;
    fragmentBookType3TvView.setOnClickListener(null);
    fragmentBookType3TvView = null;
    fragmentBookType0LlView.setOnClickListener(null);
    fragmentBookType0LlView = null;
    fragmentBookType4TvView.setOnClickListener(null);
    fragmentBookType4TvView = null;
    fragmentBookType5TvView.setOnClickListener(null);
    fragmentBookType5TvView = null;
    fragmentBookType6TvView.setOnClickListener(null);
    fragmentBookType6TvView = null;
    fragmentBookType7TvView.setOnClickListener(null);
    fragmentBookType7TvView = null;
  }
}
