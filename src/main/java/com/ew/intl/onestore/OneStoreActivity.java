/*
 * Runs one in-app purchase in a screen that has no content of its own and shows only dialogs.
 * navigate puts a PayConfig into the launch intent, and onCreate restores it from saved state or
 * from that intent, validates it and builds an OneStorePayClient. doPay hands the config to that
 * client. Its callback either shows a result dialog or reports straight to PayManager, depending
 * on the SdkConfigs pay-tips flag. Every outcome, including a bad config, ends in onPaySuccess or
 * onPayFailed, and both of them finish the activity.
 */
package com.ew.intl.onestore;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.ew.intl.context.PayManager;
import com.ew.intl.context.SdkConfigs;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.PayResult;
import com.ew.intl.ui.activity.BaseActivity;
import com.ew.intl.ui.view.DialogButton;
import com.ew.intl.util.StringUtils;

public class OneStoreActivity extends BaseActivity {
    private static final String PAY_CONFIG_KEY = "PayConfig";
    private static final String PAYING_KEY = "Paying";

    private PayConfig payConfig;
    private boolean paying;

    private OneStorePayClient payClient;


    /**
     * The config travels as an intent extra under PAY_CONFIG_KEY, and restoreState reads it back
     * with getParcelableExtra under the same key.
     */
    public static void navigate(Context context, PayConfig payConfig) {
        Intent intent = new Intent(context, OneStoreActivity.class);
        intent.putExtra(PAY_CONFIG_KEY, payConfig);
        SdkUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty FrameLayout is enough here because all user-visible output goes through
        // dialogs.
        setContentView(new FrameLayout(this));

        // restoreState must run before startPay, because startPay reads payConfig.
        restoreState(savedInstanceState);
        startPay();
    }

    /**
     * Saved state takes precedence over the launch intent. On a fresh launch, paying starts as
     * false.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            payConfig = savedInstanceState.getParcelable(PAY_CONFIG_KEY);
            paying = savedInstanceState.getBoolean(PAYING_KEY);
        } else {
            payConfig = getIntent().getParcelableExtra(PAY_CONFIG_KEY);
            paying = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in restoreState.
        outState.putParcelable(PAY_CONFIG_KEY, payConfig);
        outState.putBoolean(PAYING_KEY, paying);

        super.onSaveInstanceState(outState);
    }

    /**
     * Checks run in order: a missing config first, then an empty server id. On either failure
     * payClient stays null and the error dialog's close button reports the failure through
     * onPayFailed, so the caller still receives an outcome.
     */
    private void startPay() {
        if (payConfig == null) {
            showError(getString("ew_error_param_wrong"));
            return;
        }
        if (StringUtils.isEmpty(payConfig.getServerId())) {
            showError(getString("ew_server_id_null"));
            return;
        }
        payClient = new OneStorePayClient(OneStoreActivity.this);
        beginPay();
    }

    private void beginPay() {
        doPay();
    }

    private void doPay() {
        payClient.doPay(payConfig, new Callback<PayResult>() {
            @Override
            public void onSuccess(PayResult result) {
                // With the tips flag on, the success result is reported only after the user
                // presses the close button. With it off, the result is reported immediately.
                if (SdkConfigs.loadInstance(SdkUtils.getContext()).getShowPayTipsDialog()) {
                    showDialogWithButton(
                            getString("ew_pay_finished_title"),
                            getString("ew_pay_finished"),
                            getString("ew_close"),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    onPaySuccess(result);
                                }
                            }
                    );
                } else {
                    onPaySuccess(result);
                }
            }

            @Override
            public void onError(ExError error) {
                if (SdkConfigs.loadInstance(SdkUtils.getContext()).getShowPayTipsDialog()) {
                    // Of the buttons in this dialog, the cancel listener is the one that reports
                    // the failure with error.getMsg() and finishes the activity.
                    DialogButton btnContact = DialogButton.contactOnError(getActivity(), error);
                    DialogButton btnCheckNetwork = DialogButton.checkNetworkDialog(getActivity(), error);
                    showCustomDialog(
                            getString("ew_pay_failed_title"),
                            btnContact,
                            DialogButton.cancel(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    onPayFailed(error.getMsg());
                                }
                            }),
                            btnCheckNetwork,
                            null);
                } else {
                    onPayFailed(error.getMsg());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // payClient is only created once the pay config has been validated
        if (payClient != null) {
            payClient.endConnection();
        }
    }

    /**
     * Reports through the application context rather than this activity, which finishes on the
     * next line.
     */
    private void onPaySuccess(PayResult data) {
        PayManager.handlePayResult(getApplicationContext(), data);
        finishActivity();
    }

    private void onPayFailed(String msg) {
        PayManager.sendPayEvent(getApplicationContext(), msg);
        finishActivity();
    }

    protected void showError(String message) {
        showErrorDialog(getString("ew_pay_failed_title"), message);
    }

    /**
     * message is final so the close listener can forward it to onPayFailed, which sends it as the
     * failure event.
     */
    protected void showErrorDialog(String title, final String message) {
        showDialogWithButton(
                title,
                message,
                getString("ew_close"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onPayFailed(message);
                    }
                }
        );
    }

    /**
     * super is not called, so the back key does nothing. The screen is meant to be left through
     * the result and error dialogs.
     */
    @Override
    public void onBackPressed() {

    }
}
