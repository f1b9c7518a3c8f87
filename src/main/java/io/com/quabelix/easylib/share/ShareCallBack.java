/*
 * Callback for a share's outcome: completion with a code, an error, or a cancel.
 */
package io.com.quabelix.easylib.share;

/**
 * 分享结果回调
 */
public interface ShareCallBack {
    void onComplete(int code);

    void onError();

    void onCancel();

}
