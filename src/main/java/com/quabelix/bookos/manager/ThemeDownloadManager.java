/*
 * Each instance carries one theme download from start to finish. showDownloadDialog optionally
 * shows a dialog and calls downloadTheme, which enqueues an OkHttp call. Its callbacks run on an
 * OkHttp background thread and stream the body into the temp file. Every dialog update, toast and
 * the final skin load is posted to the main thread through mHandler. mCall is shared with the
 * dialog's cancel listener, and mProgressDialog stays null when there is no live Activity, so
 * every dialog step checks for null first.
 */
package com.quabelix.bookos.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.skin.manager.listener.ILoaderListener;
import cn.skin.manager.loader.SkinManager;

import com.quabelix.bookos.R;
import com.quabelix.bookos.common.Constants;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.ui.dialog.ProgressBarDialog;
import com.quabelix.bookos.utils.ToastUtils;

import io.com.quabelix.easylib.bean.EventMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 主题下载: downloads a theme's .skin package with a progress dialog and applies it.
 * <p>
 * The file goes to ROOT_PATH/Theme/OSTheme&lt;themeName&gt;.skin, the path BookAboutPresenter
 * checks before asking for a download, so a theme is fetched only once. It is written to a .tmp
 * file first and renamed when complete, so a broken download never looks like a cached theme.
 * Once saved it is loaded through SkinManager: success stores the theme file, name and id, failure
 * resets them and deletes the file; then the detail page (event 4) and the main screen (event 3) restyle.
 */
public class ThemeDownloadManager {
    private static final String TAG = "ThemeDownloadManager";

    /**
     * One client is shared by every download, with 60-second connect and read timeouts.
     */
    private static final OkHttpClient sOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private final Context mContext;
    private final String mThemeName;
    private final String mThemeId;
    private final String mUrl;
    /**
     * OkHttp callbacks do not run on the main thread, so every dialog change, toast and skin load
     * in the callbacks is handed to this main-looper handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null when the context is not a live Activity; the download then runs without visible
     * progress.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Assigned just before enqueue; the cancel listener reads it, so a cancel before that point
     * has nothing to stop.
     */
    private Call mCall;

    private ThemeDownloadManager(Context context, String themeName, String themeId, String url) {
        this.mContext = context;
        this.mThemeName = themeName;
        this.mThemeId = themeId;
        this.mUrl = url;
    }

    /**
     * A new manager for every download.
     */
    public static ThemeDownloadManager getInstance(Context context, String themeName, String themeId, String url) {
        // Nothing is cached, so the call, the dialog and the theme fields of one download never
        // mix with another's.
        return new ThemeDownloadManager(context, themeName, themeId, url);
    }

