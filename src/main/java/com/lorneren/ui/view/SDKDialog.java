/*
 * Builds and shows the SDK's modal message dialog on the UI thread. The static helpers wrap their
 * arguments into DialogButton objects and all end in showWithButtons, which checks the activity
 * and posts create. create inflates super_dialog, fills the title and message, wires each of the
 * three slots to its DialogButton and stores the back action for onBackPressed. Outside touches
 * are ignored and back never cancels the dialog, so only a listener that dismisses it closes it.
 */
package com.lorneren.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lorneren.core.SdkUtils;
import com.lorneren.util.ResourceUtils;
import com.lorneren.util.StringUtils;

/**
 * The SDK's message dialog (layout super_dialog): a title, a scrolling message and up to three
 * buttons. Buttons never dismiss the dialog themselves; each listener gets the dialog and must.
 */
public class SDKDialog extends BaseDialog {

    /**
     * Set once in create before show and read only by onBackPressed.
     */
    private DialogInterface.OnClickListener cancelListener;

    public SDKDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setCancelListener(DialogInterface.OnClickListener listener) {
        this.cancelListener = listener;
    }

    /**
     * One button labelled super_sure under the default title; back runs the same listener.
     */
    public static void show(Activity activity, String msg, DialogInterface.OnClickListener listener) {
        // The label is looked up in the activity's resources right away, on the caller's thread,
        // before the work moves to the UI thread.
        showDialog(activity, null, msg, ResourceUtils.getString(activity, "super_sure"), listener);
    }

    /**
     * A positive (right) and a negative (left) button; close runs on back.
     */
    public static void show(Activity activity, String msg, String positive, DialogInterface.OnClickListener positiveListener,
                            String negative, DialogInterface.OnClickListener negativeListener,
                            DialogInterface.OnClickListener closeListener) {
        // This method takes the positive label first, but showMultiButtonDialog takes the left
        // label first. The negative label and listener therefore land in the left slot and the
        // positive ones in the right.
        showMultiButtonDialog(activity, null, msg, negative, negativeListener, positive, positiveListener, closeListener);
    }

    /**
     * One button; back runs the same listener.
     */
    public static void showDialog(Activity activity, String title, String msg, String positive, DialogInterface.OnClickListener listener) {
        DialogButton button = new DialogButton(positive, listener);
        // Using the same button for back makes back act like pressing the single right-slot
        // button. The listener still gets BUTTON_NEGATIVE from back and BUTTON_POSITIVE from a
        // click.
        showWithButtons(activity, title, msg, null, button, null, button);
    }

    /**
     * A left and a right button; the last listener runs on back.
     */
    public static void showMultiButtonDialog(Activity activity, String title, String msg,
                                             String left, DialogInterface.OnClickListener leftListener,
                                             String right, DialogInterface.OnClickListener rightListener,
                                             DialogInterface.OnClickListener backListener) {
        // Both side buttons are always created, even with null labels or listeners, so both slots
        // stay visible. Only the back action depends on backListener being non-null, and the mid
        // slot is hidden.
        showWithButtons(activity, title, msg, new DialogButton(left, leftListener), new DialogButton(right, rightListener),
                null, backListener == null ? null : new DialogButton(null, backListener));
    }

    /**
     * show sdk dialog. Null buttons are hidden; a null back button leaves back with no action.
     *
     * @param activity dialog owner activity
     * @param title    title, the super_tips text when empty
     * @param message  message
     * @param left     left button
     * @param right    right button
     * @param mid      mid button
     * @param back     back key listener; its text is not used
     */
    public static void showWithButtons(final Activity activity, final String title, final String message,
                                       final DialogButton left, final DialogButton right, final DialogButton mid,
                                       final DialogButton back) {
        // With an invalid activity the call returns silently, and no listener runs.
        if (!SdkUtils.isActivityValid(activity)) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A fresh dialog is created on every call, so two calls show two dialogs stacked
                // on each other.
                create(activity, title, message, left, right, mid, back).show();
            }
        });
    }

    private static SDKDialog create(Activity activity, String title, String message,
                                    DialogButton left, DialogButton right, DialogButton mid, DialogButton back) {
        final SDKDialog dialog = new SDKDialog(activity, ResourceUtils.getThemeId(activity, "super_dialog_style"));
        View layout = ResourceUtils.inflate(activity, "super_dialog", null);
        dialog.setContentView(layout);
        TextView titleTv = ResourceUtils.findViewByName(layout, "super_dialog_title");
        titleTv.setText(StringUtils.isEmpty(title) ? ResourceUtils.getString(activity, "super_tips") : title);
        TextView msgTv = ResourceUtils.findViewByName(layout, "super_dialog_message");
        // An empty message leaves the layout's own text in place, with no scrolling set.
        if (!StringUtils.isEmpty(message)) {
            msgTv.setText(message);
            msgTv.setMovementMethod(new ScrollingMovementMethod());
        }
        // Left maps to BUTTON_NEGATIVE, right to BUTTON_POSITIVE and mid to BUTTON_NEUTRAL; that
        // constant is the which argument the listener receives.
        setupButton(dialog, ResourceUtils.<TextView>findViewByName(layout, "super_dialog_left_btn"), left, DialogInterface.BUTTON_NEGATIVE);
        setupButton(dialog, ResourceUtils.<TextView>findViewByName(layout, "super_dialog_right_btn"), right, DialogInterface.BUTTON_POSITIVE);
        setupButton(dialog, ResourceUtils.<TextView>findViewByName(layout, "super_dialog_mid_btn"), mid, DialogInterface.BUTTON_NEUTRAL);
        dialog.setCancelListener(back != null ? back.getListener() : null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOwnerActivity(activity);
        return dialog;
    }

    private static void setupButton(final SDKDialog dialog, TextView buttonView, final DialogButton button, final int which) {
        // A null button hides its slot entirely (GONE), so the layout takes no space for it.
        if (button == null) {
            buttonView.setVisibility(View.GONE);
            return;
        }
        buttonView.setText(button.getText());
        // A button with a null listener still shows its label but does nothing when clicked.
        if (button.getListener() != null) {
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    button.getListener().onClick(dialog, which);
                }
            });
        }
    }

    /**
     * Not cancelable, so back reaches here; it runs the back listener, if any.
     */
    @Override
    public void onBackPressed() {
        if (cancelListener != null) {
            // Always reports BUTTON_NEGATIVE, whichever button supplied the back listener.
            cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
