/*
 * Hosts one Google Play purchase for the game. It reads a PayConfig from the launch Intent or from
 * saved state, checks it, and hands it to GooglePayClient. A loading state is shown while the
 * client works, hidden when the billing flow starts and shown again after it ends. Success goes to
 * PayManager.handlePayResult and failure to PayManager.sendPayEvent, optionally after a tips
 * dialog, and both close the screen. When enabled by config, the back key offers to cancel the
 * purchase through a three-button dialog.
 */
package com.ew.intl.google;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.ew.intl.context.PayManager;
import com.ew.intl.context.SdkConfigs;
import com.ew.intl.context.SdkCore;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.open.ExError;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.PayResult;
import com.ew.intl.ui.activity.BaseActivity;
import com.ew.intl.ui.view.DialogButton;
import com.ew.intl.util.ClickGuard;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.StringUtils;

/**
 * @brief google支付页
 */
public class GooglePayActivity extends BaseActivity {
    private static final String TAG = LogUtils.makeLogTag("GooglePayActivity");

    /**
     * Shared key for the launch Intent extra and the saved instance state, so a recreated Activity
     * gets the same config.
     */
    protected static final String PAY_CONFIG_KEY = "PayConfig";
    /**
     * 支付参数
     */
    protected PayConfig payConfig;
    protected GooglePayClient payClient;
    /**
     * These flags gate onBackPressed: payProcessing and exitDialogShowing block the exit dialog,
     * and backPressEnabled comes from config.
     */
    private boolean payProcessing;
    private boolean backPressEnabled;
    private boolean exitDialogShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout view = new FrameLayout(this);
        setContentView(view);

        // The config must be loaded before startPay, which rejects a null config.
        loadPayConfig(savedInstanceState);
        startPay();
    }

    /**
     * 加载充值配置参数
     */
    private void loadPayConfig(Bundle savedInstanceState) {
        // Saved state takes precedence over the Intent, so a recreated screen keeps the config it
        // was using.
        if (savedInstanceState != null) {
            payConfig = savedInstanceState.getParcelable(PAY_CONFIG_KEY);
        } else {
            payConfig = getIntent().getParcelableExtra(PAY_CONFIG_KEY);
        }
        // The flags are reset on each creation, and back handling is read from SDK config once
        // here.
        payProcessing = false;
        exitDialogShowing = false;
        backPressEnabled = SdkConfigs.loadInstance(this).getEnablePayBackPress();
    }

    private void startPay() {
        //检测支付配置信息是否为空
        if (payConfig == null) {
            showPayError(getString("ew_error_param_wrong"));
            return;
        }

        //检测服务器信息
        if (StringUtils.isEmpty(payConfig.getServerId())) {
            showPayError(getString("ew_server_id_null"));
            return;
        }

        // The client is created only after validation passes; doPay relies on it being set.
        payClient = new GooglePayClient(this);
        prepareViews();
        beginPay();
    }

    private void prepareViews() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(PAY_CONFIG_KEY, payConfig);
        super.onSaveInstanceState(outState);
    }

    private void beginPay() {
        doPay();
    }

    /**
     * 执行支付流程
     */
    private void doPay() {
        // Loading stays visible until the billing UI reports that it has started.
        showLoading();
        payClient.startPay(payConfig, new GooglePayClient.PayListener2() {
            @Override
            public void onPayStart() {
                hideLoading();
            }

            @Override
            public void onPayEnd() {
                // After the billing UI closes, loading returns while the result is processed.
                showLoading();
            }

            @Override
            public void onSuccess(final PayResult result) {
                hideLoading();
                LogUtils.d(TAG, "doPay onSuccess: %s", result);
                payProcessing = false;
                // When tips are enabled, the game is notified only after the user closes the
                // finished dialog; otherwise it is notified at once.
                if (SdkConfigs.loadInstance(SdkUtils.getContext()).getShowPayTipsDialog()) {
                    showDialogWithButton(getString("ew_pay_finished_title"),
                            getString("ew_pay_finished"),
                            getString("ew_close"),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    onPaySuccess(result);
                                }
                            });
                } else {
                    onPaySuccess(result);
                }
            }

            @Override
            public void onFailure(final ExError error) {
                hideLoading();
                payProcessing = false;
                // Only the cancel button's listener reports the failure and closes the screen; the
                // contact and network buttons are built by DialogButton from the error.
                if (SdkConfigs.loadInstance(SdkUtils.getContext()).getShowPayTipsDialog()) {
                    DialogButton btn1 = DialogButton.contactOnError(getActivity(), error);
                    DialogButton btn2 = DialogButton.checkNetworkDialog(getActivity(), error);
                    DialogButton btn3 = DialogButton.cancel(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onPayFailed(error.getMsg());
                        }
                    });
                    showCustomDialog(getString("ew_pay_failed_title"), btn1, btn3, btn2, null);
                } else {
                    onPayFailed(error.getMsg());
                }
            }
        });
    }

    /**
     * 支付成功后进行游戏方通知和界面关闭
     */
    private void onPaySuccess(PayResult result) {
        PayManager.handlePayResult(getApplicationContext(), result);
        finishActivity();
    }

    /**
     * 支付失败后进行游戏方通知和界面关闭
     */
    private void onPayFailed(String message) {
        PayManager.sendPayEvent(getApplicationContext(), message);
        finishActivity();
    }

    protected void showPayError(String message) {
        showErrorDialog(getString("ew_pay_failed_title"), message);
    }

    /**
     * Closing this dialog reports the message as a payment failure and finishes the screen, so
     * validation errors reach the game the same way billing errors do.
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

    @Override
    public void onBackPressed() {
        // Each check below ignores the key: back handling is disabled, the press is a fast repeat,
        // a payment is in progress, or an exit dialog is already open.
        if (!backPressEnabled) {
            return;
        }
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (payProcessing) {
            return;
        }
        if (exitDialogShowing) {
            return;
        }
        // Set before showing the dialog so a second press cannot stack another one; every button
        // clears it.
        exitDialogShowing = true;
        showTripleButtonDialog(
                getString("ew_pay_canceled_title"),
                getString("ew_tip_exit_pay"),
                getString("ew_pay_canceled", -1),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming exit reports a cancel to the game and closes the screen,
                        // while the other two listeners only dismiss the dialog.
                        exitDialogShowing = false;
                        dialog.dismiss();
                        SdkCore.getInstance().callbackPayCancel();
                        finishActivity();
                    }
                },
                getString("ew_go_on_pay"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitDialogShowing = false;
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitDialogShowing = false;
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * 根据支付订单，进入google支付页
     */
    public static void navigate(Context context, PayConfig config) {
        Intent intent = new Intent(context, GooglePayActivity.class);
        intent.putExtra(PAY_CONFIG_KEY, config);
        // The config travels as a Parcelable extra under PAY_CONFIG_KEY.
        SdkUtils.startActivity(context, intent);
    }
}
