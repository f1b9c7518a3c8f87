/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk), not served by any registry: the WeChat entry point's factory. No WeChat app is
 * reached: isWXAppInstalled asks the PackageManager for com.tencent.mm, and sendReq records the
 * request in SENT and accepts it. Calls are recorded in CALLS. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {

    /** Every call made on the APIs, oldest first, for tests to read. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());
    /** Every request sent, oldest first. */
    public static final List<BaseReq> SENT = Collections.synchronizedList(new ArrayList<BaseReq>());

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        CALLS.add("createWXAPI " + appId + " " + checkSignature);
        return new Api(context.getApplicationContext());
    }

    private static final class Api implements IWXAPI {

        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            CALLS.add("registerApp " + appId);
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            CALLS.add("sendReq " + req.getClass().getSimpleName() + " " + req.transaction);
            SENT.add(req);
            return true;
        }
    }
}
