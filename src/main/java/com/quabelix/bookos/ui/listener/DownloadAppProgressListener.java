package com.quabelix.bookos.ui.listener;

import java.io.File;

/**
 * Callbacks for one app download; onComplete receives the downloaded file and onFail a message.
 */
public interface DownloadAppProgressListener {

    /**
     * 准备下载
     */
    void onPrepare();

    /**
     * 下载进度
     *
     * @param progress
     */
    void onProgress(int progress);

    /**
     * 下载失败处理
     *
     * @param message
     */
    void onFail(String message);

    /**
     * 下载完成
     *
     * @param file
     */
    void onComplete(File file);
}
