/*
 * Shares a web link to a WeChat friend chat. requestShare stores the caller's listener in the base
 * class and loads the icon with Glide. When the bitmap arrives, it builds a webpage message with
 * the title, intro and a thumbnail shrunk under 32 KB. It then sends the message with the session
 * scene through the base class's sendReq, which waits on EventBus for WeChat's answer.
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
 * 微信好友分享
 */
public class WeChatFriendsDoShare extends WechatShareStrategy {

    public WeChatFriendsDoShare(ShareParams shareParams) {
        super(shareParams);
    }

    @Override
    public <T> void requestShare(T callBack) {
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
                // The millisecond timestamp gives shares sent at different moments different
                // transaction strings.
                req.transaction = "webpage" + System.currentTimeMillis();
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;//分享到微信好友

                sendReq(req);
            }
        };
        // If Glide cannot load the icon, onResourceReady never runs and no request reaches WeChat.
        Glide.with(mShareParams.getActivity()).asBitmap().load(mShareParams.getIconUrl()).into(simpleTarget);
    }


    /**
     * Left empty, so a missing or too old WeChat reported by the base constructor does not stop
     * requestShare from trying.
     */
    @Override
    public void wechatRegisterResult(int code) {

    }


}
