/*
 * Holds a Billing Library purchase with two outcome flags, all set once in the constructor and
 * only read afterwards.
 */
package com.ew.intl.google;

import com.android.billingclient.api.Purchase;

/**
 * A purchase together with its validation and consumption outcome.
 */
public class PurchaseResult {

    private final Purchase purchase;
    private final boolean validateSuccess;
    private final boolean consumeSuccess;

    public PurchaseResult(Purchase purchase, boolean validateSuccess, boolean consumeSuccess) {
        this.purchase = purchase;
        this.validateSuccess = validateSuccess;
        this.consumeSuccess = consumeSuccess;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public boolean isValidateSuccess() {
        return validateSuccess;
    }

    public boolean isConsumeSuccess() {
        return consumeSuccess;
    }

    @Override
    public String toString() {
        // The purchase is inserted through its own toString without quotes, so this text is meant
        // for logs rather than for parsing as JSON.
        return "{" +
                "\"purchase\":" + purchase +
                ",\"validateSuccess\":" + validateSuccess +
                ",\"consumeSuccess\":" + consumeSuccess +
                '}';
    }
}
