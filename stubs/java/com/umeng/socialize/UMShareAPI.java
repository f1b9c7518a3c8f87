/* Stand-in for the Umeng share SDK (com.umeng.socialize), not served by any registry: no platform
 * is reached. isInstall asks the PackageManager for the platform's app. getPlatformInfo answers on
 * the main looper: onStart, then onComplete with the local test account read from the System
 * properties bookos.social.openid, bookos.social.name and bookos.social.avatar, or onCancel when
 * no openid is set. Every call is recorded in CALLS. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMShareAPI {

    /** Every call made on the API, oldest first, for tests to read. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    /** The action code handed to the listener for a profile request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        CALLS.add("isInstall " + platform.name());
        try {
            activity.getPackageManager().getPackageInfo(appPackage(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform,
                                final UMAuthListener listener) {
        CALLS.add("getPlatformInfo " + platform.name());
        final String openId = System.getProperty("bookos.social.openid");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (TextUtils.isEmpty(openId)) {
                    listener.onCancel(platform, ACTION_GET_PROFILE);
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("uid", openId);
                data.put("openid", openId);
                data.put("unionid", openId);
                data.put("accessToken", "local-token-" + openId);
                data.put("name", System.getProperty("bookos.social.name", ""));
                data.put("iconurl", System.getProperty("bookos.social.avatar", ""));
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CALLS.add("onActivityResult " + requestCode + " " + resultCode);
    }

    public void release() {
        CALLS.add("release");
    }

    private static String appPackage(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
                return "com.tencent.mobileqq";
            case WEIXIN:
                return "com.tencent.mm";
            default:
                return "com.sina.weibo";
        }
    }
}
