package com.quabelix.bookos.utils;

import android.content.Intent;

import com.quabelix.bookos.common.ReaderApplication;

/**
 * Starts screens from places that hold no Activity.
 */
public class ActivityUtils {

    /**
     * Started from the application context, so the intent opens in a new task.
     */
    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ReaderApplication.getInstance().startActivity(intent);
    }
}