    /**
     * Shows the progress dialog (only over an Activity that is not finishing) and starts the
     * download. Backing out of the dialog cancels the download.
     */
    public void showDownloadDialog() {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mProgressDialog = new ProgressBarDialog.Builder(mContext)
                    .setTitle("正在下载主题...")
                    .setMessage(mThemeName)
                    .setStyle(ProgressDialog.STYLE_HORIZONTAL)
                    .build()
                    .getProgressDialog();
            // Cancelling makes OkHttp end the call through onFailure or an IOException in
            // onResponse. Both see call.isCanceled() and skip the failure toast.
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mCall != null) {
                        mCall.cancel();
                    }
                }
            });
            mProgressDialog.show();
        }
        // Runs whether or not a dialog was shown.
        downloadTheme();
    }

    private String getThemePath() {
        return Constants.ROOT_PATH + "/Theme/" + "OSTheme" + mThemeName + ".skin";
    }

    private void downloadTheme() {
        // This path and the bad-URL path below fail directly on the calling thread instead of
        // posting through mHandler.
        if (TextUtils.isEmpty(mUrl)) {
            onDownloadFailed();
            return;
        }
        final File themeFile = new File(getThemePath());
        // A sibling of the final file, so the rename below stays within the same directory.
        final File tempFile = new File(themeFile.getPath() + ".tmp");
        Request request;
        try {
            request = new Request.Builder().url(mUrl).build();
        } catch (IllegalArgumentException e) {
            // Not an http(s) URL.
            onDownloadFailed();
            return;
        }
        mCall = sOkHttpClient.newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.d(TAG, "onFailure: " + e.getMessage());
                tempFile.delete();
                // A cancelled call was stopped on purpose, so only the temp file is cleaned up.
                if (!call.isCanceled()) {
                    postFailed();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // try-with-resources closes the body on every return and on exceptions.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        postFailed();
                        return;
                    }
                    File dir = themeFile.getParentFile();
                    // mkdirs is tried only when the Theme directory is missing; a false result
                    // means it could not be created.
                    if (dir != null && !dir.exists() && !dir.mkdirs()) {
                        postFailed();
                        return;
                    }
                    // contentLength is -1 when the server sends no length; total > 0 is then false
                    // and the progress bar never moves.
                    long total = body.contentLength();
                    long written = 0;
                    int lastProgress = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tempFile)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            written += len;
                            if (total > 0) {
                                // Long arithmetic avoids int overflow, e.g. written 4096 of total
                                // 8192 gives 409600 / 8192 = 50.
                                final int progress = (int) (written * 100 / total);
                                // A post goes out only when the whole percent changes, so a
                                // download queues at most about 101 progress updates.
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mProgressDialog != null) {
                                                mProgressDialog.setProgress(progress);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                    // An old copy is removed first, because File.renameTo can fail when the target
                    // already exists.
                    if (themeFile.exists()) {
                        themeFile.delete();
                    }
                    if (!tempFile.renameTo(themeFile)) {
                        tempFile.delete();
                        postFailed();
                        return;
                    }
                    // The skin is loaded only after the rename succeeds, so SkinManager never
                    // reads a partial file.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            setExternalSkin(themeFile.getAbsolutePath());
                        }
                    });
                } catch (IOException e) {
                    Log.d(TAG, "onResponse: " + e.getMessage());
                    tempFile.delete();
                    // A cancel during the read loop also surfaces here as an IOException.
                    if (!call.isCanceled()) {
                        postFailed();
                    }
                }
            }
        });
    }

    private void postFailed() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onDownloadFailed();
            }
        });
    }

    private void onDownloadFailed() {
        dismissDialog();
        ToastUtils.showToast("主题下载失败，请稍后重试");
    }

    private void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()
                && !(mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Applies the downloaded skin as BookAboutPresenter does for a cached one.
     */
    private void setExternalSkin(final String skinPath) {
        // The absolute path given to load is the same path saved as the theme file on success or
        // deleted on failure.
        SkinManager.getInstance().load(skinPath, new ILoaderListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                // The theme file, name and id are stored only after SkinManager reports the
                // package loaded.
                UserSharedPreferences.getInstance().setThemeFile(skinPath);
                UserSharedPreferences.getInstance().setThemeName(mThemeName);
                UserSharedPreferences.getInstance().setThemeId(mThemeId);
                ToastUtils.showToast(R.string.skin_switch_complete);
            }

            @Override
            public void onFailed() {
                // Not a skin package: drop it, so the next try downloads it again instead of
                // loading the same file from the cache.
                new File(skinPath).delete();
                UserSharedPreferences.getInstance().setThemeFile("");
                UserSharedPreferences.getInstance().setThemeName("");
                // The id is reset to "0", while the file and name are reset to empty strings.
                UserSharedPreferences.getInstance().setThemeId("0");
                ToastUtils.showToast(R.string.skin_switch_failure);
            }
        });
        // 刷新详情界面和主界面样式背景
        EventBus.getDefault().post(new EventMessage(4, null));
        EventBus.getDefault().post(new EventMessage(3, null));
    }
}
