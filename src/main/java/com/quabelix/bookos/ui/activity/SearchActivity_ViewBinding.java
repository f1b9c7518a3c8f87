/*
 * Binds SearchActivity's back and search icons, edit text, web view, swipe-refresh layout, error
 * layout and reload button, on top of the base binding. Back and search share one handler,
 * onViewClicked(View), which receives the tapped view so it can tell them apart. The two clickable
 * views are kept in fields so unbind can detach their listeners before the base unbind runs.
 */
package com.quabelix.bookos.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseActivity_ViewBinding;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchActivity target;

  private View systemBackView;

  private View searchIvView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // This uses findRequiredView and then castView rather than findRequiredViewAsType, because the
    // untyped view is also kept so its listener can be cleared later. A wrong widget type throws
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.system_back, "field 'systemBack' and method 'onViewClicked'");
    target.systemBack = Utils.castView(view, R.id.system_back, "field 'systemBack'", AppCompatImageView.class);
    systemBackView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // released on the main thread, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onViewClicked'");
    target.searchIv = Utils.castView(view, R.id.search_iv, "field 'searchIv'", AppCompatImageView.class);
    searchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", AppCompatEditText.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.view_load_fail, "field 'errorLayout'", LinearLayoutCompat.class);
    // The reload button is bound only as a field, and any click handling for it is left to the
    // activity.
    target.reload = Utils.findRequiredViewAsType(source, R.id.reload, "field 'reload'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.systemBack = null;
    target.searchIv = null;
    target.searchEt = null;
    target.webView = null;
    target.swipeRefreshLayout = null;
    target.errorLayout = null;
    target.reload = null;

    systemBackView.setOnClickListener(null);
    systemBackView = null;
    searchIvView.setOnClickListener(null);
    searchIvView = null;

    super.unbind();
  }
}
