/*
 * Base for the SDK's dialogs. It adds an optional focus-less show sequence and shortcuts that look
 * up layouts, views, strings, colours and other resources by name. Every lookup helper resolves
 * names against the context from SdkUtils.getContext() rather than the dialog's own context, and
 * delegates to ResourceUtil. Subclasses call setSecure(true) before show() to take the
 * window-setup path.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.ew.intl.context.SdkUtils;
import com.ew.intl.util.DialogWindowUtils;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.ToastUtils;

public abstract class BaseDialog extends Dialog {

    /**
     * When true, show() takes the focus-less path. It defaults to false, so plain dialogs show
     * normally.
     */
    protected boolean secure = false;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    @Override
    public void show() {
        if (secure) {
            // show without focus so the window can be set up first, then restore focus
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                // Added before super.show(), so the window is created without taking input focus.
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            super.show();

            // Runs after super.show(), so the window already exists when it is configured.
            DialogWindowUtils.setupWindow(getWindow());

            if (dialogWindow != null) {
                // Cleared only after setup, so the dialog can take focus and receive key input
                // again.
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        } else {
            super.show();
        }
    }

    protected Activity getActivity() {
        // Dialog records the owner itself when constructed with an Activity context. Otherwise
        // this returns null unless setOwnerActivity was called.
        return getOwnerActivity();
    }

    protected void close() {
        dismiss();
    }

    protected void showToast(String msg) {
        ToastUtils.showToast(SdkUtils.getContext(), msg);
    }

    protected void showMessage(String msg, boolean lengthLong) {
        ToastUtils.showMessage(SdkUtils.getContext(), msg, lengthLong);
    }

    protected <T extends View> T findViewByName(String idNameRes) {
        // Resolves the name to a resource of type "id" and searches this dialog's content view, so
        // it only finds views after setContentView.
        return findViewById(ResourceUtil.getIdentifier(SdkUtils.getContext(), idNameRes, "id"));
    }

    protected <T extends View> T findChildByName(View parent, String idNameRes) {
        // Unlike findViewByName, searches under the given parent, such as a layout that is
        // inflated but not yet attached.
        return ResourceUtil.findView(parent, idNameRes);
    }

    protected View inflateLayout(String layoutName, ViewGroup root) {
        return ResourceUtil.inflateLayout(SdkUtils.getContext(), layoutName, root);
    }

    protected int getIntegerRes(String name) {
        return ResourceUtil.getIntegerId(SdkUtils.getContext(), name);
    }

    protected Drawable getDrawable(String name) {
        return ResourceUtil.getDrawable(SdkUtils.getContext(), name);
    }

    protected int getDimensionRes(String name) {
        return ResourceUtil.getDimensionId(SdkUtils.getContext(), name);
    }

    protected String getString(String name) {
        return ResourceUtil.getString(SdkUtils.getContext(), name);
    }

    protected String getString(String name, Object... formatArgs) {
        return ResourceUtil.formatString(SdkUtils.getContext(), name, formatArgs);
    }

    protected int getColorRes(String name) {
        return ResourceUtil.getColorId(SdkUtils.getContext(), name);
    }

    protected int getLayoutRes(String name) {
        return ResourceUtil.getLayoutId(SdkUtils.getContext(), name);
    }

    protected int getAnimationRes(String animationName) {
        return ResourceUtil.getAnimId(SdkUtils.getContext(), animationName);
    }

    protected ColorStateList getColorStateList(String name) {
        ColorStateList colors = ResourceUtil.getColorStateList(SdkUtils.getContext(), name);
        return colors;
    }

    protected int getStyleRes(String name) {
        return ResourceUtil.getStyleId(SdkUtils.getContext(), name);
    }

    protected int getRawRes(String name) {
        return ResourceUtil.getRawId(SdkUtils.getContext(), name);
    }

    protected int getIdRes(String idName) {
        return ResourceUtil.getIdentifier(SdkUtils.getContext(), idName, "id");
    }

    protected void resetView(View v) {
        ResourceUtil.resetView(v);
    }

    protected void setViewEnabled(View v, boolean enabled) {
        ResourceUtil.setViewEnabled(v, enabled);
    }

    protected String getTextOrEmpty(EditText editText) {
        // Returns an empty string for a null field, so callers can read input without null checks.
        if (editText == null) {
            return "";
        } else {
            return editText.getText().toString();
        }
    }

}
