package io.com.quabelix.easylib;

import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.com.quabelix.easylib.params.PayParams;
import io.com.quabelix.easylib.pay.paystrategy.ALiPayStrategy;
import io.com.quabelix.easylib.pay.paystrategy.BasePayStrategy;
import io.com.quabelix.easylib.pay.paystrategy.PayContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付入口: runs an Alipay or a WeChat payment with the order the server prepared, and reports
 * one result code to the PayCallBack.
 * <p>
 * Codes: 0 paid, -1 failed, -2 cancelled, 8000 sent and waiting for confirmation (the server knows
 * the outcome); Alipay adds 6002 network error, 6004 unknown, 6005 other error; WeChat adds 1 not
 * installed, 2 version too old, 3 pay info unreadable. Only 0 means the money was paid.
 * <p>
 * Both methods must be called on the main thread: the Alipay strategy builds its Handler on the
 * calling thread's Looper and answers there.
 */
public class PayEasy {

    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAILURE = -1;
    public static final int PAY_CANCEL = -2;
    public static final int PAY_WAITING = 8000;
    public static final int WECHAT_NOT_INSTALLED = 1;
    public static final int WECHAT_NOT_SUPPORTED = 2;
    public static final int PAY_INFO_ERROR = 3;

    /**
     * 支付结果回调
     */
    public interface PayCallBack {
        void onPayCallBack(int code);
    }

    private final PayParams mPayParams;

    private PayEasy(PayParams payParams) {
        mPayParams = payParams;
    }

    /**
     * A new object for every payment, since each carries its own params.
     */
    public static PayEasy getInstance(PayParams payParams) {
        return new PayEasy(payParams);
    }

    /**
     * 支付宝支付
     *
     * @param orderInfo the signed order string the server made for PayTask.payV2
     */
    public void aliPay(String orderInfo, PayCallBack callBack) {
        new PayContext(new ALiPayStrategy(mPayParams, orderInfo, callBack)).pay();
    }

    /**
     * 微信支付
     *
     * @param payInfo the server's JSON for the WeChat pay request: appid, partnerid, prepayid,
     *                package, noncestr, timestamp, sign
     */
    public void weChatPay(String payInfo, PayCallBack callBack) {
        new PayContext(new WeChatPayStrategy(mPayParams, payInfo, callBack)).pay();
    }

    /**
     * 微信支付策略: builds a PayReq from the server's JSON and sends it through the WeChat SDK.
     * WeChat answers in its own WXPayEntryActivity, so a sent request reports PAY_WAITING.
     */
    private static class WeChatPayStrategy extends BasePayStrategy {

        WeChatPayStrategy(PayParams payParams, String prePayInfo, PayCallBack onPayResultListener) {
            super(payParams, prePayInfo, onPayResultListener);
        }

        @Override
        public void doPay() {
            PayReq req = new PayReq();
            try {
                JSONObject json = new JSONObject(mPrePayInfo);
                req.appId = json.optString("appid", mPayParams.getWeChatAppId());
                req.partnerId = json.optString("partnerid");
                req.prepayId = json.optString("prepayid");
                req.packageValue = json.optString("package", "Sign=WXPay");
                req.nonceStr = json.optString("noncestr");
                req.timeStamp = json.optString("timestamp");
                req.sign = json.optString("sign");
            } catch (JSONException | NullPointerException e) {
                mOnPayResultListener.onPayCallBack(PAY_INFO_ERROR);
                return;
            }
            if (TextUtils.isEmpty(req.appId) || TextUtils.isEmpty(req.prepayId)) {
                mOnPayResultListener.onPayCallBack(PAY_INFO_ERROR);
                return;
            }

            IWXAPI api = WXAPIFactory.createWXAPI(mPayParams.getActivity(), req.appId, true);
            if (!api.isWXAppInstalled()) {
                mOnPayResultListener.onPayCallBack(WECHAT_NOT_INSTALLED);
                return;
            }
            if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
                mOnPayResultListener.onPayCallBack(WECHAT_NOT_SUPPORTED);
                return;
            }
            api.registerApp(req.appId);
            if (api.sendReq(req)) {
                mOnPayResultListener.onPayCallBack(PAY_WAITING);
            } else {
                mOnPayResultListener.onPayCallBack(PAY_FAILURE);
            }
        }
    }
}
