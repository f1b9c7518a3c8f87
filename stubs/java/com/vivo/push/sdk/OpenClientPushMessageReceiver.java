/* Stand-in for the vivo push SDK (com.vivo.push.sdk), not served by any registry: no push service
 * is reached. A broadcast carrying the string extra EXTRA_REG_ID hands that id to
 * onReceiveRegId, as the service does after registration; every intent received is recorded in
 * RECEIVED. */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    /** String extra holding the registration id. */
    public static final String EXTRA_REG_ID = "bookos.vivo.push.regId";

    /** Every intent received, oldest first, for tests to read. */
    public static final List<Intent> RECEIVED = Collections.synchronizedList(new ArrayList<Intent>());

    @Override
    public void onReceive(Context context, Intent intent) {
        RECEIVED.add(intent);
        String regId = intent.getStringExtra(EXTRA_REG_ID);
        if (regId != null) {
            onReceiveRegId(context, regId);
        }
    }

    public abstract void onReceiveRegId(Context context, String regId);
}
