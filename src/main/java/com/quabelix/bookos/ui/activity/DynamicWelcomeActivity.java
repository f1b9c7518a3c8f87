/*
 * Launch screen that shows a stored splash image while its stored expiry time has not passed, or a
 * bundled default otherwise, and runs a skip countdown on a Timer. When the countdown runs out or
 * the skip label is tapped, startHome opens either the guide screen or the main screen and
 * finishes. Tapping the picture may also open the splash link in a web view. The isComplete flag,
 * cleared by startHome, stops the countdown from navigating a second time after a tap has done so.
 */
package com.quabelix.bookos.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.quabelix.bookos.R;
import com.quabelix.bookos.common.Constants;
import com.quabelix.bookos.databinding.ActivityDynamicWelcomeBinding;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.ImageUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.TimeFormatUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页面。
 * 展示开屏图，倒计时结束或点击跳过后进入{@link SplashActivity}或{@link MainActivity}
 */

public class DynamicWelcomeActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityDynamicWelcomeBinding viewBinding;
    private static final String TAG = "DynamicWelcomeActivity";
    /**
     * Seconds shown on the skip label; each timer tick lowers it by one.
     */
    private int recLen = 5;//跳过倒计时提示5秒
    /**
     * True until startHome has run; the countdown only navigates while it is still true.
     */
    private boolean isComplete = true;

    private final String filePath = Constants.ROOT_PATH + File.separator + "quabelix_welcome.png";
    private UserSharedPreferences userInfoSetting;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewBinding = ActivityDynamicWelcomeBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        ImmersionBar.with(this).init();

        userInfoSetting = UserSharedPreferences.getInstance();
        viewBinding.tvSkip.setOnClickListener(this);
        viewBinding.welcomePic.setOnClickListener(this);
        viewBinding.tvSkip.setText("跳过 " + recLen);
        setWelcomePic();

        // First tick after one second, then one per second: the label reads 4, 3, 2, 1, 0, and on
        // the sixth tick recLen reaches -1, the timer stops and home opens, about six seconds
        // after start.
        timer.schedule(task, 1000, 1000);//等待时间一秒，停顿时间一秒
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching views after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    private Timer timer = new Timer();
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Timer runs its task on a background thread, so the label update is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    recLen--;
                    viewBinding.tvSkip.setText("跳过 " + recLen);
                    if (recLen < 0) {
                        timer.cancel();
                        viewBinding.tvSkip.setVisibility(View.GONE);
                        if (isComplete) {
                            startHome();
                        }
                    }
                }
            });
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_skip:
                startHome();
                break;
            case R.id.welcome_pic:
                // The picture opens a link only when the stored splash info has both a type and a
                // target URL and the device is online.
                if (userInfoSetting.getSplashInfo() != null && !TextUtils.isEmpty(userInfoSetting.getSplashInfo().getType())
                        && !TextUtils.isEmpty(userInfoSetting.getSplashInfo().getGotoUrl())) {
                    if (NetworkUtils.isConnected(this)) {
                        isComplete = false;
                        // Home is started and this activity finished first, then the web page is
                        // launched on top of it.
                        startHome();
                        // Targets containing a query string are URL-encoded before being passed as
                        // the url extra; others go through unchanged.
                        if (userInfoSetting.getSplashInfo().getGotoUrl().contains("?")) {
                            startActivity(new Intent(this, WebViewActivity.class).putExtra("url", URLEncoder.encode(userInfoSetting.getSplashInfo().getGotoUrl())));

                        } else {
                            startActivity(new Intent(this, WebViewActivity.class).putExtra("url", userInfoSetting.getSplashInfo().getGotoUrl()));
                        }
                    }
                }
                // Without a usable link or network, isComplete stays true and home opens right away.
                if (isComplete) {
                    startHome();
                }
                break;
        }
    }

    private void startHome() {
        // Cleared first so a countdown tick that arrives before finish takes effect does not start
        // home again.
        isComplete = false;
        Intent intent = new Intent();
        intent.setClass(DynamicWelcomeActivity.this,
                UserSharedPreferences.getInstance().getISShowLead(AppUtils.getAppVersionCode()) ? SplashActivity.class : MainActivity.class);
        startActivity(intent);
        finish();
        Log.d(TAG, "startHome: ");
    }

    private void setWelcomePic() {
        viewBinding.welcomePic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The stored splash image is shown only while the current seconds are below the stored
        // splash time; once that passes, the default image is shown and the stored info is
        // cleared.
        if (TimeFormatUtil.getCurrentDateTimeSeconds() < userInfoSetting.getSplashTime()) {
            try {
                Glide.with(this)
                        .load(UserSharedPreferences.getInstance().getSplashInfo().getImgUrl())
                        .error(R.mipmap.loading_date_bg_01)
                        .into(viewBinding.welcomePic);
            } catch (Exception e) {
                // If building the load request throws, the same fallback applies: default image
                // and cleared splash info.
                viewBinding.welcomePic.setImageResource(R.mipmap.loading_date_bg_01);
                userInfoSetting.clearSplashInfo();
            }
        } else {
            viewBinding.welcomePic.setImageResource(R.mipmap.loading_date_bg_01);
            userInfoSetting.clearSplashInfo();
        }
    }

    private Bitmap zoomImage(Bitmap target) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Scales the bitmap to the screen's pixel width and height through ImageUtils.
        return ImageUtils.zoomBitmap(target, displayMetrics.widthPixels, displayMetrics.heightPixels);
    }
}
