package io.com.quabelix.easylib.callback;

/**
 * 分享结果回调
 * <p>
 * ShareEasy calls onShareInfoRequestStart once, before the share is handed to its strategy; the
 * strategies then report at most one of success, cancel or failure.
 */
public interface OnShareResultListener {

    /**
     * 开始请求分享
     */
    void onShareInfoRequestStart();

    /**
     * 分享成功
     */
    void onShareSuccess();

    /**
     * 分享取消
     */
    void onShareCancel();

    /**
     * 分享失败
     *
     * @param errCode the platform's error code (WeChat -4/-5, the QQ UiError code, 0 for Weibo),
     *                or ShareEasy.SHARE_WAY_ERROR when no platform was chosen
     */
    void onShareFailure(int errCode);
}
