/* Stand-in for the Tencent QQ open SDK (com.tencent.tauth, com.tencent.connect, com.tencent.open),
 * not served by any registry: the QQ entry point. No QQ app is reached. Shares are
 * recorded in SHARED and answered with onComplete on the main looper. login answers on the main
 * looper with the local test account read from the System property bookos.social.openid (JSON keys
 * openid, access_token, expires_in) and keeps it as the session, or answers onCancel when no openid
 * is set. Calls are recorded in CALLS. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.utils.ThreadManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tencent {

    /** Every call made on the SDK, oldest first, for tests to read. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());
    /** The parameters of every share, oldest first. */
    public static final List<Bundle> SHARED = Collections.synchronizedList(new ArrayList<Bundle>());

    private static final long EXPIRES_IN_SECONDS = 7776000L;

    private final String appId;
    private String openId;
    private String accessToken;
    private long expiresAtMillis;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        CALLS.add("createInstance " + appId);
        return new Tencent(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        CALLS.add("createInstance " + appId + " " + authorities);
        return new Tencent(appId);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        CALLS.add("onActivityResultData " + requestCode + " " + resultCode);
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("shareToQQ", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("shareToQzone", params, listener);
    }

    private void share(String call, Bundle params, final IUiListener listener) {
        CALLS.add(call + " " + params.getString("title"));
        SHARED.add(new Bundle(params));
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(new JSONObject());
            }
        });
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)
                && System.currentTimeMillis() < expiresAtMillis;
    }

    public void logout(Context context) {
        CALLS.add("logout");
        openId = null;
        accessToken = null;
        expiresAtMillis = 0;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        CALLS.add("login " + scope);
        final String testOpenId = System.getProperty("bookos.social.openid");
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(testOpenId)) {
                    listener.onCancel();
                    return;
                }
                String token = "local-token-" + testOpenId;
                setAccessToken(token, String.valueOf(EXPIRES_IN_SECONDS));
                setOpenId(testOpenId);
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0);
                    response.put("openid", testOpenId);
                    response.put("access_token", token);
                    response.put("expires_in", String.valueOf(EXPIRES_IN_SECONDS));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(response);
            }
        });
        return 0;
    }

    public void setAccessToken(String token, String expiresIn) {
        long seconds;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        accessToken = token;
        expiresAtMillis = System.currentTimeMillis() + seconds * 1000L;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public QQToken getQQToken() {
        return new QQToken(openId);
    }

    public void releaseResource() {
        CALLS.add("releaseResource " + appId);
    }
}
