/*
 * Shares a web link to the WeChat Moments timeline. It follows the same path as the friend share:
 * store the listener, load the icon with Glide, build a webpage message with a shrunk thumbnail,
 * and send it through sendReq, which listens on EventBus for the result.
 */
package io.com.quabelix.easylib.share.sharestrategy;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import io.com.quabelix.easylib.callback.OnShareResultListener;
import io.com.quabelix.easylib.params.ShareParams;

/**
 * 微信朋友圈分享
 */
public class WeChatZoneDoShare extends WechatShareStrategy {

    public WeChatZoneDoShare(ShareParams shareParams) {
        super(shareParams);
    }

    @Override
    public <T> void requestShare(final T callBack) {
        // The callback must be an OnShareResultListener, or this cast throws before the icon is
        // requested.
        setOnResultCallbackListener((OnShareResultListener) callBack);
        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = mShareParams.getUrl();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = mShareParams.getArticleName();//分享的标题
                msg.description = mShareParams.getIntro();//分享的摘要
                setThumbImage(msg, resource);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "webpage" + System.currentTimeMillis();
                req.message = msg;
                // The timeline scene is the only field that differs from the friend-chat request.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;//分享到微信朋友圈
                sendReq(req);
            }
        };
        Glide.with(mShareParams.getActivity()).asBitmap().load(mShareParams.getIconUrl()).into(simpleTarget);
    }


    /**
     * Empty, so register codes 1 and 2 from the base constructor are ignored and the share is
     * still attempted.
     */
    @Override
    public void wechatRegisterResult(int code) {

    }
}
