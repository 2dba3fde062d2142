/*
 * Runs the user-facing check for unfinished store orders. It validates the activity, applies a
 * cooldown, asks the user to confirm, then delegates to a store-specific OrderHandler while a
 * loading indicator shows. Two flags on the shared instance gate the flow: processing blocks a
 * second query while one runs, and inCooldown refuses new checks for 60 seconds after a query
 * completes. Results reach the caller through notifyResult, which can clear processing, start the
 * cooldown and post the result to the UI thread. withDialog decides whether an outcome is also
 * shown in a dialog before the callback fires.
 */
package com.ew.intl.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.CountDownTimer;

import com.ew.intl.context.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.Result;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.ui.activity.BaseActivity;
import com.ew.intl.ui.view.LoadingManager;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.Logger;
import com.ew.intl.util.ResourceUtil;

public class OrderHelper {

    private static final String TAG = Logger.makeLogTag("OrderHelper");

    /**
     * Format argument passed with the later-tip string resource.
     */
    private static final int LATER_TIP_ARG = 1;

    private static volatile OrderHelper instance;

    /**
     * True for 60 seconds after a completed query; while it is set, checkUnhandledOrders refuses
     * to start a new check.
     */
    private boolean inCooldown;
    /**
     * True from the start of a query until notifyResult runs with cooldown set, which blocks
     * overlapping queries.
     */
    private boolean processing;

    private CountDownTimer countDownTimer;

    private OrderHelper() {
    }

    public static OrderHelper getInstance() {
        if (instance == null) {
            synchronized (OrderHelper.class) {
                if (instance == null) {
                    instance = new OrderHelper();
                }
            }
        }
        return instance;
    }

    public void checkUnhandledOrders(final Activity activity, final boolean withDialog, final SimpleCallback<Result<Void>> callback) {
        // An invalid activity fails at once, with no dialogs and no cooldown.
        if (!SdkUtils.isActivityValid(activity)) {
            Logger.w(TAG, "Invalid Activity: " + activity);
            notifyResult(callback, new Result<Void>(null, 0, false,
                    getString("ew_tips"), "Invalid Activity"), false);
            return;
        }

        final String title = getString("ew_check_unhandled_order_title");
        // During cooldown the check is refused with a failed result, and the cooldown is not
        // restarted.
        if (inCooldown) {
            final String tip = getString("ew_check_unhandled_order_later_tip", LATER_TIP_ARG);
            if (withDialog) {
                SDKDialog.showTitledOkDialog(activity, title, tip,
                        getString("ew_sure"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                notifyResult(callback, new Result<Void>(null, 0, false, title, tip), false);
                            }
                        });
            } else {
                notifyResult(callback, new Result<Void>(null, 0, false, title, tip), false);
            }
            return;
        }

        final String tip = getString("ew_check_unhandled_order_tip");
        // The confirmation dialog is shown even when withDialog is false. The first listener
        // cancels with a failed result and no cooldown; the second starts the query.
        SDKDialog.showTwoButtonDialog(activity, title, tip, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        notifyResult(callback, new Result<Void>(null, 0, false, title, tip), false);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        queryUnhandledOrders(activity, withDialog, callback);
                    }
                });
    }

    private void queryUnhandledOrders(final Activity activity, final boolean withDialog, final SimpleCallback<Result<Void>> callback) {
        // A repeated request while a query runs returns without calling its callback, so only the
        // first caller gets a result.
        if (processing) {
            Logger.w(TAG, "正在处理, 请勿重复...");
            return;
        }
        processing = true;
        showLoading(activity);

        // A new handler is created for each query, so per-query state such as
        // OneStoreOrderHandler's flag starts fresh.
        createOrderHandler().handleOrder(activity, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                handleCheckResult(aBoolean);
            }

            public void handleCheckResult(Boolean aBoolean) {
                hideLoading(activity);
                // true means the handler found and dealt with pending orders, so the finish
                // strings are used; false picks the no-unhandled-order strings. Either way the
                // result counts as success and the cooldown starts.
                final String title = getString(aBoolean ?
                        "ew_check_unhandled_order_finish_title" : "ew_no_unhandled_order_title");
                final String tip = getString(aBoolean ?
                        "ew_check_unhandled_order_finish_tip" : "ew_no_unhandled_order_tip");
                if (withDialog) {
                    SDKDialog.showTitledOkDialog(activity, title,
                            tip, getString("ew_sure"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    notifyResult(callback, new Result<Void>(null, 0, true, title, tip), true);
                                }
                            });
                } else {
                    notifyResult(callback, new Result<Void>(null, 0, true, title, tip), true);
                }
            }

            @Override
            public void onError(ExError error) {
                hideLoading(activity);
                final String title = getString("ew_check_unhandled_order_title");
                // The handler's error message fills the failure tip. The result is a failure, but
                // it still clears processing and starts the cooldown.
                final String tip = getString("ew_check_unhandled_order_fail", error.getMsg());
                if (withDialog) {
                    SDKDialog.showTitledOkDialog(activity, title,
                            tip, getString("ew_sure"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    notifyResult(callback, new Result<Void>(null, 0, false, title, tip), true);
                                }
                            });
                } else {
                    notifyResult(callback, new Result<Void>(null, 0, false, title, tip), true);
                }
            }
        });
    }

    /**
     * One timer is reused: a running countdown is cancelled and restarted, so each completed query
     * resets the cooldown to a full 60 seconds (60 * 1000 ms). It ticks every 1000 ms with no work
     * per tick.
     */
    private void startCooldown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            inCooldown = false;
        }

        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Clears the flag when the countdown runs out. CountDownTimer.cancel does not
                    // call onFinish, which is why startCooldown clears the flag itself.
                    inCooldown = false;
                    Logger.w(TAG, "Countdown onFinish");
                }
            };
        }

        inCooldown = true;
        countDownTimer.start();
    }


    private OrderHandler createOrderHandler() {
        // The store is chosen per query: OneStoreOrderHandler when SdkUtils reports it available,
        // otherwise GoogleOrderHandler.
        return SdkUtils.isOneStoreAvailable() ? new OneStoreOrderHandler() : new GoogleOrderHandler();
    }

    /**
     * Flags are updated on the calling thread before the callback is posted, so they are already
     * cleared when the caller sees the result. Only calls with cooldown set clear processing.
     */
    private void notifyResult(final SimpleCallback<Result<Void>> callback, final Result<Void> result, boolean cooldown) {
        if (cooldown) {
            processing = false;
            startCooldown();
        }
        if (callback != null) {
            // The callback always runs on the UI thread, whichever thread the result arrived on.
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.callback(result);
                }
            });
        }
    }


    private String getString(String name) {
        return ResourceUtil.getString(SdkUtils.getContext(), name);
    }

    /**
     * Calls with format arguments resolve to this overload; a call with only a name resolves to
     * the one above.
     */
    private String getString(String name, Object... args) {
        return ResourceUtil.getFormatString(SdkUtils.getContext(), name, args);
    }

    /**
     * Activities derived from BaseActivity use their own loading view, and others use the shared
     * LoadingManager. Nothing is shown for an invalid activity.
     */
    private static void showLoading(Activity activity) {
        if (SdkUtils.isActivityValid(activity)) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showLoading();
            } else {
                LoadingManager.getInstance().show(activity);
            }
        }
    }

    /**
     * Mirrors showLoading, so the kind of indicator that was shown is the one hidden.
     */
    private static void hideLoading(Activity activity) {
        if (SdkUtils.isActivityValid(activity)) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).hideLoading();
            } else {
                LoadingManager.getInstance().hide();
            }
        }
    }
}
