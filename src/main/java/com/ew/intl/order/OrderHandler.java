/*
 * Per-store step that checks pending orders and reports a Boolean or an error.
 */
package com.ew.intl.order;

import android.app.Activity;

import com.ew.intl.open.Callback;

abstract class OrderHandler {

    abstract void handleOrder(Activity activity, Callback<Boolean> callback);

}
