/*
 * Pairs a button label with the click handler a dialog runs for it. Each static factory loads its
 * label from a string resource through ResourceUtil, using the SDK-wide context from SdkUtils
 * rather than a caller's context. The error-driven factories check an ExError to decide whether
 * the button applies, and return null when it does not, so any dialog code taking their result
 * must handle a missing button.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.ew.intl.api.ErrorCodes;
import com.ew.intl.context.SdkCore;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.context.WebManager;
import com.ew.intl.open.ExError;
import com.ew.intl.ui.activity.CommonWebActivity;
import com.ew.intl.util.ResourceUtil;
import com.lorneren.open.SuperSDK;

public class DialogButton {
    private final String text;
    /**
     * Stored as given, with no null check.
     */
    private final DialogInterface.OnClickListener listener;

    public DialogButton(String text, DialogInterface.OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public DialogInterface.OnClickListener getListener() {
        return listener;
    }

    public static DialogButton sure(DialogInterface.OnClickListener listener) {
        return new DialogButton(ResourceUtil.getString(SdkUtils.getContext(), "ew_sure"), listener);
    }

    public static DialogButton cancel(DialogInterface.OnClickListener listener) {
        return new DialogButton(ResourceUtil.getString(SdkUtils.getContext(), "ew_cancel"), listener);
    }

    public static DialogButton close(DialogInterface.OnClickListener listener) {
        return new DialogButton(ResourceUtil.getString(SdkUtils.getContext(), "ew_close"), listener);
    }

    public static DialogButton retry(DialogInterface.OnClickListener listener) {
        return new DialogButton(ResourceUtil.getString(SdkUtils.getContext(), "ew_retry"), listener);
    }

    /**
     * The handler starts the web screen from the captured context. The service address is looked
     * up with the SDK context and SdkCore's game info when the button is clicked, not when it is
     * created.
     */
    public static DialogButton contactUs(final Context context) {
        return new DialogButton(ResourceUtil.getString(SdkUtils.getContext(), "ew_contact_us"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CommonWebActivity.start(context, null, WebManager.getCustomServiceUrl(SdkUtils.getContext(), SdkCore.getInstance().getGameInfo()), true);
            }
        });
    }

    /**
     * 报错中需要提示联系客服
     */
    public static DialogButton contactOnError(final Activity activity, ExError error) {
        // Only errors that ErrorCodes reports as alert errors get a contact button; any other
        // error yields null.
        if (ErrorCodes.isAlertError(error)) {
            return contactUs(activity);
        }
        return null;
    }

    /**
     * 检查网络
     */
    public static DialogButton checkNetwork(ExError error, DialogInterface.OnClickListener listener) {
        // Returns null unless the error is retryable; the caller supplies the click behaviour.
        if (!ErrorCodes.isRetryableError(error)) {
            return null;
        }
        return new DialogButton(ResourceUtil.getString(SdkUtils.getContext(), "ew_check_network"), listener);
    }

    /**
     * 用户可重试的错误时，图文提示检查网络
     */
    public static DialogButton checkNetworkDialog(final Activity activity, ExError error) {
        if (!ErrorCodes.isRetryableError(error)) {
            return null;
        }

        // Uses the same label as checkNetwork, but the click opens the SuperSDK network-check
        // dialog on the given activity.
        return new DialogButton(ResourceUtil.getString(SdkUtils.getContext(), "ew_check_network"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SuperSDK.showCheckNetworkDialog(activity);
            }
        });
    }
}
