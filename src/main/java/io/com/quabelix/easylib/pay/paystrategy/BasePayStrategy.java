/*
 * Holds the payment parameters, the prepared order string and the result callback that a concrete
 * payment strategy needs, and leaves doPay to subclasses.
 */
package io.com.quabelix.easylib.pay.paystrategy;

import io.com.quabelix.easylib.PayEasy;
import io.com.quabelix.easylib.params.PayParams;

/**
 * 基础支付，执行支付的策略实现
 */
public abstract class BasePayStrategy implements PayStrategyInterface {
    protected PayParams mPayParams;
    protected String mPrePayInfo;
    protected PayEasy.PayCallBack mOnPayResultListener;

    public BasePayStrategy(PayParams payParams, String prePayInfo, PayEasy.PayCallBack onPayResultListener) {
        mPayParams = payParams;
        mPrePayInfo = prePayInfo;
        mOnPayResultListener = onPayResultListener;
    }
}
