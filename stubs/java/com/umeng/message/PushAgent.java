/* Stand-in for the Umeng push SDK (com.umeng.message), not served by any registry in the API the
 * app uses: no push service is reached. Every call is recorded in CALLS, and alias requests with
 * both values given are accepted, as the service would accept them. Registration answers at once
 * with a device token made here, the same for every call in one process. */
package com.umeng.message;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class PushAgent {

    /** Every call made on the agent, oldest first, for tests to read. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    private static PushAgent instance;

    private final String deviceToken = (UUID.randomUUID().toString() + UUID.randomUUID().toString())
            .replace("-", "").substring(0, 44);

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
        CALLS.add("onAppStart");
    }

    public void enable() {
        CALLS.add("enable");
    }

    public void register(IUmengRegisterCallback callback) {
        CALLS.add("register");
        if (callback != null) {
            callback.onSuccess(deviceToken);
        }
    }

    public boolean addAlias(String alias, String aliasType) throws Exception {
        CALLS.add("addAlias " + alias + " " + aliasType);
        return alias != null && aliasType != null;
    }

    public boolean removeAlias(String alias, String aliasType) throws Exception {
        CALLS.add("removeAlias " + alias + " " + aliasType);
        return alias != null && aliasType != null;
    }
}
