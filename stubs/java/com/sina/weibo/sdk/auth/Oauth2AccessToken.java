/* Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), not served by any registry in the API the
 * app uses (old and new API generations in one package set): the token a Weibo login hands back, read from the bundle given to
 * WeiboAuthListener.onComplete (keys access_token, uid, expires_in in seconds). */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private final String token;
    private final String uid;
    private final long expiresAtMillis;

    private Oauth2AccessToken(String token, String uid, long expiresAtMillis) {
        this.token = token;
        this.uid = uid;
        this.expiresAtMillis = expiresAtMillis;
    }

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        long expiresIn;
        try {
            expiresIn = Long.parseLong(bundle.getString("expires_in", "0"));
        } catch (NumberFormatException e) {
            expiresIn = 0;
        }
        return new Oauth2AccessToken(bundle.getString("access_token"), bundle.getString("uid"),
                System.currentTimeMillis() + expiresIn * 1000L);
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresAtMillis;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
