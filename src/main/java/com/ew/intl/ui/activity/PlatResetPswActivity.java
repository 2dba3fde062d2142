/*
 * Runs the password-reset screen for a platform account. The account and verification code arrive
 * as intent extras and are kept across recreation, while the user types the new password twice.
 * Submit clears old errors and runs both password checks. Only if both pass does it send the
 * account, the password passed through DigestUtil.encrypt, and the code to EwApi.resetPassword,
 * finishing on success. Back, from the system or the title icon, asks for confirmation before
 * closing.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ew.intl.api.EwApi;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.ui.view.ImageCheckBox;
import com.ew.intl.util.ClickGuard;
import com.ew.intl.util.DigestUtil;
import com.ew.intl.util.PasswordValidator;

/**
 * 平台账号 —— 重置密码 Activity。
 */
public class PlatResetPswActivity
        extends BaseActivity
        implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Intent and saved-state keys for the account and code that submitReset passes to
     * resetPassword.
     */
    private final static String extraAccount = "Account";
    private final static String extraCode = "Code";

    private String account;
    private String code;

    private ImageView backIcon;
    private TextView titleText;

    private EditText pswEdit;
    private TextView pswErrorText;
    private EditText pswConfirmEdit;
    private TextView pswConfirmErrorText;

    private ImageCheckBox showPswCheckBox;
    private ImageCheckBox showPswConfirmCheckBox;
    private Button submitButton;

    /**
     * Uses a plain startActivity through SdkUtils, so no result comes back to the caller.
     */
    public static void start(Context context, String account, String code) {
        Intent intent = new Intent(context, PlatResetPswActivity.class);
        intent.putExtra(extraAccount, account);
        intent.putExtra(extraCode, code);
        SdkUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId("ew_activity_plat_reset"));

        loadArguments(savedInstanceState);

        initViews();
        initData();
    }

    /**
     * Saved state takes priority over the intent; missing extras leave the fields null, and they
     * are passed to resetPassword as they are.
     */
    private void loadArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            account = savedInstanceState.getString(extraAccount);
            code = savedInstanceState.getString(extraCode);
        } else {
            account = getIntent().getStringExtra(extraAccount);
            code = getIntent().getStringExtra(extraCode);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both values are saved so that a recreated screen can still submit.
        outState.putString(extraAccount, account);
        outState.putString(extraCode, code);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected boolean isNotchScreenSupported() {
        return false;
    }

    @Override
    protected boolean shouldHideInputOnTouch() {
        return true;
    }

    private void initViews() {
        ImageView logoIcon = (ImageView) findViewByName("ew_logo_iv");
        logoIcon.setImageResource(getDrawableId("ew_center_logo"));

        backIcon = (ImageView) findViewByName("ew_title_back");
        backIcon.setOnClickListener(this);
        titleText = (TextView) findViewByName("ew_title_bar_center_tv");

        pswEdit = (EditText) findViewByName("ew_psw_et");
        pswEdit.setOnFocusChangeListener(this);
        pswErrorText = (TextView) findViewByName("ew_psw_error_tv");

        pswConfirmEdit = (EditText) findViewByName("ew_psw_confirm_et");
        pswConfirmEdit.setOnFocusChangeListener(this);
        pswConfirmErrorText = (TextView) findViewByName("ew_psw_confirm_error_tv");

        showPswCheckBox = (ImageCheckBox) findViewByName("ew_show_psw_btn");
        showPswConfirmCheckBox = (ImageCheckBox) findViewByName("ew_show_psw_confirm_btn");

        submitButton = (Button) findViewByName("ew_submit_btn");
        submitButton.setOnClickListener(this);
    }

    /**
     * Sets the title and wires each show-password toggle to its own field, starting masked, then
     * hides both error labels.
     */
    private void initData() {
        titleText.setText(getString("ew_plat_account_reset_title"));

        showPswCheckBox.setup(getDrawableId("ew_psw_show"),
                getDrawableId("ew_psw_hide"),
                false,
                new ImageCheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(boolean checked) {
                        setPswVisible(pswEdit, checked);
                    }
                });

        showPswConfirmCheckBox.setup(getDrawableId("ew_psw_show"),
                getDrawableId("ew_psw_hide"),
                false,
                new ImageCheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(boolean checked) {
                        setPswVisible(pswConfirmEdit, checked);
                    }
                });

        clearAllErrors();
    }

    /**
     * Back goes through a cancelable dialog; only its confirm button dismisses it and finishes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        showCancelableDialog(getString("ew_exit_tip"),
                getString("ew_sure"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finishActivity();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped by ClickGuard before dispatch.
        if (ClickGuard.isFastClick()) {
            return;
        }

        if (v.equals(backIcon)) {
            onBackPressed();
        } else if (v.equals(submitButton)) {
            submitReset();
        }
    }

    /**
     * On a server error, an error dialog shows and the screen stays open for another try.
     */
    private void submitReset() {
        clearAllErrors();
        if (!validateAll(true)) {
            return;
        }

        final String psw = pswEdit.getText().toString();
        showLoading();
        // The account and code come from the extras, and the typed password goes through
        // DigestUtil.encrypt first.
        EwApi.resetPassword(account,
                DigestUtil.encrypt(psw),
                code,
                new Callback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        hideLoading();

                        showShortToast(getString("ew_reset_psw_success"));
                        finishActivity();
                    }

                    @Override
                    public void onError(ExError error) {
                        hideLoading();

                        showErrorDialog(null, error);
                    }
                });
    }

    private void clearAllErrors() {
        clearPswError();
        clearPswConfirmError();
    }

    private void showPswError(String text) {
        pswErrorText.setText(text);
        setViewVisible(pswErrorText, true);
    }

    private void clearPswError() {
        pswErrorText.setText("");
        setViewVisible(pswErrorText, false);
    }

    private void showPswConfirmError(String text) {
        pswConfirmErrorText.setText(text);
        setViewVisible(pswConfirmErrorText, true);
    }

    private void clearPswConfirmError() {
        pswConfirmErrorText.setText("");
        setViewVisible(pswConfirmErrorText, false);
    }

    private boolean validateAll(boolean showError) {
        // both checks run so that both errors are shown at once
        boolean ret = checkPsw(showError);
        // The confirm check runs before && so it is not skipped. For example, a 4-character
        // password with a different confirmation shows both labels.
        ret = checkPswConfirm(showError) && ret;

        return ret;
    }

    private boolean checkPsw(boolean showError) {
        String psw = pswEdit.getText().toString();
        if (TextUtils.isEmpty(psw)) {
            if (showError) {
                showPswError(getString("ew_error_psw_empty"));
            }
            return false;
        }

        // The length must be 6 to 20 inclusive, and both PasswordValidator checks must pass; this
        // format message appears even when showError is false. For example, a 21-character
        // password fails here.
        if (psw.length() < 6 || psw.length() > 20
                || !PasswordValidator.isCharsetValid(psw)
                || !PasswordValidator.isComplexEnough(psw)) {
            showPswError(getString("ew_error_psw_format_invalid"));
            return false;
        }

        return true;
    }

    private boolean checkPswConfirm(boolean showError) {
        String psw = pswEdit.getText().toString();
        String pswConfirm = pswConfirmEdit.getText().toString();
        // Exact text comparison, so an empty confirmation matches only an empty password.
        if (!TextUtils.equals(psw, pswConfirm)) {
            if (showError) {
                showPswConfirmError(getString("ew_error_psw_confirm_not_match"));
            }
            return false;
        }

        return true;
    }

    /**
     * Picks the visible or masked password input type, then moves the caret to the end of the
     * text.
     */
    private void setPswVisible(EditText pswEdit, boolean visible) {
        if (visible) {
            pswEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            pswEdit.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        Editable etext = pswEdit.getText();
        Selection.setSelection(etext, etext.length());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.equals(pswEdit)) {
            if (hasFocus || checkPsw(true)) {
                clearPswError();
            }
        } else if (v.equals(pswConfirmEdit)) {
            if (hasFocus || checkPswConfirm(true)) {
                clearPswConfirmError();
            }
        }
    }
}
