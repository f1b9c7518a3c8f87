/* Stand-in for the Umeng/agoo Meizu push channel (org.android.agoo.mezu), not served by any
 * registry: no push service is reached; every intent received is recorded in RECEIVED. */
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeizuPushReceiver extends BroadcastReceiver {

    /** Every intent received, oldest first, for tests to read. */
    public static final List<Intent> RECEIVED = Collections.synchronizedList(new ArrayList<Intent>());

    @Override
    public void onReceive(Context context, Intent intent) {
        RECEIVED.add(intent);
    }
}
