/*
 * Recovers unfinished Google Play purchases in two stages and reports through one Boolean callback
 * whether any were found. First, purchase records saved to files go to GooglePayRecordValidator,
 * and its outcome becomes the default result. Then a fresh BillingClient queries in-app purchases
 * still owned and consumes them all. It reports true if any were consumed, the default if none
 * exist, or an error. Each branch that reaches the callback ends the billing connection first.
 */
package com.ew.intl.order;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.ew.intl.bean.GooglePayInfo;
import com.ew.intl.google.GooglePayClient;
import com.ew.intl.google.GooglePayRecordValidator;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.util.CollectionUtils;
import com.ew.intl.util.Logger;

import java.util.List;

class GoogleOrderHandler extends OrderHandler {

    private static final String TAG = Logger.makeLogTag("GoogleOrderHandler");

    @Override
    public void handleOrder(final Activity activity, final Callback<Boolean> onResult) {
        // The raw SimpleCallback hands back an Object, which is cast to the Boolean that
        // checkOldVersionRecords passes.
        checkOldVersionRecords(activity, new SimpleCallback() {
            @Override
            public void callback(Object o) {
                handleResult((Boolean) o);
            }

            public void handleResult(Boolean aBoolean) {
                // The file-record outcome is carried through as the default. If the store has no
                // unconsumed purchases, the final answer still says whether saved records were
                // validated.
                queryAndConsumeRecords(activity, aBoolean, onResult);
            }
        });
    }

    private static void checkOldVersionRecords(Activity activity, final SimpleCallback<Boolean> onDone) {
        // With no saved records, this step reports false and skips validation.
        List<GooglePayInfo> records = GooglePayRecordValidator.getRecordsFromFiles();
        if (CollectionUtils.isEmpty(records)) {
            if (onDone != null) {
                onDone.callback(false);
            }
            return;
        }
        Logger.d(TAG, "checkOldVersionRecords found records: " + records);
        // A validation success reports true and an error reports false; either way the store query
        // still follows.
        GooglePayRecordValidator.validateGooglePay(activity, records, true, new Callback<GooglePayInfo>() {
            @Override
            public void onSuccess(GooglePayInfo googlePayInfo) {
                handleValidated(googlePayInfo);
            }

            public void handleValidated(GooglePayInfo googlePayInfo) {
                if (onDone != null) {
                    onDone.callback(true);
                }
            }

            @Override
            public void onError(ExError error) {
                if (onDone != null) {
                    onDone.callback(false);
                }
            }
        });
    }

    /**
     * defaultResult is the answer when the query finds nothing to consume; finding and consuming
     * purchases overrides it with true.
     */
    static void queryAndConsumeRecords(Activity activity,
                                              final boolean defaultResult,
                                              final Callback<Boolean> callback) {
        final BillingClient billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

                    }
                })
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The setup result is not checked here; the query's own result decides what
                // happens next.
                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                        // A non-OK query becomes error -3002, with the response code and debug
                        // message as its text.
                        if (!isBillingOk(result)) {
                            endBillingConnection(billingClient);
                            if (callback != null) {
                                callback.onError(new ExError(-3002, formatResult(result)));
                            }
                            return;
                        }
                        if (CollectionUtils.isEmpty(purchases)) {
                            endBillingConnection(billingClient);
                            if (callback != null) {
                                callback.onSuccess(defaultResult);
                            }
                            return;
                        }
                        Logger.w(TAG, "queryAndConsumeRecords found unconsumed records: " + purchases);
                        // All unconsumed purchases are consumed in one batch; success reports true
                        // whatever the default was.
                        GooglePayClient.consumeAllRecords(billingClient, purchases, new Callback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Logger.d(TAG, "queryAndConsumeRecords all records consumed");
                                endBillingConnection(billingClient);
                                if (callback != null) {
                                    callback.onSuccess(true);
                                }
                            }

                            @Override
                            public void onError(ExError error) {
                                Logger.w(TAG, "queryAndConsumeRecords all records consumed with error: " + error);
                                endBillingConnection(billingClient);
                                if (callback != null) {
                                    callback.onError(error);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger.w(TAG, "queryAndConsumeRecords onBillingServiceDisconnected");
            }
        });
    }

    /**
     * Exceptions from endConnection are swallowed so that tearing down the client can't stop the
     * callback that follows it.
     */
    private static void endBillingConnection(BillingClient client) {
        Logger.d(TAG, "endConnection");
        if (client != null) {
            try {
                client.endConnection();
            } catch (Exception e) {
                // Ignored
            }
        }
    }

    /**
     * Builds error text as the response code in brackets followed by the debug message: code 6
     * with message "Error" gives "[6]Error". A null result gives "unknown".
     */
    private static String formatResult(BillingResult result) {
        if (result == null) {
            return "unknown";
        }
        return "[" + result.getResponseCode() + "]" + result.getDebugMessage();
    }

    /**
     * Only response code OK counts as success; a null result counts as failure.
     */
    private static boolean isBillingOk(BillingResult result) {
        if (result == null) {
            return false;
        }
        return result.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }
}
