/*
 * Shows short messages as Android toasts built on the application context, either by reusing one
 * shared Toast whose text is swapped on each call or by creating a new Toast per call. Resource-id
 * overloads look up the text and pass it to the String overloads, which do the work. If the shared
 * toast cannot be built on the calling thread, it is built on the main thread while the caller
 * waits. A double-press exit helper stops two services before closing activities through
 * AppManager.
 */
package com.quabelix.bookos.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.quabelix.bookos.R;
import com.quabelix.bookos.common.ReaderApplication;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.ui.service.CacheChapterService;
import com.quabelix.bookos.ui.service.DownLoadService;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Toast 工具类
 */
public class ToastUtils {

    /**
     * Read once when the class loads, so the application instance must already exist before any
     * method here is first used.
     */
    private static Context context = ReaderApplication.getInstance();

    /**
     * Shared by the getSingleToast methods only; it stays null until the first such call succeeds
     * and is then reused.
     */
    private static Toast mToast;

    /**
     * 单利模式显示短暂Toast提醒
     *
     * @param rid
     */
    public static void showSingleToast(int rid) {
        getSingleToast(rid, Toast.LENGTH_SHORT).show();
    }

    /**
     * 单利模式显示短暂Toast提醒
     *
     * @param message
     */
    public static void showSingleToast(String message) {
        getSingleToast(message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 单利模式显示长时间Toast提醒
     *
     * @param rid
     */
    public static void showSingleLongToast(int rid) {
        getSingleToast(rid, Toast.LENGTH_LONG).show();
    }

    /**
     * 单利模式显示长时间Toast提醒
     *
     * @param message
     */
    public static void showSingleLongToast(String message) {
        getSingleToast(message, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示短暂Toast提醒
     *
     * @param rid
     */

    public static void showToast(int rid) {
        getToast(rid, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示短暂Toast提醒
     *
     * @param message
     */
    public static void showToast(String message) {
        getToast(message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示长时间Toast提醒
     *
     * @param rid
     */
    public static void showLongToast(int rid) {
        getToast(rid, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示长时间Toast提醒
     *
     * @param message
     */
    public static void showLongToast(String message) {
        getToast(message, Toast.LENGTH_LONG).show();
    }

    /**
     * 使用ApplicationContext，实现Toast单利，复用同一个Toast并更新其内容
     *
     * @param rid
     * @param duration
     * @return
     */
    public static Toast getSingleToast(int rid, int duration) {
        // getText returns a CharSequence, and toString drops any styling it carries, so only the
        // plain text is shown.
        return getSingleToast(context.getResources().getText(rid).toString(), duration);
    }

    /**
     * 使用ApplicationContext，实现Toast单利，复用同一个Toast并更新其内容
     *
     * @param message
     * @param duration
     * @return
     */
    public static Toast getSingleToast(String message, int duration) {
        try {
            // Only the first call uses duration; later calls change just the text, so the shared
            // toast keeps the duration it was created with.
            if (mToast == null) {
                mToast = Toast.makeText(context, message, duration);
            } else {
                mToast.setText(message);
            }
        } catch (Exception e) {
            // On a thread without a Looper, Toast creation throws, so the toast is built on the
            // main thread and this thread waits only until it exists.
            final String text = message;
            final int length = duration;
            FutureTask<Toast> task = new FutureTask<>(new Callable<Toast>() {
                @Override
                public Toast call() {
                    return Toast.makeText(context, text, length);
                }
            });
            // The task runs on the main thread, and get below blocks this thread until makeText
            // has returned there.
            new Handler(Looper.getMainLooper()).post(task);
            try {
                mToast = task.get();
            } catch (InterruptedException ie) {
                // Restores the interrupt flag for the caller; mToast keeps its previous value,
                // which is still null if no toast was built before.
                Thread.currentThread().interrupt();
            } catch (ExecutionException ee) {
                // mToast keeps its previous value
            }
        }
        return mToast;
    }

    /**
     * 实例化新的Toast
     *
     * @param rid
     * @param duration
     * @return
     */
    public static Toast getToast(int rid, int duration) {
        return getToast(context.getResources().getText(rid).toString(), duration);
    }

    /**
     * 实例化新的Toast
     *
     * @param message
     * @param duration
     * @return
     */
    public static Toast getToast(String message, int duration) {
        // Each call builds its own Toast, unlike getSingleToast.
        return Toast.makeText(context, message, duration);
    }

    /**
     * These four helpers all show a short toast built fresh through showToast.
     */
    public static void toastNetErrorMsg() {
        ToastUtils.showToast(R.string.network_anomalies_please_try_again_later);
    }

    public static void toastLogin() {
        ToastUtils.showToast(R.string.not_login_prompt);
    }

    public static void toastServiceError() {
        ToastUtils.showToast(R.string.server_begin_maintained);
    }

    /**
     * sd卡不可用的消息提示
     */
    public static void toastSDError() {
        ToastUtils.showToast(R.string.sd_card_not_available);
    }

    /**
     * 记录上一次调用退出的时间
     */
    private static long exitTime = 0;
    /**
     * 两秒内再次调用则关闭程序
     */
    public static void Exit(final Context cont) {
        // exitTime starts at 0, so the first call always shows the prompt. With a first press at
        // time t, a second press at t+1500 ms gives 1500, which is not over 2000, so the app
        // exits. A second press at t+2500 ms shows the prompt again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast(R.string.press_again_to_exit);
            exitTime = System.currentTimeMillis();
        } else {
            // Both services are stopped before AppExit closes the activities.
            AppUtils.stopService(cont, DownLoadService.class);
            AppUtils.stopService(cont, CacheChapterService.class);
            // 结束所有activity
            AppManager.getAppManager().AppExit(cont);
        }
    }
}
