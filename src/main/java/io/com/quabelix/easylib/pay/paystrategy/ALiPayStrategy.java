/*
 * Runs an Alipay payment and reports it as an integer code. doPay calls PayTask.payV2 with the
 * prepared order string on a ThreadManager worker, then sends the returned map to mHandler.
 * mHandler's handleMessage maps the SDK's resultStatus to a code for the PayCallBack given in the
 * constructor. mHandler is built with no Looper argument, so the strategy must be constructed on a
 * thread that has a Looper, and results are delivered on that thread.
 */
package io.com.quabelix.easylib.pay.paystrategy;

import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import io.com.quabelix.easylib.PayEasy;
import io.com.quabelix.easylib.manager.ThreadManager;
import io.com.quabelix.easylib.params.PayParams;
import io.com.quabelix.easylib.pay.ALiPayResult;

import java.util.Map;

/**
 * 阿里支付解析
 *
 * @des 调用支付宝支付的策略操作
 */
public class ALiPayStrategy extends BasePayStrategy {
    private static final int PAY_RESULT_MSG = 0;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PAY_RESULT_MSG:
                    ThreadManager.shutdown();
                    // The cast relies on msg.obj being the Map that doPay put there.
                    // getResultStatus must not return null, because a switch on a null String
                    // throws NullPointerException.
                    ALiPayResult payResult = new ALiPayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Worked mapping: 9000 gives 0, 4000 gives -1 and 6001 gives -2. The statuses
                    // 8000, 6002 and 6004 are passed on unchanged, and any other status becomes
                    // 6005.
                    switch (resultStatus) {
                        case "9000":
                            //支付成功
                            mOnPayResultListener.onPayCallBack(0);
                            break;
                        case "8000":
                            //支付结果确认中
                            mOnPayResultListener.onPayCallBack(8000);
                            break;
                        case "4000":
                            //支付失败
                            mOnPayResultListener.onPayCallBack(-1);
                            break;
                        case "6001":
                            //用户中途取消
                            mOnPayResultListener.onPayCallBack(-2);
                            break;
                        case "6002":
                            //网络连接出错
                            mOnPayResultListener.onPayCallBack(6002);
                            break;
                        case "6004":
                            //支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
                            mOnPayResultListener.onPayCallBack(6004);
                            break;
                        default:
                            //其他支付错误
                            mOnPayResultListener.onPayCallBack(6005);
                            break;
                    }
                    // With a null token this removes every pending message and callback on the
                    // handler, so nothing queued behind this result is handled.
                    mHandler.removeCallbacksAndMessages(null);
                    break;
            }
        }
    };

    public ALiPayStrategy(PayParams payParams, String prePayInfo, PayEasy.PayCallBack onPayResultListener) {
        super(payParams, prePayInfo, onPayResultListener);
    }

    @Override
    public void doPay() {
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mPayParams.getActivity());
                // payV2 blocks until the user leaves the Alipay flow, which is why it runs on the
                // worker and not on the handler's thread.
                Map<String, String> result = alipay.payV2(mPrePayInfo, true);
                Message msg = mHandler.obtainMessage();
                msg.what = PAY_RESULT_MSG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        });
    }
}
