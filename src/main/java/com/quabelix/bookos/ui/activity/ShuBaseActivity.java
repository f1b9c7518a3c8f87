/*
 * Common base for screens built on the skin library's BaseFragmentActivity. On creation it gets
 * the NotificationManager, attaches a ShuBaseLayout to the activity and sets up the status bar
 * through ImmersionBar. On each resume it removes the previous overlay view, and while the
 * eye-protection setting is on it adds a full-size view in the parsed ARGB color over the content.
 * The notification helpers depend on onCreate having run first.
 */
package com.quabelix.bookos.ui.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.skin.manager.base.BaseFragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.quabelix.bookos.R;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.ui.widget.ShuBaseLayout;

public class ShuBaseActivity extends BaseFragmentActivity {

    public NotificationManager mNotificationManager;
    private ShuBaseLayout baseLayout;
    /**
     * Overlay added in onResume. It is kept so the next resume can remove it before deciding
     * again.
     */
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initService();
        baseLayout = (ShuBaseLayout) LayoutInflater.from(this).inflate(R.layout.activity_base_layout, null);
        baseLayout.attachToActivity(this);
        // fitsSystemWindows keeps content out from under the status bar, which gets
        // colorPrimaryDark and dark text and icons.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorPrimaryDark).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing first keeps repeated resumes from stacking overlays. It also takes the overlay
        // away once the setting has been turned off.
        baseLayout.removeView(view);
        // 护眼模式下覆盖一层半透明遮罩
        if(ReadSettingSharedPreferences.getInstance().getProtectionEye()){
            view = new View(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            view.setBackgroundColor (Color.parseColor("#55222222"));

            baseLayout.addView(view);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 初始化Service
     */
    @SuppressLint("WrongConstant")
    private void initService() {
        // 获取系统服务来初始化对象
        mNotificationManager = (NotificationManager) getSystemService("notification");

    }

    /**
     * 消除指定的通知
     */
    public void clearNotify(int notifyId) {
        // Requires onCreate to have run, because mNotificationManager is only set in initService.
        mNotificationManager.cancel(notifyId);
    }

    /**
     * 消除所有通知
     */
    public void clearAllNotify() {
        mNotificationManager.cancelAll();
    }

    public PendingIntent getDefaultIntent(int flags) {
        // Uses request code 1 and an empty Intent; the caller's flags are passed through
        // unchanged.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, new Intent(), flags);
        return pendingIntent;
    }


}
