/*
 * Collects an account and password, checks that neither is empty, and logs in through
 * EwApi.platLogin. A successful login is returned to the starting activity as RESULT_CODE_LOGIN,
 * with the PlatUserData under USER_INFO_KEY, and then this screen finishes. Links open the
 * register and forgot-password screens. A result that arrives with codes 1286 and 1287 and
 * non-null data is passed up under the same result code. Error texts appear under each input after
 * failed checks or loss of focus, and an ImageCheckBox toggles whether the password is shown.
 */
package com.ew.intl.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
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
import com.ew.intl.bean.PlatUserData;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.ui.view.ImageCheckBox;
import com.ew.intl.util.ClickGuard;
import com.ew.intl.util.DigestUtil;

public class PlatLoginActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Extra key under which a successful login's PlatUserData is put into the result Intent.
     */
    public static final String USER_INFO_KEY = "PlatUserInfo";
    /**
     * Request code used by start; callers match it in their own onActivityResult together with
     * RESULT_CODE_LOGIN.
     */
    public static final int REQUEST_CODE_LOGIN = 0x504;
    public static final int RESULT_CODE_LOGIN = 0x505;

    private ImageView backButton;
    private TextView titleText;
    private EditText accountEt;
    private TextView accountErrorTv;
    private EditText pswEt;
    private TextView pswErrorTv;
    private ImageCheckBox showPswBtn;
    private Button submitBtn;
    private Button registerBtn;
    private TextView forgotBtn;

    public static void start(Activity activityContext) {
        Intent intent = new Intent(activityContext, PlatLoginActivity.class);
        // Started for a result so the login data set in submit reaches the given activity.
        SdkUtils.startActivityForResult(activityContext, intent, REQUEST_CODE_LOGIN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId("ew_activity_plat_login"));
        initState(savedInstanceState);
        initViews();
        initData();
    }

    private void initState(Bundle savedInstanceState) {
    }

    private void initViews() {
        ((ImageView) findViewByName("ew_logo_iv")).setImageResource(getDrawableId("ew_center_logo"));
        backButton = (ImageView) findViewByName("ew_title_back");
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewByName("ew_title_bar_center_tv");

        accountEt = (EditText) findViewByName("ew_account_et");
        accountEt.setOnFocusChangeListener(this);
        accountErrorTv = (TextView) findViewByName("ew_account_error_tv");

        pswEt = (EditText) findViewByName("ew_psw_et");
        pswEt.setOnFocusChangeListener(this);
        pswErrorTv = (TextView) findViewByName("ew_psw_error_tv");

        showPswBtn = (ImageCheckBox) findViewByName("ew_show_psw_btn");

        submitBtn = (Button) findViewByName("ew_submit_btn");
        submitBtn.setOnClickListener(this);

        registerBtn = (Button) findViewByName("ew_register_btn");
        registerBtn.setOnClickListener(this);

        forgotBtn = (TextView) findViewByName("ew_forgot_btn");
        forgotBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgotBtn.setOnClickListener(this);
    }

    private void initData() {
        titleText.setText(getString("ew_plat_account_login_title"));
        // The toggle starts unchecked, and each change switches pswEt between visible and masked
        // password input through setPswVisible.
        showPswBtn.setup(getDrawableId("ew_psw_show"), getDrawableId("ew_psw_hide"), false, new ImageCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                setPswVisible(pswEt, isChecked);
            }
        });
        // The screen opens with both error texts emptied and hidden.
        clearErrors();
    }

    @Override
    protected boolean shouldHideInputOnTouch() {
        return true;
    }

    @Override
    protected boolean isNotchScreenSupported() {
        return false;
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with request code 1286, result code 1287 and non-null data is passed up.
        // Its Intent is reused as this screen's RESULT_CODE_LOGIN result, so the caller receives
        // it just like a login made here. All other results go to the base class.
        if (requestCode == 1286 && resultCode == 1287 && data != null) {
            setResult(RESULT_CODE_LOGIN, data);
            finishActivity();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(final View v) {
        // Clicks flagged by ClickGuard.isFastClick are dropped, so a quick double tap cannot start
        // two logins or open a screen twice.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (v.equals(backButton)) {
            finishActivity();
        } else if (v.equals(submitBtn)) {
            submit();
        } else if (v.equals(forgotBtn)) {
            openForgotPsw();
        } else if (v.equals(registerBtn)) {
            openRegister();
        }
    }

    private void submit() {
        // Errors are cleared before validation, so each submit shows only the errors of the
        // current input.
        clearErrors();
        if (!checkInput(true)) {
            return;
        }
        String account = accountEt.getText().toString();
        String psw = pswEt.getText().toString();
        showLoading();
        // The password is sent only in its DigestUtil.encrypt form. The account is sent as typed.
        EwApi.platLogin(account, DigestUtil.encrypt(psw), new Callback<PlatUserData>() {
            @Override
            public void onSuccess(PlatUserData bean) {
                hideLoading();
                // The result Intent carries the returned user data, and finishing right after
                // setResult delivers it to the activity that called start.
                Intent data = new Intent();
                data.putExtra(USER_INFO_KEY, bean);
                setResult(RESULT_CODE_LOGIN, data);
                finishActivity();
            }

            @Override
            public void onError(ExError error) {
                hideLoading();
                // When the server error has an empty message, ew_sign_in_with_plat_fail_title is
                // written into the error before the dialog shows it.
                error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_sign_in_with_plat_fail_title") : error.getMsg());
                showErrorDialog(null, error);
            }
        });
    }

    private void openRegister() {
        // Error texts are cleared before leaving, so they are not still showing when the user
        // comes back.
        clearErrors();
        PlatRegisterActivity.start(PlatLoginActivity.this, false);
    }

    private void openForgotPsw() {
        clearErrors();
        PlatForgotPswActivity.start(PlatLoginActivity.this);
    }

    private void clearErrors() {
        clearAccountError();
        clearPswError();
    }

    private void showAccountError(String error) {
        accountErrorTv.setText(error);
        setViewVisible(accountErrorTv, true);
    }

    private void clearAccountError() {
        accountErrorTv.setText("");
        setViewVisible(accountErrorTv, false);
    }

    private void showPswError(String error) {
        pswErrorTv.setText(error);
        setViewVisible(pswErrorTv, true);
    }

    private void clearPswError() {
        pswErrorTv.setText("");
        setViewVisible(pswErrorTv, false);
    }

    private boolean checkInput(boolean autoShowError) {
        boolean ret = checkAccount(autoShowError);
        // Both checks always run so every field can show its error
        ret = checkPsw(autoShowError) && ret;
        // Example: with both fields empty, both error texts are shown and false is returned; with
        // both filled, no text changes and true is returned.
        return ret;
    }

    private boolean checkAccount(boolean autoShowError) {
        if (TextUtils.isEmpty(accountEt.getText().toString())) {
            if (autoShowError) {
                showAccountError(getString("ew_error_email_empty"));
            }
            return false;
        }
        return true;
    }

    private boolean checkPsw(boolean autoShowError) {
        if (TextUtils.isEmpty(pswEt.getText().toString())) {
            if (autoShowError) {
                showPswError(getString("ew_error_psw_empty"));
            }
            return false;
        }
        return true;
    }

    private void setPswVisible(EditText pswEt, boolean visible) {
        if (visible) {
            // Only the variation changes between the two branches, switching the same text between
            // plain and masked display.
            pswEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            pswEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        Editable content = pswEt.getText();
        // Moves the cursor to the end after the type change, so typing continues after the last
        // character.
        Selection.setSelection(content, content.length());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus clears the error. Losing focus on an empty password shows
        // ew_error_psw_empty and keeps it until the field is focused again or filled.
        if (v.equals(accountEt)) {
            if (hasFocus || checkAccount(true)) {
                clearAccountError();
            }
        } else if (v.equals(pswEt)) {
            if (hasFocus || checkPsw(true)) {
                clearPswError();
            }
        }
    }
}
