/*
 * Lets a user who forgot the platform password prove control of the account. The user enters the
 * account, requests a code through EwApi.sendSmsCode, then submits account and code to
 * EwApi.checkVerifyCode. When the check succeeds, the account and code are handed to
 * PlatResetPswActivity and this screen closes. Error texts under each input are set by the check
 * methods and cleared on focus or before requests. The shared CountDownManager drives the get-code
 * button through the CountDownListener callbacks: onPrepare and onTick disable and grey it, and
 * onFinish restores it.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.os.Bundle;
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
import com.ew.intl.util.ClickGuard;
import com.ew.intl.util.CountDownHelper;
import com.ew.intl.util.CountDownManager;

public class PlatForgotPswActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, CountDownHelper.CountDownListener {
    private ImageView backButton;
    private TextView titleText;
    private EditText accountEt;
    private TextView accountErrorTv;
    private EditText codeEt;
    private TextView codeErrorTv;
    private TextView getCodeBtn;
    private Button submitBtn;

    /**
     * Launches through SdkUtils.startActivity with no request code, and this class never calls
     * setResult.
     */
    public static void start(Context context) {
        SdkUtils.startActivity(context, PlatForgotPswActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId("ew_activity_plat_forget_psw"));
        initState(savedInstanceState);
        initViews();
        // initData must follow initViews because it writes to titleText and registers the
        // countdown listener, whose callbacks touch getCodeBtn.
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

        codeEt = (EditText) findViewByName("ew_code_et");
        codeEt.setOnFocusChangeListener(this);
        codeErrorTv = (TextView) findViewByName("ew_code_error_tv");

        getCodeBtn = (TextView) findViewByName("ew_code_btn");
        getCodeBtn.setOnClickListener(this);

        submitBtn = (Button) findViewByName("ew_submit_btn");
        submitBtn.setOnClickListener(this);
    }

    private void initData() {
        titleText.setText(getString("ew_plat_account_forgot_title"));
        bindCountDown();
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
    public void onClick(final View v) {
        // Clicks flagged by ClickGuard.isFastClick are dropped before dispatch, so a quick double
        // tap cannot send two code or verify requests.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (v.equals(backButton)) {
            finishActivity();
        } else if (v.equals(getCodeBtn)) {
            sendCode();
        } else if (v.equals(submitBtn)) {
            submit();
        }
    }

    private void submit() {
        // Validation runs before clearErrors here, so the errors checkInput shows stay on screen,
        // and all errors are cleared only once both fields are non-empty.
        if (!checkInput(true)) {
            return;
        }
        clearErrors();
        final String account = accountEt.getText().toString();
        final String code = codeEt.getText().toString();
        // The loading indicator is hidden in both callbacks, so every request path ends in
        // hideLoading.
        showLoading();
        EwApi.checkVerifyCode(account, code, new Callback<Void>() {
            @Override
            public void onSuccess(Void bean) {
                hideLoading();
                // After a correct code the countdown is reset, the account and code go to
                // PlatResetPswActivity, and this screen finishes so Back does not return to it.
                resetCountDown();
                PlatResetPswActivity.start(PlatForgotPswActivity.this, account, code);
                finishActivity();
            }

            @Override
            public void onError(ExError error) {
                hideLoading();
                // Server errors go to a dialog, not to the field error texts.
                showErrorDialog(null, error);
            }
        });
    }

    private void sendCode() {
        // Errors are cleared first, so a send shows at most the account error and never a stale
        // code error.
        clearErrors();
        if (!checkAccount(true)) {
            return;
        }
        showLoading();
        String account = accountEt.getText().toString();
        EwApi.sendSmsCode(account, 1, new Callback<Void>() {
            @Override
            public void onSuccess(Void bean) {
                hideLoading();
                // The countdown starts only after the server accepts the send, so a failed send
                // leaves the button usable.
                startCountDown();
                showShortToast(getString("ew_code_send_success"));
            }

            @Override
            public void onError(ExError error) {
                hideLoading();
                showErrorDialog(null, error);
            }
        });
    }

    private void clearErrors() {
        clearAccountError();
        clearCodeError();
    }

    private void showAccountError(String error) {
        accountErrorTv.setText(error);
        setViewVisible(accountErrorTv, true);
    }

    private void clearAccountError() {
        accountErrorTv.setText("");
        setViewVisible(accountErrorTv, false);
    }

    private void showCodeError(String error) {
        codeErrorTv.setText(error);
        setViewVisible(codeErrorTv, true);
    }

    private void clearCodeError() {
        codeErrorTv.setText("");
        setViewVisible(codeErrorTv, false);
    }

    private boolean checkInput(boolean autoShowError) {
        boolean ret;
        ret = checkAccount(autoShowError);
        // Both checks always run so every field can show its error
        ret = checkCode(autoShowError) && ret;
        // Example: with the account filled and the code empty, checkAccount returns true,
        // checkCode shows ew_error_code_empty, and the result is false.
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

    private boolean checkCode(boolean autoShowError) {
        if (TextUtils.isEmpty(codeEt.getText().toString())) {
            if (autoShowError) {
                showCodeError(getString("ew_error_code_empty"));
            }
            return false;
        }
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus clears the error. Losing focus re-checks the field and clears the error
        // only if the field is non-empty, so leaving an empty account shows ew_error_email_empty
        // and keeps it.
        if (v.equals(accountEt)) {
            if (hasFocus || checkAccount(true)) {
                clearAccountError();
            }
        } else if (v.equals(codeEt)) {
            if (hasFocus || checkCode(true)) {
                clearCodeError();
            }
        }
    }

    private void startCountDown() {
        // Asks the shared manager to count from 60 with this activity as listener; progress
        // arrives through onPrepare, onTick and onFinish.
        CountDownManager.getInstance().start(60, this);
    }

    private void bindCountDown() {
        // Called from initData so the manager's callbacks reach this activity's button.
        CountDownManager.getInstance().register(this);
    }

    private void resetCountDown() {
        CountDownManager.getInstance().reset();
    }

    @Override
    public void onPrepare() {
        // Both onPrepare and onTick set the button unclickable, so it stays disabled for the whole
        // countdown.
        getCodeBtn.setClickable(false);
        getCodeBtn.setTextColor(getResources().getColor(getColorId("ew_gray_999999")));
    }

    @Override
    public void onTick(int tick) {
        getCodeBtn.setClickable(false);
        // Each tick fills the ew_get_code_count_down_text format with the remaining count as a
        // string.
        getCodeBtn.setText(getString("ew_get_code_count_down_text", new Object[]{String.valueOf(tick)}));
    }

    @Override
    public void onFinish() {
        // Colour and label are restored before clickability, so the button becomes clickable only
        // in its normal look.
        getCodeBtn.setTextColor(getResources().getColor(getColorId("ew_color_main")));
        getCodeBtn.setText(getString("ew_get_code"));
        getCodeBtn.setClickable(true);
    }

}
