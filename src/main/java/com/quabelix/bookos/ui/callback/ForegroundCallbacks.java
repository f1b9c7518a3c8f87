/*
 * Tracks whether any activity of the app is resumed and turns that into single foreground and
 * background events for listeners. onActivityResumed fires foreground at once when the app was in
 * the background. onActivityPaused only schedules a delayed check, and any resume in between
 * cancels it. The shared flags foreground and paused, plus the one pending Runnable, all live on
 * the main thread.
 */
package com.quabelix.bookos.ui.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app as a whole goes to the background or comes back. Registered once
 * by the Application through {@link #init(Application)}.
 * <p>
 * A pause is taken as "background" only if no other activity resumes within {@link #CHECK_DELAY}
 * ms, so moving between the app's own screens reports nothing.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public static final long CHECK_DELAY = 500;

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static ForegroundCallbacks instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets a listener add or remove listeners during a callback without a
     * ConcurrentModificationException.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private boolean foreground = false;
    /**
     * Starts as paused, so nothing counts as resumed until the first onActivityResumed.
     */
    private boolean paused = true;
    private Runnable check;

    public static ForegroundCallbacks init(Application application) {
        // Idempotent: later calls return the same instance without registering again.
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * Initialises lazily from the application context; it throws only when that context is not an
     * Application.
     */
    public static ForegroundCallbacks get(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                return init((Application) appContext);
            }
            throw new IllegalStateException("ForegroundCallbacks is not initialised");
        }
        return instance;
    }

    public void addListener(Listener listener) {
        // Duplicates are ignored, so a listener gets each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Foreground is reported only on a change, not on every resume.
        boolean wasBackground = !foreground;
        foreground = true;
        if (check != null) {
            // Cancels a pending background check, so a pause followed by a resume within
            // CHECK_DELAY reports nothing.
            handler.removeCallbacks(check);
        }
        if (wasBackground) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (check != null) {
            handler.removeCallbacks(check);
        }
        // Example: a pause at 0 ms with no resume runs this at 500 ms; foreground and paused are
        // both true, so background fires once and foreground becomes false. A resume at 200 ms
        // would have cancelled it.
        handler.postDelayed(check = new Runnable() {
            @Override
            public void run() {
                if (foreground && paused) {
                    foreground = false;
                    for (Listener listener : listeners) {
                        listener.onBecameBackground();
                    }
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
