/*
 * Base class for the SDK's dialogs. It adds a show() that can keep the window unfocused while it
 * appears, plus thin helpers that look up layouts, views, strings, drawables and other resources
 * by name through ResourceUtils. Every lookup uses the context from SdkUtils.getContext() rather
 * than the dialog's own context. Subclasses call setNotFocusable before show() to take the
 * unfocused path.
 */
package com.lorneren.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.lorneren.core.SdkUtils;
import com.lorneren.util.ResourceUtils;
import com.lorneren.util.ToastUtils;
import com.lorneren.util.WindowUtils;

public abstract class BaseDialog extends Dialog {
    /**
     * Read only in show(); when true, the window is shown without taking focus first.
     */
    protected boolean notFocusable = false;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int i) {
        super(context, i);
    }

    protected BaseDialog(Context context, boolean z, OnCancelListener onCancelListener) {
        super(context, z, onCancelListener);
    }
    public void setNotFocusable(boolean notFocusable) {
        this.notFocusable = notFocusable;
    }

    public void show() {
        // Flag 8 is WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE. It is added before super.show()
        // so the window appears without focus, WindowUtils.applyImmersive then runs on the shown
        // window, and the flag is cleared afterwards so the dialog can take input again.
        if (notFocusable) {
            Window window = getWindow();
            if (window != null) {
                window.addFlags(8);
            }
            super.show();
            WindowUtils.applyImmersive(getWindow());
            if (window != null) {
                window.clearFlags(8);
            }
        } else {
            super.show();
        }
    }

    /**
     * Returns whatever owner activity the Dialog holds, which is null if none was set.
     */
    protected Activity getActivity() {
        return getOwnerActivity();
    }

    protected void close() {
        dismiss();
    }

    protected void showToast(String str) {
        ToastUtils.showToast(SdkUtils.getContext(), str);
    }

    protected void showMessage(String str, boolean z) {
        ToastUtils.showMessage(SdkUtils.getContext(), str, z);
    }

    protected <T extends View> T findViewByName(String str) {
        // Resolves the name to a resource of type "id" and searches this dialog's content, so it
        // finds views only after setContentView.
        return findViewById(ResourceUtils.getResourceId(SdkUtils.getContext(), str, "id"));
    }

    protected <T extends View> T findChildViewByName(View view, String str) {
        return ResourceUtils.findViewByName(view, str);
    }

    protected View inflateLayout(String str, ViewGroup viewGroup) {
        return ResourceUtils.inflate(SdkUtils.getContext(), str, viewGroup);
    }

    protected int getLayoutId(String str) {
        return ResourceUtils.getLayoutId(SdkUtils.getContext(), str);
    }

    protected Drawable getDrawable(String str) {
        return ResourceUtils.getDrawable(SdkUtils.getContext(), str);
    }

    protected int getDimenId(String str) {
        return ResourceUtils.getDimenId(SdkUtils.getContext(), str);
    }

    protected String getString(String str) {
        return ResourceUtils.getString(SdkUtils.getContext(), str);
    }

    protected String format(String str, Object... objArr) {
        return ResourceUtils.getFormattedString(SdkUtils.getContext(), str, objArr);
    }

    protected int getStyleId(String str) {
        return ResourceUtils.getStyleId(SdkUtils.getContext(), str);
    }

    protected int getAnimId(String str) {
        return ResourceUtils.getAnimId(SdkUtils.getContext(), str);
    }

    protected int getColorId(String str) {
        return ResourceUtils.getColorId(SdkUtils.getContext(), str);
    }

    protected ColorStateList getColorStateList(String str) {
        return ResourceUtils.getColorStateList(SdkUtils.getContext(), str);
    }

    protected int getIntegerId(String str) {
        return ResourceUtils.getResourceId(SdkUtils.getContext(), str, "integer");
    }

    protected int getArrayId(String str) {
        return ResourceUtils.getArrayId(SdkUtils.getContext(), str);
    }

    protected int getIdResId(String str) {
        return ResourceUtils.getResourceId(SdkUtils.getContext(), str, "id");
    }

    protected void showView(View view) {
        ResourceUtils.showView(view);
    }

    protected void setViewVisible(View view, boolean z) {
        // Forwards z unchanged to ResourceUtils.setGone, so a true here is passed on as the gone
        // flag; NetworkDialog pairs this with showView to swap a progress bar and its value text.
        ResourceUtils.setGone(view, z);
    }

    protected String getTextOrEmpty(EditText editText) {
        // A null field yields an empty string instead of a NullPointerException.
        if (editText == null) {
            return "";
        }
        return editText.getText().toString();
    }
}
