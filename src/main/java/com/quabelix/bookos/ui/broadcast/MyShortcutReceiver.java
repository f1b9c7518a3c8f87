package com.quabelix.bookos.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Called back by the launcher once a pinned home-screen shortcut request has been handled.
 */
public class MyShortcutReceiver extends BroadcastReceiver {

    private static final String TAG = "MyShortcutReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: shortcut added");
    }
}
