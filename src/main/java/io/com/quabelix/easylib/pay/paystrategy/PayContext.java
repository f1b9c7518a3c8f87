/*
 * Wraps one payment strategy; pay runs its doPay and does nothing when the strategy is null.
 */
package io.com.quabelix.easylib.pay.paystrategy;

public class PayContext {
    private PayStrategyInterface mStrategy;

    public PayContext(PayStrategyInterface strategy) {
        this.mStrategy = strategy;
    }

    public void pay() {
        if (mStrategy != null) {
            mStrategy.doPay();
        }
    }
}
