package com.quabelix.bookos.utils;

import android.content.Context;

import com.quabelix.bookos.common.ReaderApplication;

/**
 * Access to the application context from code that has no Context of its own.
 */
public final class Utils {

    private Utils() {
    }

    public static Context getAppContext() {
        return ReaderApplication.getInstance();
    }
}
