/*
 * Binds the shimmer container and welcome image into WelcomeActivity fields and attaches a
 * debounced click handler to the skip view, which calls onClickSkipListener(). Unbind nulls both
 * fields and removes the skip listener.
 */
package com.quabelix.bookos.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabelix.bookos.R;
import com.quabelix.bookos.ui.widget.ShimmerFrameLayout;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View tvSkipView;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    target.mShimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerViewContainer'", ShimmerFrameLayout.class);
    target.welcomePage = Utils.findRequiredViewAsType(source, R.id.welcome_pic, "field 'welcomePage'", AppCompatImageView.class);
    // The skip view has no field in the activity and is looked up only to hold the listener. The
    // description string names the method, so a missing tv_skip id produces a readable
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onClickSkipListener'");
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSkipListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShimmerViewContainer = null;
    target.welcomePage = null;

    // The anonymous listener captures the activity, so removing it releases the view's reference
    // to the activity.
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
