/*
 * Builds and shows the SDK's message dialogs with up to three buttons and a back-key handler. The
 * static show methods fill in default labels and listeners, then funnel into showTitledOkDialog,
 * showLabeledThreeButtonDialog or showButtonsDialog. Each of these returns early unless the
 * activity is valid, then builds through ButtonDialogBuilder inside SdkUtils.runOnUiThread. The
 * builder inflates the dialog layout, hides any button left null, and stores the back listener on
 * the dialog, whose onBackPressed calls it instead of cancelling. Button clicks never dismiss the
 * dialog themselves; each listener receives the dialog and must close it.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ew.intl.context.SdkUtils;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StringUtils;

public class SDKDialog extends BaseDialog {

    /**
     * Called by onBackPressed with BUTTON_NEGATIVE. When null, the back key does nothing.
     */
    private DialogInterface.OnClickListener cancelListener;

    public SDKDialog(Context context) {
        super(context);
    }

    public SDKDialog(Context context, int theme) {
        super(context, theme);
    }

    protected SDKDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setCancelListener(DialogInterface.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public static void showOkDialog(Context context, CharSequence msg, DialogInterface.OnClickListener listener) {
        // Uses the localized ew_sure string as the only button label and shows no title.
        showTitledOkDialog(context, null, msg, ResourceUtil.getString(context, "ew_sure"), listener);
    }

    public static void showCustomOkDialog(Context context, CharSequence msg, String ok, DialogInterface.OnClickListener listener) {
        showTitledOkDialog(context, null, msg, ok, listener);
    }

    public static void showTitledOkDialog(Context context, String title, CharSequence msg, final String ok, final DialogInterface.OnClickListener listener) {
        // The context must be an Activity, since the cast throws ClassCastException otherwise. An
        // invalid activity makes the call return without showing anything.
        if (!SdkUtils.isActivityValid((Activity) context)){
            return;
        }
        // The dialog is built and shown inside the Runnable handed to SdkUtils.runOnUiThread, not
        // directly in the caller's code path.
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ButtonDialogBuilder builder = new ButtonDialogBuilder(context);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setCancelable(false);
                builder.setRightButton(new DialogButton(ok, listener));
                // The back key always gets a handler here, forwarding to the same listener but
                // with BUTTON_NEGATIVE. For example, with showOkDialog, pressing back calls
                // listener.onClick(dialog, BUTTON_NEGATIVE), while tapping OK passes
                // BUTTON_POSITIVE. A null listener makes back a no-op.
                builder.setBackListener(new DialogButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                    }
                }));
                builder.create().show();
            }
        });
    }

    public static void showThreeButtonDialog(Context context, CharSequence msg, DialogInterface.OnClickListener neg,
                                             DialogInterface.OnClickListener pos, DialogInterface.OnClickListener back) {
        showThreeButtonTitledDialog(context, null, msg, neg, pos, back);
    }

    public static void showLabeledDialog(Context context, CharSequence msg,
                                         String neg, DialogInterface.OnClickListener negListener,
                                         String pos, DialogInterface.OnClickListener posListener,
                                         DialogInterface.OnClickListener backListener) {
        showLabeledThreeButtonDialog(context, null, msg, neg, negListener, pos, posListener, backListener);
    }

    public static void showTwoButtonDialog(Context context, String title, CharSequence msg, DialogInterface.OnClickListener neg,
                                           DialogInterface.OnClickListener pos) {
        // The negative listener doubles as the back-key handler, so pressing back behaves like
        // tapping cancel.
        showThreeButtonTitledDialog(context, title, msg, neg, pos, neg);
    }

    public static void showThreeButtonTitledDialog(Context context, String title, CharSequence msg, DialogInterface.OnClickListener neg,
                                                   DialogInterface.OnClickListener pos, DialogInterface.OnClickListener back) {
        // The labels default to the localized ew_cancel and ew_sure strings.
        showLabeledThreeButtonDialog(context, title, msg, ResourceUtil.getString(context, "ew_cancel"), neg,
                ResourceUtil.getString(context, "ew_sure"), pos, back);
    }

    public static void showLabeledTwoButtonDialog(Context context, String title, CharSequence msg,
                                                  String neg, DialogInterface.OnClickListener negListener,
                                                  String pos, DialogInterface.OnClickListener posListener) {
        // Reuses the negative listener for the back key, as showTwoButtonDialog does.
        showLabeledThreeButtonDialog(context, title, msg, neg, negListener, pos, posListener, negListener);
    }

    public static void showLabeledThreeButtonDialog(final Context context, final String title, final CharSequence msg,
                                                    final String neg, final DialogInterface.OnClickListener negListener,
                                                    final String pos, final DialogInterface.OnClickListener posListener,
                                                    final DialogInterface.OnClickListener backListener) {
        if (!SdkUtils.isActivityValid((Activity) context)) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ButtonDialogBuilder builder = new ButtonDialogBuilder(context);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setCancelable(false);
                builder.setLeftButton(new DialogButton(neg, negListener));
                builder.setRightButton(new DialogButton(pos, posListener));
                // There is no middle button here, so the layout's mid button is hidden.
                builder.setMidButton(null);
                // A null back listener leaves the back key doing nothing, since onBackPressed
                // never cancels by itself.
                builder.setBackListener(backListener != null ? new DialogButton(null, backListener) : null);
                builder.create().show();
            }
        });
    }

    /**
     * show sdk dialog.
     *
     * @param context     dialog owner activity
     * @param title       text to show,
     * @param message     message
     * @param left        left button
     * @param right       right button
     * @param mid         mid button
     * @param backAsCheck back key listener
     */
    public static void showButtonsDialog(final Context context, final String title, final CharSequence message,
                                         final DialogButton left, final DialogButton right, final DialogButton mid,
                                         final DialogButton backAsCheck) {
        if (!SdkUtils.isActivityValid((Activity) context)) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ButtonDialogBuilder builder = new ButtonDialogBuilder(context);
                builder.setCancelable(false);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setLeftButton(left);
                builder.setRightButton(right);
                builder.setMidButton(mid);
                // Each null button is hidden. Only the listener of backAsCheck is used; its text
                // is ignored.
                builder.setBackListener(backAsCheck);
                builder.create().show();
            }
        });
    }

    private static class ButtonDialogBuilder {

        private Context context;
        private String title;
        private CharSequence message;
        private DialogButton leftButton;
        private DialogButton rightButton;
        private DialogButton midButton;
        private boolean cancelable;
        private DialogButton backListener;

        public ButtonDialogBuilder(Context context) {
            this.context = context;
        }

        public ButtonDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ButtonDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public ButtonDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ButtonDialogBuilder setRightButton(DialogButton dialogButton) {
            this.rightButton = dialogButton;
            return this;
        }

        public ButtonDialogBuilder setLeftButton(DialogButton dialogButton) {
            this.leftButton = dialogButton;
            return this;
        }

        public ButtonDialogBuilder setMidButton(DialogButton dialogButton) {
            this.midButton = dialogButton;
            return this;
        }

        public ButtonDialogBuilder setBackListener(DialogButton listener) {
            this.backListener = listener;
            return this;
        }

        public SDKDialog create() {
            final SDKDialog dialog = new SDKDialog(context, ResourceUtil.getStyleId(context, "ew_style_dialog"));
            View layout = ResourceUtil.inflateLayout(context, "ew_dialog", null);
            dialog.setContentView(layout);
            TextView msgTv = ResourceUtil.findView(layout, "ew_dialog_message");
            TextView titleTv = ResourceUtil.findView(layout, "ew_dialog_title");
            // An empty or null title falls back to the localized ew_tips string.
            titleTv.setText(StringUtils.isEmpty(title) ? ResourceUtil.getString(context, "ew_tips") : title);
            TextView leftBtn = ResourceUtil.findView(layout, "ew_dialog_left_btn");
            TextView rightBtn = ResourceUtil.findView(layout, "ew_dialog_right_btn");
            AutoSizeTextView midBtn = ResourceUtil.findView(layout, "ew_dialog_mid_btn");
            midBtn.enableAutoSize();

            if (rightButton != null) {
                rightBtn.setText(rightButton.getText());
                if (rightButton.getListener() != null) {
                    rightBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The right button reports BUTTON_POSITIVE and passes the dialog built
                            // here.
                            rightButton.getListener().onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                // GONE removes the button from layout entirely instead of leaving a blank gap.
                rightBtn.setVisibility(View.GONE);
            }

            if (leftButton != null) {
                leftBtn.setText(leftButton.getText());
                if (leftButton.getListener() != null) {
                    leftBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The left button reports BUTTON_NEGATIVE, the same code the back key
                            // sends.
                            leftButton.getListener().onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                leftBtn.setVisibility(View.GONE);
            }

            if (midButton != null) {
                midBtn.setText(midButton.getText());
                if (midButton.getListener() != null) {
                    midBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The middle button also reports BUTTON_POSITIVE, so a listener shared
                            // with the right button cannot tell the two apart by the code.
                            midButton.getListener().onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                midBtn.setVisibility(View.GONE);
            }

            // An empty message keeps the layout's default text. A set message can scroll when it
            // is longer than the text view.
            if (!StringUtils.isEmpty(message)) {
                msgTv.setText(message);
                msgTv.setMovementMethod(new ScrollingMovementMethod());
            }

            // Only the back button's listener is kept on the dialog, for onBackPressed to call.
            dialog.setCancelListener(backListener != null ? backListener.getListener() : null);

            dialog.setCanceledOnTouchOutside(false);
            // cancelable is false from every static helper and touch-outside is always off, so the
            // dialog closes only through a listener or dismiss().
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the back key never cancels or dismisses the dialog. The stored
        // listener, if any, decides what happens.
        if (cancelListener != null) {
            cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
    }

}
