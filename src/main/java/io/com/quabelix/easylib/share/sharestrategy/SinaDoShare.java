/*
 * Shares a web page to Weibo. The constructor creates and registers an IWBAPI for the share's
 * activity. requestShare loads the icon with Glide and, once it is ready, builds a WebpageObject
 * with the title, intro, link and a compressed thumbnail, then sends it through that API. The
 * Weibo app's answer must be handed to the static doResultIntent, which gives it to
 * MyWbShareCallback, and that callback forwards success, error or cancel to the listener stored by
 * requestShare.
 */
package io.com.quabelix.easylib.share.sharestrategy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import io.com.quabelix.easylib.callback.OnShareResultListener;
import io.com.quabelix.easylib.params.ShareParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 新浪微博好友分享
 */
public class SinaDoShare implements ShareStrategyInterface {
    private ShareParams mShareParams;
    /**
     * Static because doResultIntent has no instance; results go to the listener set by the latest
     * requestShare. A result that arrives in a new process, before any requestShare, has no
     * listener and is dropped.
     */
    private static OnShareResultListener mOnShareResultListener;
    private static IWBAPI mWBAPI;

    public SinaDoShare(ShareParams shareParams) {
        mShareParams = shareParams;
        // Created again for every share with its own activity, which the Weibo app returns to;
        // a result that comes in before any share creates one in doResultIntent.
        mWBAPI = WBAPIFactory.createWBAPI(mShareParams.getActivity());
        mWBAPI.registerApp(mShareParams.getActivity(), new AuthInfo(mShareParams.getActivity(), shareParams.getSinaAppId(), shareParams.getSinaRedirectUrl(), shareParams.getScope()));
    }

    /**
     * 处理分享回调结果
     */
    public static void doResultIntent(Intent intent, Activity activity) {
        if (mWBAPI == null) {
            mWBAPI = WBAPIFactory.createWBAPI(activity);
        }
        // Each result gets a fresh MyWbShareCallback, which reads the static listener, so no
        // SinaDoShare instance is needed here.
        mWBAPI.doResultIntent(intent, new MyWbShareCallback());
    }


    @Override
    public <T> void requestShare(T callBack) {
        // Stored before the icon loads, so the asynchronous result can reach it even though
        // requestShare returns at once.
        mOnShareResultListener = (OnShareResultListener) callBack;
        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                //初始化指定消息
                WeiboMultiMessage message = new WeiboMultiMessage();
                WebpageObject webpageObject = getWebPageObj(resource);

                message.mediaObject = webpageObject;

                //发送消息
                mWBAPI.shareMessage(message, false);
            }
        };
        // Nothing is sent until Glide delivers the icon. SimpleTarget's failure hook is not
        // overridden, so a failed load sends no share and calls no listener.
        Glide.with(mShareParams.getActivity()).asBitmap().load(mShareParams.getIconUrl()).into(simpleTarget);

    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebPageObj(Bitmap bitmap) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = UUID.randomUUID().toString();
        mediaObject.title = mShareParams.getArticleName();
        mediaObject.description = mShareParams.getIntro();
        // Declared outside the try so that finally can close it even when compression throws.
        ByteArrayOutputStream baos = null;
        // 设置缩略图
        try {
            baos = new ByteArrayOutputStream();
            // Compresses the bitmap at JPEG quality 85; Weibo rejects thumbnail data over 32 KB,
            // so the icon is halved until it fits.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            // Worked case: an icon whose first JPEG is 90 KB is scaled to half its width and
            // height and recompressed, and halved again if it is still over 32768 bytes. Integer
            // halving ends the loop once either side reaches 1, even if the data is still too
            // large.
            while (baos.size() > 32 * 1024 && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            }
            // If compression throws, the exception is only printed and thumbData stays unset,
            // while the link fields below are still filled.
            mediaObject.thumbData = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        mediaObject.actionUrl = mShareParams.getUrl();
        mediaObject.defaultText = "Webpage 默认文案";
        return mediaObject;
    }

    /**
     * A static nested class, so doResultIntent can create it without any outer instance.
     */
    private static class MyWbShareCallback implements WbShareCallback {
        @Override
        public void onComplete() {
            if (mOnShareResultListener != null) {
                mOnShareResultListener.onShareSuccess();
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (mOnShareResultListener != null) {
                // The UiError detail is dropped, and every Weibo error is reported as failure code
                // 0.
                mOnShareResultListener.onShareFailure(0);
            }
        }

        @Override
        public void onCancel() {
            if (mOnShareResultListener != null) {
                mOnShareResultListener.onShareCancel();
            }
        }
    }
}
