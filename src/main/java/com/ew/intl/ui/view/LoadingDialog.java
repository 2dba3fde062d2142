/*
 * A loading dialog built through LoadingBuilder. The builder collects a tip text, cancel options
 * and a cancel listener, then create() inflates the loading layout with the loading style and
 * applies them. Created dialogs are always marked secure, so BaseDialog shows them without focus
 * until the window is set up.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StringUtils;

public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Activity ownerActivity) {
        super(ownerActivity);
    }

    public LoadingDialog(Activity ownerActivity, int theme) {
        super(ownerActivity, theme);
    }

    protected LoadingDialog(Activity ownerActivity, boolean cancelable, OnCancelListener cancelListener) {
        super(ownerActivity, cancelable, cancelListener);
    }

    public static class LoadingBuilder {

        private String tip;
        private Activity activity;
        /**
         * Both cancel options default to false, so a built dialog stays up until it is dismissed
         * in code.
         */
        private boolean cancelOnTouchOutside = false;
        private boolean cancelable = false;
        private DialogInterface.OnCancelListener cancelListener;

        public LoadingBuilder(Activity activity) {
            this.activity = activity;
        }

        public LoadingBuilder setTip(String tip) {
            this.tip = tip;
            return this;
        }

        public LoadingBuilder setCanceledOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public LoadingBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public LoadingDialog create() {
            // Resources are looked up through the given activity, not the SDK context used by the
            // BaseDialog helpers.
            LoadingDialog dialog = new LoadingDialog(activity, ResourceUtil.getStyleId(activity, "ew_style_loading"));
            Context context = this.activity;
            View layout = ResourceUtil.inflateLayout(context, "ew_loading", null);
            dialog.setContentView(layout);
            TextView tipText = ResourceUtil.findView(layout, "ew_loading_tip_tv");
            // A null or empty tip leaves whatever text the layout defines.
            if (!StringUtils.isEmpty(tip)) {
                tipText.setText(tip);
            }
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            dialog.setCancelable(cancelable);
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }

            // Marks the dialog secure, so BaseDialog.show() adds and later clears the
            // not-focusable flag around window setup.
            dialog.setSecure(true);
            return dialog;
        }
    }
}
