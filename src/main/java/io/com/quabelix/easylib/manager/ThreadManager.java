package io.com.quabelix.easylib.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程管理: a handler on the main thread for posting back to the UI, and one worker pool for
 * blocking calls such as Alipay's payV2.
 * <p>
 * shutdown() ends the current pool after its queued tasks have run; the next execute() starts a
 * new pool, so a second payment after a finished one still gets a worker.
 */
public class ThreadManager {

    private static Handler sMainHandler;
    private static ExecutorService sExecutor;

    private ThreadManager() {
    }

    /**
     * The handler of the main looper, created on first use.
     */
    public static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    /**
     * Runs the task on a worker thread, starting a pool if none is running.
     */
    public static synchronized void execute(Runnable runnable) {
        if (sExecutor == null || sExecutor.isShutdown()) {
            sExecutor = Executors.newCachedThreadPool();
        }
        sExecutor.execute(runnable);
    }

    /**
     * Lets the tasks already handed over finish and accepts no new ones on this pool.
     */
    public static synchronized void shutdown() {
        if (sExecutor != null && !sExecutor.isShutdown()) {
            sExecutor.shutdown();
        }
        sExecutor = null;
    }
}
