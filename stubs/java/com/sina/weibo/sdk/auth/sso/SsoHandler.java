/* Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), not served by any registry in the API the
 * app uses (old and new API generations in one package set): the old API's login. No Weibo app is reached:
 * authorize answers on the main looper with the local test account read from the System
 * properties bookos.social.openid (a non-numeric id is turned into a numeric uid), or with onCancel
 * when no openid is set. Calls are recorded in CALLS. */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SsoHandler {

    /** Every call made on the handlers, oldest first, for tests to read. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    private final AuthInfo authInfo;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void authorize(final WeiboAuthListener listener) {
        CALLS.add("authorize " + authInfo);
        final String openId = System.getProperty("bookos.social.openid");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(openId)) {
                    listener.onCancel();
                    return;
                }
                Bundle values = new Bundle();
                values.putString("access_token", "local-token-" + openId);
                values.putString("uid", openId.matches("[0-9]{1,18}") ? openId
                        : String.valueOf(openId.hashCode() & 0x7fffffffL));
                values.putString("expires_in", "86400");
                listener.onComplete(values);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        CALLS.add("authorizeCallBack " + requestCode + " " + resultCode);
    }
}
