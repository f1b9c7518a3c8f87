/*
 * Connects BaseActivity's round cover view. The constructor finds the view under the given root,
 * which defaults to the window's decor view, stores it in the activity field and forwards
 * debounced clicks to onRotationViewClicked. unbind clears the field and the click listener. It
 * works once; a second call throws.
 */
package com.quabelix.bookos.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabelix.bookos.R;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;
    private View listenInfoRoundImgView;
    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.target = target;
        // Fails with the given description if the layout has no view with this id, so every layout
        // of a BaseActivity subclass must include the cover view.
        View view = Utils.findRequiredView(source, R.id.listenInfo_roundImg_iv, "field 'listenInfoRoundImgIv' and method 'onRotationViewClicked'");
        target.listenInfoRoundImgIv = Utils.castView(view, R.id.listenInfo_roundImg_iv, "field 'listenInfoRoundImgIv'", AppCompatImageView.class);
        // A separate reference is kept so unbind can still remove the listener after the target is
        // cleared.
        this.listenInfoRoundImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRotationViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.listenInfoRoundImgIv = null;
        this.listenInfoRoundImgView.setOnClickListener(null);
        this.listenInfoRoundImgView = null;
    }
}
