/*
 * Binds MainActivity's view pager and round image view, and sends image clicks to a no-argument
 * onViewClicked. The decor-view constructor needs the layout already set. unbind nulls both fields
 * and detaches the listener, and a second call throws.
 */
package com.quabelix.bookos.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabelix.bookos.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View roundImgIvView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        // Bound without a listener; only the round image takes clicks.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_book_store, "field 'viewPager'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.listenInfo_roundImg_iv, "field 'listenInfoRoundImgIv' and method 'onViewClicked'");
        target.listenInfoRoundImgIv = Utils.castView(view, R.id.listenInfo_roundImg_iv, "field 'listenInfoRoundImgIv'", AppCompatImageView.class);
        roundImgIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Unlike the other bindings, this handler takes no argument, so the clicked view
                // is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.viewPager = null;
        target.listenInfoRoundImgIv = null;
        // Detached before the reference is cleared so the anonymous listener no longer keeps the
        // activity reachable from the view.
        roundImgIvView.setOnClickListener(null);
        roundImgIvView = null;
    }
}
