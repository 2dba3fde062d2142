/*
 * Builds a loading dialog that cannot be cancelled. The Builder collects an activity and an
 * optional message, and build() creates the dialog with the super_loading_style theme, inflates
 * the super_loading layout and returns the dialog without showing it.
 */
package com.lorneren.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lorneren.util.ResourceUtils;
import com.lorneren.util.StringUtils;

/**
 * Loading加载进度对话框
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Activity activity) {
        super(activity);
    }

    public LoadingDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    protected LoadingDialog(Activity activity, boolean cancelable, OnCancelListener cancelListener) {
        super(activity, cancelable, cancelListener);
    }

    /**
     * 构建一个显示{@link LoadingDialog}的静态内部类
     */
    public static class Builder {
        private Activity activity;
        private String message;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * 设置要显示的文字
         *
         * @param message     消息内容
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 创建dialog。
         */
        public LoadingDialog build() {
            // The theme is resolved by name against the given activity.
            LoadingDialog dialog = new LoadingDialog(activity, ResourceUtils.getThemeId(activity, "super_loading_style"));
            View dialogView = ResourceUtils.inflate(this.activity, "super_loading", null);
            dialog.setContentView(dialogView);
            TextView tv = ResourceUtils.findViewByName(dialogView, "super_loading_tip_tv");
            // An empty message leaves the layout's own tip text in place.
            if (!StringUtils.isEmpty(this.message)) {
                tv.setText(this.message);
            }
            // Neither outside touches nor the back key can dismiss it, so the caller must dismiss
            // it itself.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
