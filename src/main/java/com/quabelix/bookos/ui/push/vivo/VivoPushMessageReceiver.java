/*
 * Receives the registration id through the vivo push SDK's client receiver callback and only
 * writes it to the debug log; nothing stores or forwards it.
 */
package com.quabelix.bookos.ui.push.vivo;

import android.content.Context;
import android.util.Log;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {
    private static final String TAG = "VivoPushMessageReceiver";

    @Override
    public void onReceiveRegId(Context context, String regId) {
        Log.d(TAG, "onReceiveRegId regId = " + regId);
    }

}
