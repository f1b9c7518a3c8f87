/* Stand-in for the Tencent QQ open SDK (com.tencent.tauth, com.tencent.connect, com.tencent.open),
 * not served by any registry: the SDK's handler on the main thread. */
package com.tencent.open.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadManager {

    private static Handler mainHandler;

    private ThreadManager() {
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
