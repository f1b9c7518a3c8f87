/* Stand-in for the Tencent QQ open SDK (com.tencent.tauth, com.tencent.connect, com.tencent.open),
 * not served by any registry: the QQ entry point. Shares are recorded in SHARED and, as the SDK
 * does, start the QQ app (com.tencent.mobileqq) for a result with request code 10103 (QQ) or 10104
 * (Qzone); the QQ app's answer, the host's part, comes back to the activity's onActivityResult,
 * which hands it to onActivityResultData: RESULT_OK calls the listener's onComplete, any other
 * result its onCancel. login answers on the main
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
    private static final int REQUEST_QQ_SHARE = 10103;
    private static final int REQUEST_QZONE_SHARE = 10104;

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
        if (listener == null || (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE)) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(new JSONObject());
        } else {
            listener.onCancel();
        }
        return true;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, "shareToQQ", params, REQUEST_QQ_SHARE);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, "shareToQzone", params, REQUEST_QZONE_SHARE);
    }

    private void share(Activity activity, String call, Bundle params, int requestCode) {
        CALLS.add(call + " " + params.getString("title"));
        SHARED.add(new Bundle(params));
        activity.startActivityForResult(new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mobileqq")
                .putExtras(params), requestCode);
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
