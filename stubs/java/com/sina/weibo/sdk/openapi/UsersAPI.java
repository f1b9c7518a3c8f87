/* Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), not served by any registry in the API the
 * app uses (old and new API generations in one package set): the old API's user profile request. No
 * server is reached: show answers on the main looper with the local test account read from the
 * System properties bookos.social.openid, bookos.social.name and bookos.social.avatar as the
 * profile JSON, or with onWeiboException when no openid is set. Calls are recorded in CALLS. */
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UsersAPI {

    /** Every call made on the API, oldest first, for tests to read. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    public void show(long uid, final RequestListener listener) {
        CALLS.add("show " + uid);
        final String openId = System.getProperty("bookos.social.openid");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(openId)) {
                    listener.onWeiboException(new WeiboException("no local test account"));
                    return;
                }
                try {
                    JSONObject user = new JSONObject();
                    user.put("idstr", openId);
                    user.put("screen_name", System.getProperty("bookos.social.name", ""));
                    user.put("avatar_large", System.getProperty("bookos.social.avatar", ""));
                    listener.onComplete(user.toString());
                } catch (JSONException e) {
                    listener.onWeiboException(new WeiboException(e.getMessage()));
                }
            }
        });
    }
}
