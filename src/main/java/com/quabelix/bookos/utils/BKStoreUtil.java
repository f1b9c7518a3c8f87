package com.quabelix.bookos.utils;

import android.content.Context;
import android.os.Handler;

import com.quabelix.bookos.common.Constants;
import com.quabelix.bookos.manager.DataBaseManager;

import java.io.File;

/**
 * Shelf storage: removing a book and clearing the chapter and theme caches.
 */
public class BKStoreUtil {

    /** Message sent to the shelf's handler after a book was removed: 0 refreshes the shelf. */
    private static final int MSG_REFRESH = 0;

    private final Context mContext;
    private final Handler mHandler;

    private BKStoreUtil(Context context, Handler handler) {
        mContext = context.getApplicationContext();
        mHandler = handler;
    }

    /**
     * Each call gives a helper bound to this handler; nothing is kept between calls.
     *
     * @param handler told when a book was removed; may be null
     */
    public static BKStoreUtil getInstance(Context context, Handler handler) {
        return new BKStoreUtil(context, handler);
    }

    /**
     * Deletes every cached chapter file of every book. Blocking; call it off the main thread.
     */
    public void clearAllBookCache() {
        deleteContents(BookFileUtil.getBookRoot());
    }

    /**
     * Deletes the downloaded theme skins (ROOT_PATH/Theme). Blocking; call it off the main thread.
     */
    public void clearAllThemeCache() {
        deleteContents(new File(Constants.ROOT_PATH + "/Theme"));
    }

    /**
     * Takes a book off the shelf, then sends 0 (refresh) to the handler.
     *
     * @param deleteFile whether its cached chapter files are deleted too
     */
    public void deleteCurBook(String articleId, boolean deleteFile) {
        DataBaseManager.getInstance().deleteBookInfo(articleId);
        if (deleteFile) {
            File dir = BookFileUtil.getBookDir(articleId);
            deleteContents(dir);
            dir.delete();
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
