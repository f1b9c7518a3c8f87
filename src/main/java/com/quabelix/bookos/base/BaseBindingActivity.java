/*
 * Base activity for screens built from a view binding. onCreate sets the binding's root as
 * content, creates a cancelable loading dialog, calls initData then configViews, styles the status
 * bar, and wires a round cover image that spins while audio plays. The activity stays registered
 * as a player event listener until onDestroy. Start, pause, stop and track-switch events from the
 * shared music manager change the image's visibility, rotation and picture. onResume resyncs that
 * image with the current playback state.
 */
package com.quabelix.bookos.base;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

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

public abstract class BaseBindingActivity extends AppCompatActivity implements OnPlayerEventListener {

    private static final String TAG = "BaseActivity";

    /**
     * Set to this activity in onCreate so subclasses and anonymous listeners can use it as a
     * Context.
     */
    protected Context mContext;

    protected Toolbar mCommonToolbar;

    //加载中dialog
    public Dialog loadingDialog;

    /**
     * Created once per activity in onCreate, for subclasses that request runtime permissions.
     */
    protected RxPermissions rxPermissions;

    @CallSuper
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before anything else so the round image lookup below finds its view
        // in this layout.
        setContentView(getViewBinding().getRoot());
        mContext = this;
        rxPermissions = new RxPermissions(this);

        //LoadingBar
        if(loadingDialog==null && !((Activity)mContext).isFinishing()){
            // Built once per instance and skipped if the activity is already finishing; a back
            // press or an outside touch dismisses it.
            loadingDialog = LoadingDialog.make(this,new LoadingCallback()).create();
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(true);
        }

        // The subclass hooks run in this fixed order, after the content and dialog exist but
        // before the status bar and the cover image are set up.
        initData();
        configViews();

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimaryDark)
                .statusBarDarkFont(true,0.2f)
                .init();

        // 播放界面的旋转动画
        listenInfoRoundImgIv = findViewById(R.id.listenInfo_roundImg_iv);
        // Each layout must contain listenInfo_roundImg_iv; otherwise findViewById returns null and
        // setOnClickListener below throws. One turn per 8000 ms, linear and restarting, is 45
        // degrees per second.
        rotationAnimator = ObjectAnimator.ofFloat(listenInfoRoundImgIv, "rotation", 0f, 360.0f);
        rotationAnimator.setRepeatCount(Animation.INFINITE);
        rotationAnimator.setDuration(8000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatMode(Animation.RESTART);

        // Tapping the spinning cover opens the listening screen from any subclass.
        listenInfoRoundImgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ListenBookActivity.class));
            }
        });

        // The listener stays registered until onDestroy removes it, so player events still arrive
        // while the activity is paused.
        MusicManager.getInstance().addPlayerEventListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //重新布局时重新配置，防止导航栏显示或隐藏后view侵占导航栏。
        ImmersionBar.with(this).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the analytics call in onPause to bracket the time this screen is shown.
        MobclickAgent.onResume(this);
        if (OSUtils.isEMUI3_x()) {
            //华为EMUI3设备上重新初始化沉浸式状态栏
            ImmersionBar.with(this).init();
        }
        //当前有歌曲正在播放
        if(MusicManager.getInstance().isPlaying()){
            Log.d(TAG, "onResume: isPlaying");
            // start() replays from the animator's current first value, and the cover is reloaded
            // for the track now playing.
            rotationAnimator.start();
            listenInfoRoundImgIv.setVisibility(View.VISIBLE);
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
        // The player listener is removed here to match the add in onCreate.
        LoadingBar.release();
        MusicManager.getInstance().removePlayerEventListener(this);
    }

    /**
     * Called once in onCreate, before anything else, to supply the content root.
     */
    public abstract ViewBinding getViewBinding();

    /**
     * 所有应该在 onCreate(Bundle) 执行的代码，都写这里，比如 初始化变量
     */
    public abstract void initData();

    /**
     * 函数说明：配置界面元素，改变元素状态，Adapter注册，事件绑定
     */
    public abstract void configViews();

    /**
     * Takes any number of views and skips null entries; a null or empty array does nothing.
     */
    protected void gone(final View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same null handling as gone, but shows each view.
     */
    protected void visible(final View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Unlike the helpers above, this needs a non-null view.
     */
    protected boolean isVisible(final View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private AppCompatImageView listenInfoRoundImgIv;
    /**
     * Protected so subclasses can drive the cover rotation; its range shifts when onPlayerStart
     * resumes from a paused angle.
     */
    protected ObjectAnimator rotationAnimator;

    @Override
    public void onMusicSwitch(SongInfo songInfo) {
        // A null track leaves the current cover in place.
        if (songInfo == null) {
            return;
        }
        // Glide rejects loads bound to a destroyed activity, so late track-switch events are
        // dropped here.
        if(isDestroyed() || isFinishing()){
            return;
        }
        // 图片
        Glide.with(this)
                .load(songInfo.getSongCover())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .error(R.mipmap.default_avatar)
                .into(listenInfoRoundImgIv);
    }

    @Override
    public void onPlayerStart() {
        // Resuming after a pause rebases the range on the paused angle so the image keeps turning
        // from where it stopped. For example, a pause at 120 degrees gives a new range of 120 to
        // 480. Without this, start() would jump back to the old first value.
        if (rotationAnimator != null && rotationAnimator.isPaused()) {
            rotationAnimator.cancel();
            float start = (float) rotationAnimator.getAnimatedValue();
            rotationAnimator.setFloatValues(start, start + 360f);
        }
        rotationAnimator.start();

        listenInfoRoundImgIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayerPause() {
        // pause() keeps the current angle so onPlayerStart can continue from it while the image is
        // hidden.
        rotationAnimator.pause();
        listenInfoRoundImgIv.setVisibility(View.GONE);
    }

    /**
     * Completion, error and buffering events leave the image unchanged; subclasses may override
     * these empty callbacks.
     */
    @Override
    public void onPlayCompletion(SongInfo songInfo) {
    }

    @Override
    public void onPlayerStop() {
        // Stop is handled like pause, so a later start also resumes from the kept angle.
        rotationAnimator.pause();
        listenInfoRoundImgIv.setVisibility(View.GONE);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }

    @Override
    public void onBuffering() {
    }
}
