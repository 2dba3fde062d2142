/*
 * Holds a Play Billing client together with the Activity it belongs to.
 */
package com.ew.intl.google;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;

/**
 * @brief google支付客户端的持有者
 */
public class GoogleBillingHolder {

    private BillingClient billingClient;
    private Activity activity;
}
