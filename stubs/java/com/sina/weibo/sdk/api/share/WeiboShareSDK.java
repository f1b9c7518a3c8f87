/* Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), not served by any registry in the API the
 * app uses (old and new API generations in one package set): the old API's share entry point. No Weibo app
 * is reached: sendRequest records the request in SENT and, like the Weibo app, returns to the
 * calling activity with a new intent (FLAG_ACTIVITY_SINGLE_TOP) carrying a success result, which
 * handleWeiboResponse hands to the activity's IWeiboHandler.Response. Calls are recorded in CALLS. */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeiboShareSDK {

    /** Every call made on the share API, oldest first, for tests to read. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());
    /** Every share request sent, oldest first. */
    public static final List<SendMultiMessageToWeiboRequest> SENT =
            Collections.synchronizedList(new ArrayList<SendMultiMessageToWeiboRequest>());

    /** Extra of the result intent: the BaseResponse errCode. */
    static final String EXTRA_ERR_CODE = "bookos.weibo.share.errCode";

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        CALLS.add("createWeiboAPI " + appKey);
        return new ShareApi(appKey);
    }

    private static final class ShareApi implements IWeiboShareAPI {

        private final String appKey;

        ShareApi(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            CALLS.add("registerApp " + appKey);
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 2);
            response.errMsg = "";
            CALLS.add("handleWeiboResponse " + response.errCode);
            handler.onResponse(response);
            return true;
        }

        @Override
        public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
            CALLS.add("sendRequest " + request.transaction);
            SENT.add(request);
            Intent result = new Intent(activity, activity.getClass());
            result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            result.putExtra(EXTRA_ERR_CODE, 0);
            activity.startActivity(result);
            return true;
        }
    }
}
