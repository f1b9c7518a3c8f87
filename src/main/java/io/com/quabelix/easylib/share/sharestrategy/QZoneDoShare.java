/*
 * Shares a web link to Qzone through the same shared Tencent instance and IUiListener as the QQ
 * friend share. It builds its Bundle from the inherited share parameters and posts shareToQzone
 * through ThreadManager's main handler.
 */
package io.com.quabelix.easylib.share.sharestrategy;

import android.os.Bundle;

import io.com.quabelix.easylib.callback.OnShareResultListener;
import io.com.quabelix.easylib.manager.ThreadManager;
import io.com.quabelix.easylib.params.ShareParams;

import java.util.ArrayList;

/**
 * QQ空间好友分享
 */
public class QZoneDoShare extends QqShareStrategy {

    public QZoneDoShare(ShareParams shareParams) {
        super(shareParams);
    }

    /**
     * 分享回调
     *
     * @param callBack 自定义的分享监听器回调
     */
    @Override
    public <T> void requestShare(final T callBack) {
        setOnResultCallbackListener((OnShareResultListener) callBack);

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", mShareParams.getArticleName());//必填
        params.putString("summary", mShareParams.getIntro());//选填
        params.putString("targetUrl", mShareParams.getUrl());//必填

        ArrayList<String> imageUrl = new ArrayList<String>();
        imageUrl.add(mShareParams.getIconUrl());
        params.putString("imageUrl", mShareParams.getIconUrl());
        // A Bundle keeps one value per key, so this list replaces the string just stored under
        // imageUrl, and Qzone receives the single icon URL as a list.
        params.putStringArrayList("imageUrl", imageUrl);

        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The post runs later, and a null shared Tencent instance turns the share into a
                // silent no-op.
                if (mTencent != null) {
                    mTencent.shareToQzone(mShareParams.getActivity(), params, mUIUiListener);
                }
            }
        });
    }

}
