/*
 * Shares a web link to a QQ friend. requestShare installs the caller's listener through the base
 * class and fills a Bundle with the title, summary, link and network image, using the article name
 * again as the app name. It then posts shareToQQ through ThreadManager's main handler, so the call
 * uses the base class's shared Tencent instance and IUiListener.
 */
package io.com.quabelix.easylib.share.sharestrategy;

import android.os.Bundle;

import io.com.quabelix.easylib.callback.OnShareResultListener;
import io.com.quabelix.easylib.manager.ThreadManager;
import io.com.quabelix.easylib.params.ShareParams;

/**
 * QQ好友分享
 */
public class QFriendsDoShare extends QqShareStrategy {

    private ShareParams mShareParams;

    public QFriendsDoShare(ShareParams shareParams) {
        super(shareParams);
        mShareParams = shareParams;
    }


    @Override
    public <T> void requestShare(final T callBack) {
        // The callback must be an OnShareResultListener; otherwise this cast throws
        // ClassCastException before anything is shared.
        setOnResultCallbackListener((OnShareResultListener) callBack);
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", mShareParams.getArticleName());
        bundle.putString("summary", mShareParams.getIntro());// 摘要
        bundle.putString("targetUrl", mShareParams.getUrl());// 内容地址
        bundle.putString("imageUrl", mShareParams.getIconUrl());// 网络图片地址
        bundle.putString("appName", mShareParams.getArticleName());// 来源地址，应用名称
        bundle.putInt("cflag", 0);
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                mTencent.shareToQQ(mShareParams.getActivity(), bundle, mUIUiListener);
            }
        });
    }


}
