/*
 * Runs the WP flow as a chain of dialogs and reduces it to one integer for resultCallback.
 * WPDialog opens first: its first button reports 0, its cancel reports 2, and its second button
 * opens CzDialog with the data's cz and callback URLs and the PayConfig. Finishing CzDialog shows
 * an OK dialog with the localized ew_pay_finished text, and cancelling it reports 2. Each report
 * is skipped when resultCallback is null.
 */
package com.ew.intl.open;

import android.app.Activity;
import android.content.DialogInterface;

import com.ew.intl.context.SdkUtils;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.wp.CzDialog;
import com.ew.intl.wp.WPDialog;

public class WPClientImpl implements WPClient {

    @Override
    public void doWP(final Activity activity, final PayConfig extra, final WPData wpData, final SimpleCallback<Integer> resultCallback) {
        WPDialog.open(activity, wpData, new WPListener() {
            @Override
            public void onFirstBtnClick() {
                if (resultCallback != null) {
                    resultCallback.callback(0);
                }
            }

            @Override
            public void onSecondBtnClick() { // 跳转充值页面
                CzDialog.open(activity, wpData.getCzUrl(), wpData.getCallbackUrl(), extra, new CzListener() {
                    @Override
                    public void onFinished() {
                        // The 1 is sent from the OK button, not from onFinished, so the caller
                        // learns of completion only when the user presses OK.
                        SDKDialog.showOkDialog(activity,
                                ResourceUtil.getString(SdkUtils.getContext(), "ew_pay_finished"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (resultCallback != null) {
                                            resultCallback.callback(1);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                        if (resultCallback != null) {
                            // This is the same code 2 as cancelling WPDialog, so the caller cannot
                            // tell which dialog was cancelled.
                            resultCallback.callback(2);
                        }
                    }
                });
            }

            @Override
            public void onCancel() { // 取消
                if (resultCallback != null) {
                    resultCallback.callback(2);
                }
            }
        });
    }
}
