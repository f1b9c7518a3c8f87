/*
 * Single operation that every payment strategy implements to start its payment.
 */
package io.com.quabelix.easylib.pay.paystrategy;

/**
 * 支付操作
 */
public interface PayStrategyInterface {
    void doPay();
}
