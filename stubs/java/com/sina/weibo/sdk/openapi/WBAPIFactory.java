/* Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), not served by any registry in the API the
 * app uses (old and new API generations in one package set): the new API's factory. No Weibo app is
 * reached: shareMessage records the message in SHARED and, like the Weibo app, returns to the
 * activity the API was created with through a new intent (FLAG_ACTIVITY_SINGLE_TOP) carrying a
 * success result, which doResultIntent hands to the WbShareCallback. Calls are recorded in CALLS. */
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WBAPIFactory {

    /** Every call made on the APIs, oldest first, for tests to read. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());
    /** Every message shared, oldest first. */
    public static final List<WeiboMultiMessage> SHARED =
            Collections.synchronizedList(new ArrayList<WeiboMultiMessage>());

    /** Extra of the result intent: 0 success, 1 cancel, anything else an error. */
    private static final String EXTRA_RESULT = "bookos.weibo.share.result";

    private WBAPIFactory() {
    }

    public static IWBAPI createWBAPI(Context context) {
        return new Api(context);
    }

    private static final class Api implements IWBAPI {

        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public void registerApp(Context context, AuthInfo authInfo) {
            CALLS.add("registerApp " + authInfo);
        }

        @Override
        public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
            CALLS.add("shareMessage " + clientOnly);
            SHARED.add(message);
            if (context instanceof Activity) {
                Intent result = new Intent(context, context.getClass());
                result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                result.putExtra(EXTRA_RESULT, 0);
                context.startActivity(result);
            }
        }

        @Override
        public void doResultIntent(Intent intent, WbShareCallback callback) {
            if (intent == null || !intent.hasExtra(EXTRA_RESULT)) {
                return;
            }
            int result = intent.getIntExtra(EXTRA_RESULT, -1);
            CALLS.add("doResultIntent " + result);
            if (result == 0) {
                callback.onComplete();
            } else if (result == 1) {
                callback.onCancel();
            } else {
                callback.onError(new UiError());
            }
        }
    }
}
