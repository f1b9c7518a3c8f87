package com.quabelix.bookos.ui.activity;

import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseBindingWebViewActivity;
import com.quabelix.bookos.databinding.ActivityPushBinding;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;

import io.com.quabelix.easylib.PayEasy;
import io.com.quabelix.easylib.bean.EventMessage;
import io.com.quabelix.easylib.params.PayParams;

import org.greenrobot.eventbus.EventBus;

/**
 * 充值/支付页: the web pay page (extra "url", e.g. .../app/pay?vip=N) with the "demo" bridge the
 * page calls to pay with Alipay or WeChat through PayEasy. Whatever a payment returns, EventMessage
 * 23 goes out so the account balance and the coupon list reload.
 */
public class PayAboutActivity extends BaseBindingWebViewActivity {
    private static final String TAG = "PayAboutActivity";

    /**
     * Used only when the WeChat pay info from the server carries no appid.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    @Override
    public ViewBinding getViewBinding() {
        return ActivityPushBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        super.initData();
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void addJavaScriptInterface() {
        // 把一个接口对象添加到js的全局对象window中,
        // 这样就可以使用window.demo了
        // 再通过demo就能调用java方法
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void loadData() {
                mHandler.post(new Runnable() {
                    public void run() {
                        try {
                            webView.loadUrl("javascript:waves(" + UrlUtils.makeJsonText() + ")");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void refresh() {
                mHandler.post(new Runnable() {
                    public void run() {
                        webView.reload();
                    }
                });
            }

            @JavascriptInterface
            public void alert(final String message) {
                mHandler.post(new Runnable() {
                    public void run() {
                        ToastUtils.showToast(message);
                    }
                });
            }

            @JavascriptInterface
            public void finishCurActivty() {
                mHandler.post(new Runnable() {
                    public void run() {
                        finish();
                    }
                });
            }

            /**
             * 支付宝支付
             *
             * @param orderInfo the signed order string the server made for this recharge
             */
            @JavascriptInterface
            public void alipay(final String orderInfo) {
                // The Alipay strategy builds its Handler on the calling thread, so it must be
                // started on the main thread, not on the bridge's thread.
                mHandler.post(new Runnable() {
                    public void run() {
                        Log.d(TAG, "alipay");
                        PayEasy.getInstance(new PayParams.Builder(PayAboutActivity.this).build())
                                .aliPay(orderInfo, mPayCallBack);
                    }
                });
            }

            /**
             * 微信支付
             *
             * @param payInfo the server's JSON for the WeChat pay request
             */
            @JavascriptInterface
            public void wxpay(final String payInfo) {
                mHandler.post(new Runnable() {
                    public void run() {
                        Log.d(TAG, "wxpay");
                        PayEasy.getInstance(new PayParams.Builder(PayAboutActivity.this)
                                .weChatAppId(WECHAT_APP_ID)
                                .build())
                                .weChatPay(payInfo, mPayCallBack);
                    }
                });
            }
        }, "demo");
    }

    /**
     * Tells the user how the payment went and posts EventMessage 23 for every answer, since even a
     * pending or failed payment may have changed the balance or used a coupon. Only a paid order
     * reloads the page.
     */
    private final PayEasy.PayCallBack mPayCallBack = new PayEasy.PayCallBack() {
        @Override
        public void onPayCallBack(int code) {
            Log.d(TAG, "onPayCallBack: " + code);
            switch (code) {
                case PayEasy.PAY_SUCCESS:
                    ToastUtils.showToast("支付成功");
                    break;
                case PayEasy.PAY_CANCEL:
                    ToastUtils.showToast("支付已取消");
                    break;
                case PayEasy.PAY_WAITING:
                    ToastUtils.showToast("支付结果确认中");
                    break;
                case PayEasy.WECHAT_NOT_INSTALLED:
                    ToastUtils.showToast("未安装微信程序");
                    break;
                case PayEasy.WECHAT_NOT_SUPPORTED:
                    ToastUtils.showToast("微信版本过低");
                    break;
                default:
                    ToastUtils.showToast(R.string.payment_failed);
                    break;
            }
            EventBus.getDefault().post(new EventMessage(23, code));
            if (code == PayEasy.PAY_SUCCESS && !isFinishing()) {
                webView.reload();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(PayAboutActivity.class);
    }
}
