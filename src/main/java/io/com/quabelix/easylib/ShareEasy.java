package io.com.quabelix.easylib;

import io.com.quabelix.easylib.callback.OnShareResultListener;
import io.com.quabelix.easylib.params.ShareParams;
import io.com.quabelix.easylib.share.sharestrategy.QFriendsDoShare;
import io.com.quabelix.easylib.share.sharestrategy.QZoneDoShare;
import io.com.quabelix.easylib.share.sharestrategy.ShareStrategyInterface;
import io.com.quabelix.easylib.share.sharestrategy.SinaDoShare;
import io.com.quabelix.easylib.share.sharestrategy.WeChatFriendsDoShare;
import io.com.quabelix.easylib.share.sharestrategy.WeChatZoneDoShare;

/**
 * 分享入口: picks the strategy for the ShareParams' ShareWay and runs it.
 * <p>
 * getInstance builds a new object each call, since every share carries its own params.
 */
public class ShareEasy {

    /**
     * Handed to onShareFailure when the params name no ShareWay.
     */
    public static final int SHARE_WAY_ERROR = -1;

    private final ShareParams mShareParams;

    private ShareEasy(ShareParams shareParams) {
        mShareParams = shareParams;
    }

    public static ShareEasy getInstance(ShareParams shareParams) {
        return new ShareEasy(shareParams);
    }

    /**
     * Tells the listener the request starts, then hands it to the strategy of the chosen
     * platform; the strategy reports the outcome. Without a ShareWay the listener hears
     * onShareFailure(SHARE_WAY_ERROR) and nothing is shared.
     */
    public void requestShareInfo(OnShareResultListener listener) {
        listener.onShareInfoRequestStart();
        ShareStrategyInterface strategy = createStrategy();
        if (strategy == null) {
            listener.onShareFailure(SHARE_WAY_ERROR);
            return;
        }
        strategy.requestShare(listener);
    }

    private ShareStrategyInterface createStrategy() {
        if (mShareParams.getShareWay() == null) {
            return null;
        }
        switch (mShareParams.getShareWay()) {
            case WeChatFriends:
                return new WeChatFriendsDoShare(mShareParams);
            case WeChatZone:
                return new WeChatZoneDoShare(mShareParams);
            case QFriends:
                return new QFriendsDoShare(mShareParams);
            case QZone:
                return new QZoneDoShare(mShareParams);
            case XinLangZone:
                return new SinaDoShare(mShareParams);
            default:
                return null;
        }
    }
}
