/*
 * Package-private entry that forwards SKU detail queries unchanged to
 * OneStorePayClient.queryProductList, which opens its own short-lived store connection.
 */
package com.ew.intl.onestore;

import android.app.Activity;

import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.SimpleCallback;

import java.util.List;

class SkuQueryHelper {

    static void querySkuDetails(Activity activity, List<String> idList, SimpleCallback<List<EwSkuDetails>> callback) {
        OneStorePayClient.queryProductList(activity, idList, callback);
    }

}
