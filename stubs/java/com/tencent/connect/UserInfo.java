/* Stand-in for the Tencent QQ open SDK (com.tencent.tauth, com.tencent.connect, com.tencent.open),
 * not served by any registry: the user profile request. No server is reached:
 * getUserInfo answers on the main looper with the local test account read from the System
 * properties bookos.social.openid, bookos.social.name and bookos.social.avatar (JSON keys nickname
 * and figureurl_qq_2), or with onCancel when no openid is set or the session has none. */
package com.tencent.connect;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final String openId = System.getProperty("bookos.social.openid");
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(openId) || token == null || TextUtils.isEmpty(token.getOpenId())) {
                    listener.onCancel();
                    return;
                }
                JSONObject info = new JSONObject();
                try {
                    info.put("ret", 0);
                    info.put("nickname", System.getProperty("bookos.social.name", ""));
                    info.put("figureurl_qq_2", System.getProperty("bookos.social.avatar", ""));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(info);
            }
        });
    }
}
