/*
 * Base for the WeChat share strategies. The constructor creates an IWXAPI for the share's activity
 * and registers the app id when WeChat is installed and new enough; otherwise it reports code 1 or
 * 2 to wechatRegisterResult. Subclasses build a request, shrink its thumbnail with setThumbImage
 * and call sendReq. sendReq registers this object on the default EventBus only if WeChat accepted
 * the request. onEventMessage then turns the posted EventMessage code into a success, failure or
 * cancel call on the listener and unregisters.
 */
package io.com.quabelix.easylib.share.sharestrategy;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.com.quabelix.easylib.bean.EventMessage;
import io.com.quabelix.easylib.callback.OnShareResultListener;
import io.com.quabelix.easylib.params.ShareParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class WechatShareStrategy implements ShareStrategyInterface {
    public static final String WE_CHAT_SHARE_RESULT_ACTION = "COM.WE_CHAT.MM.OPEN.SDK.WE_CHAT_SHARE_RESULT_ACTION";
    public static final String WE_CHAT_SHARE_RESULT_EXTRA = "COM.WE_CHAT.MM.OPEN.SDK.WE_CHAT_SHARE_RESULT_EXTRA";
    public static final String WE_CHAT_SHARE_RESULT_AUTH_CODE = "COM.WE_CHAT.MM.OPEN.SDK.WE_CHAT_LOGIN_RESULT_AUTH_CODE";
    protected IWXAPI mIwxapi;
    protected ShareParams mShareParams;
    private Context mContext;
    private OnShareResultListener mOnShareResultListener;

    public WechatShareStrategy(ShareParams shareParams) {
        mShareParams = shareParams;
        this.mContext = shareParams.getActivity();
        // Calls the abstract wechatRegisterResult while the subclass is still being constructed.
        // EventBus registration waits for sendReq, so a share that is never sent (no WeChat, no
        // icon) leaves nothing registered.
        registerAppWechat();
    }

    /**
     * 未安装微信
     * 微信版本过低
     * 向微信注册app
     */
    public void registerAppWechat() {
        // Fields are still null during the constructor, so the API is created there, and a later
        // call of this public method reuses it.
        if (mIwxapi == null) {
            mIwxapi = WXAPIFactory.createWXAPI(mShareParams.getActivity(), mShareParams.getWechatAppId(), true);
        }
        // Both checks return before registerApp, so an absent or older WeChat is reported only
        // through the code.
        if (!mIwxapi.isWXAppInstalled()) {
            wechatRegisterResult(1);
            return;
        } else if (mIwxapi.getWXAppSupportAPI() < 570425345) {
            wechatRegisterResult(2);
            return;
        }
        mIwxapi.registerApp(mShareParams.getWechatAppId());
    }


    /** WeChat rejects thumbnail data over 32 KB, so the icon is halved until it fits. */
    protected static void setThumbImage(WXMediaMessage msg, Bitmap thumb) {
        msg.setThumbImage(thumb);
        // setThumbImage fills thumbData from the bitmap. Each pass halves both sides, so a 400x400
        // icon tries 200x200 and then 100x100, until the data fits in 32768 bytes or a side
        // reaches 1.
        while (msg.thumbData != null && msg.thumbData.length > 32 * 1024
                && thumb.getWidth() > 1 && thumb.getHeight() > 1) {
            thumb = Bitmap.createScaledBitmap(thumb, thumb.getWidth() / 2, thumb.getHeight() / 2, true);
            msg.setThumbImage(thumb);
        }
    }

    /** Hands the request to WeChat and, once WeChat has taken it, registers for its answer. */
    protected void sendReq(SendMessageToWX.Req req) {
        // EventBus refuses to register the same object twice, so each instance should have at most
        // one request waiting for its answer.
        if (mIwxapi.sendReq(req)) {
            //注册EventBus接收分享结果
            EventBus.getDefault().register(this);
        }
    }

    public void setOnResultCallbackListener(OnShareResultListener listener) {
        this.mOnShareResultListener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage message) {
        // Codes other than 0, -5, -4 and -2 call no listener method, but the object is still
        // unregistered below.
        switch (message.getCode()) {
            case 0:
                mOnShareResultListener.onShareSuccess();
                break;
            case -5:
                mOnShareResultListener.onShareFailure(-5);
                break;
            case -4:
                mOnShareResultListener.onShareFailure(-4);
                break;
            case -2:
                mOnShareResultListener.onShareCancel();
                break;
        }
        // 取消注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * 注册app时返回
     */
    public abstract void wechatRegisterResult(int code);
}
