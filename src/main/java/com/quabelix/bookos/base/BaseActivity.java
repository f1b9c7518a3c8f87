/*
 * Serves as the base class for screens. onCreate inflates the subclass layout, binds views, builds
 * a cancelable loading dialog, runs initData and then configViews, styles the status bar, and
 * builds an endless 8-second linear rotation for the round cover image. The activity registers as
 * a music player listener in onCreate and unregisters in onDestroy. Start, pause and stop events
 * drive the rotation and show or hide the cover, while onMusicSwitch loads the current cover as a
 * circle. Clicking the cover opens the listen screen.
 */
package com.quabelix.bookos.base;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dyhdyh.widget.loading.bar.LoadingBar;
import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OSUtils;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.quabelix.bookos.R;
import com.quabelix.bookos.ui.activity.ListenBookActivity;
import com.quabelix.bookos.ui.dialog.LoadingCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class BaseActivity extends AppCompatActivity implements OnPlayerEventListener {
    private static final String TAG = "BaseActivity";
    protected Context mContext;
    protected Toolbar mCommonToolbar;
    protected ObjectAnimator rotationAnimator;
    protected RxPermissions rxPermissions;
    protected Dialog loadingDialog;
    /**
     * Filled in by the generated binding during ButterKnife.bind; onCreate, the player callbacks
     * and onResume all assume it is non-null.
     */
    @BindView(R.id.listenInfo_roundImg_iv)
    protected AppCompatImageView listenInfoRoundImgIv;

    public abstract void configViews();

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initToolBar();

    @Override
    public void onBuffering() {
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        this.rxPermissions = new RxPermissions(this);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        this.mContext = this;
        // Binding must follow setContentView so the views exist, and must precede the animator
        // setup below, which targets the bound cover view.
        ButterKnife.bind(this);
        PushAgent.getInstance(this.mContext).onAppStart();
        this.loadingDialog = LoadingDialog.make(this, new LoadingCallback()).create();
        this.loadingDialog.setCancelable(true);
        this.loadingDialog.setCanceledOnTouchOutside(true);
        // initData runs before configViews, so view configuration can rely on data prepared there.
        initData();
        configViews();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorPrimaryDark).statusBarDarkFont(true, 0.2f).init();
        // Animates the rotation property from 0 to 360 degrees; onPlayerStart later shifts this
        // range to resume from a paused angle.
        this.rotationAnimator = ObjectAnimator.ofFloat(this.listenInfoRoundImgIv, "rotation", 0.0f, 360.0f);
        // -1 is ValueAnimator.INFINITE, so the spin repeats until paused or cancelled.
        this.rotationAnimator.setRepeatCount(-1);
        this.rotationAnimator.setDuration(8000L);
        this.rotationAnimator.setInterpolator(new LinearInterpolator());
        // 1 is ValueAnimator.RESTART, so each cycle jumps back to the start angle; going from 360
        // to 0 looks seamless.
        this.rotationAnimator.setRepeatMode(1);
        MusicManager.getInstance().addPlayerEventListener(this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ImmersionBar.with(this).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (OSUtils.isEMUI3_x()) {
            ImmersionBar.with(this).init();
        }
        // Brings the cover in sync when playback is already running as this screen comes to the
        // foreground: it starts the spin, shows the view and loads the current song's cover.
        if (MusicManager.getInstance().isPlaying()) {
            Log.d(TAG, "onResume: isPlaying");
            this.rotationAnimator.start();
            this.listenInfoRoundImgIv.setVisibility(View.VISIBLE);
            onMusicSwitch(MusicManager.getInstance().getNowPlayingSongInfo());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoadingBar.release();
        // Unregisters the listener added in onCreate, so the manager stops calling into a
        // destroyed activity.
        MusicManager.getInstance().removePlayerEventListener(this);
    }

    /**
     * Null-safe helper: a null array, an empty array and null entries are all skipped, so callers
     * can pass optional views.
     */
    protected void gone(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void visible(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Unlike gone and visible, this does not check for null and throws on a null view.
     */
    protected boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @OnClick({R.id.listenInfo_roundImg_iv})
    public void onRotationViewClicked() {
        startActivity(new Intent(this, ListenBookActivity.class));
    }

    @Override
    @TargetApi(17)
    public void onMusicSwitch(SongInfo songInfo) {
        // Skips the load while the activity is finishing or destroyed, because Glide refuses to
        // start a load for a destroyed activity. Missing or broken covers fall back to the default
        // avatar.
        if (songInfo != null && !isDestroyed() && !isFinishing()) {
            Glide.with(this).load(songInfo.getSongCover()).apply(RequestOptions.bitmapTransform(new CircleCrop())).error((int) R.mipmap.default_avatar).into(this.listenInfoRoundImgIv);
        }
    }

    @Override
    @TargetApi(19)
    public void onPlayerStart() {
        ObjectAnimator objectAnimator = this.rotationAnimator;
        // A paused animator keeps its current angle. The code cancels it and restarts the range
        // from that angle: paused at 90 degrees, it runs 90 to 450, so the image keeps turning
        // without snapping back to 0.
        if (objectAnimator != null && objectAnimator.isPaused()) {
            // Continue rotating from the angle where the animation was paused
            this.rotationAnimator.cancel();
            float from = ((Float) this.rotationAnimator.getAnimatedValue()).floatValue();
            this.rotationAnimator.setFloatValues(from, 360.0f + from);
        }
        this.rotationAnimator.start();
        this.listenInfoRoundImgIv.setVisibility(View.VISIBLE);
    }

    @Override
    @TargetApi(19)
    public void onPlayerPause() {
        // pause rather than cancel keeps the current angle, so onPlayerStart can resume from it.
        // Stop handles this the same way.
        this.rotationAnimator.pause();
        this.listenInfoRoundImgIv.setVisibility(View.GONE);
    }

    @Override
    @TargetApi(19)
    public void onPlayerStop() {
        this.rotationAnimator.pause();
        this.listenInfoRoundImgIv.setVisibility(View.GONE);
    }
}
