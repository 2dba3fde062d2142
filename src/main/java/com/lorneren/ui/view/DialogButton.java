/*
 * A label paired with a click listener for SDKDialog to lay out, plus three factories for common
 * buttons whose labels come from string resources through the SDK context. The two error factories
 * return null when their button does not apply. SDKDialog hides a null button, so a caller can
 * pass those results straight in.
 */
package com.lorneren.ui.view;

import android.app.Activity;
import android.content.DialogInterface;

import com.lorneren.api.ErrorCodes;
import com.lorneren.core.SdkUtils;
import com.lorneren.core.SuperSdkCore;
import com.lorneren.open.ErrorInfo;
import com.lorneren.util.ResourceUtils;

/**
 * A button label and its click listener for SDKDialog. The listener may be null.
 */
public class DialogButton {
    /**
     * Both fields are final, so a button cannot change once built; showDialog relies on this when
     * it uses one instance as both the visible button and the back action.
     */
    private final String text;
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

    /**
     * The given listener, possibly null, decides what the button does, because SDKDialog never
     * dismisses the dialog by itself.
     */
    public static DialogButton closeButton(DialogInterface.OnClickListener listener) {
        return new DialogButton(ResourceUtils.getString(SdkUtils.getContext(), "super_close"), listener);
    }

    /**
     * 用户可重试的错误时，提示检查网络. Null for other errors; the dialog stays open behind the
     * network check.
     */
    public static DialogButton checkNetworkButton(final Activity activity, ErrorInfo error) {
        // ErrorCodes decides which errors count as retryable, and the label lookup happens only
        // when a button is actually built.
        if (!ErrorCodes.isRetryableError(error)) {
            return null;
        }
        return new DialogButton(ResourceUtils.getString(SdkUtils.getContext(), "super_check_network"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SuperSdkCore.getInstance().showCheckNetworkDialog(activity);
            }
        });
    }

    /**
     * 报错中需要提示联系客服. Null unless the server asked for it; the dialog stays open behind the
     * customer service page.
     */
    public static DialogButton customServiceButton(final Activity activity, ErrorInfo error) {
        if (error == null || !error.shouldShowCustomService()) {
            return null;
        }
        return new DialogButton(ResourceUtils.getString(SdkUtils.getContext(), "super_contact_us"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SuperSdkCore.getInstance().doGetCustomService(activity, null);
            }
        });
    }
}
