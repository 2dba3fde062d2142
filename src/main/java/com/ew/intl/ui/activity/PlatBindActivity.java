/*
 * Collects a platform account and password, checks them and the agreement box, and logs in through
 * EwApi.platLogin, returning the result to the caller. start() launches it for a result with
 * REQUEST_CODE_PLAT_BIND; on success the returned PlatUserData goes back in a data Intent under
 * EXTRA_PLAT_USER_INFO with RESULT_PLAT_BIND_OK. Field errors show inline under each field: a
 * field is checked again when it loses focus, and its error is cleared when it gains focus, when
 * submit starts and before the forgot-password screen opens. The agreement text holds two
 * clickable links that open CommonWebActivity with URLs from the init data, and the text view's
 * own click handler flips the agreement box.
 */
package com.ew.intl.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ew.intl.api.EwApi;
import com.ew.intl.bean.PlatUserData;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.data.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.ui.view.ImageCheckBox;
import com.ew.intl.util.ClickGuard;
import com.ew.intl.util.DigestUtil;

/**
 *  绑定平台账号页面
 *
 */
public class PlatBindActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Callers match this request code and the result code in onActivityResult, then read the bound
     * user from EXTRA_PLAT_USER_INFO.
     */
    public static final int REQUEST_CODE_PLAT_BIND = 1282;
    public static final int RESULT_PLAT_BIND_OK = 1283;
    public static final String EXTRA_PLAT_USER_INFO = "PlatUserInfo";

    private ImageView backView;
    private TextView titleTextView, accountErrorView, pswErrorView, forgotView, agreementView;
    private ImageCheckBox agreeCheckBox, showPswCheckBox;
    private Button submitButton;
    private EditText accountEditText, pswEditText;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PlatBindActivity.class);
        SdkUtils.startActivityForResult(activity, intent, REQUEST_CODE_PLAT_BIND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId("ew_activity_plat_bind"));
        // restoreState has an empty body, so nothing is read back from savedInstanceState here.
        restoreState(savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        ((ImageView) findViewByName("ew_logo_iv")).setImageResource(getDrawableId("ew_center_logo"));
        backView = findViewByName("ew_title_back");
        backView.setOnClickListener(this);

        titleTextView = findViewByName("ew_title_bar_center_tv");

        accountEditText = findViewByName("ew_account_et");
        // Focus changes on either field go to onFocusChange, which shows or hides that field's
        // inline error.
        accountEditText.setOnFocusChangeListener(this);
        accountErrorView = findViewByName("ew_account_error_tv");

        pswEditText = findViewByName("ew_psw_et");
        pswEditText.setOnFocusChangeListener(this);
        pswErrorView = findViewByName("ew_psw_error_tv");

        showPswCheckBox = findViewByName("ew_show_psw_btn");

        agreeCheckBox = findViewByName("ew_checkbox");
        agreementView = findViewByName("ew_ua_tv");
        agreementView.setOnClickListener(this);
        // Sets the highlight drawn while a link span is pressed to the ew_translucent colour.
        agreementView.setHighlightColor(getResources().getColor(getColorId("ew_translucent")));
        // Link spans in the agreement text only receive taps when the view uses
        // LinkMovementMethod.
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());

        submitButton = findViewByName("ew_submit_btn");
        submitButton.setOnClickListener(this);

        forgotView = findViewByName("ew_forgot_btn");
        forgotView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgotView.setOnClickListener(this);
    }

    private void initData() {
        titleTextView.setText(getString("ew_plat_account_bind_title"));

        // The box starts unchecked, so the password is masked at first; each toggle switches the
        // field's input type through setPswVisible.
        showPswCheckBox.setup(getDrawableId("ew_psw_show"), getDrawableId("ew_psw_hide"),
                false, new ImageCheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(boolean isChecked) {
                        setPswVisible(pswEditText, isChecked);
                    }
                });

        // Both error views start hidden and empty.
        clearErrors();

        initAgreement();
    }

    private void initAgreement() {
        // Starts unchecked with no listener; its state is only read by checkAgreement at submit
        // time.
        agreeCheckBox.setup(getDrawableId("ew_checkbox_checked"), getDrawableId("ew_checkbox_uncheck"), false, null);
        agreementView.setText(buildAgreementText());
    }

    private Spannable buildAgreementText() {
        final String privacyPolicy = getString("ew_privacy_policy_btn");
        final String termsOfUse = getString("ew_term_of_use_btn");
        String raw = getString("ew_read_and_agree", privacyPolicy, termsOfUse);
        Spannable spannable = new SpannableString(raw);

        // Each link span covers exactly its label inside the formatted sentence, found with
        // indexOf; e.g. a 14-character label at index 9 spans 9 to 23, end exclusive.
        int start1 = raw.indexOf(privacyPolicy);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the default link underline, so the link is marked only by the
                // ew_color_main colour.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // The URL is read from the init data on each tap, not once when the text is built.
                String url = DataManager.getInstance().getInitData(SdkUtils.getContext()).getUaUrl();
                // Passing false turns off the exit confirmation in the web screen, so closing it
                // returns here at once.
                CommonWebActivity.start(PlatBindActivity.this, privacyPolicy, url, false);
            }
        }, start1, start1 + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(getColorId("ew_color_main"))),
                start1, start1 + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int start2 = raw.indexOf(termsOfUse);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                String url = DataManager.getInstance().getInitData(SdkUtils.getContext()).getTermUrl();
                CommonWebActivity.start(PlatBindActivity.this, termsOfUse, url, false);
            }
        }, start2, start2 + termsOfUse.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(getColorId("ew_color_main"))),
                start2, start2 + termsOfUse.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        // Taps that follow another too quickly are ignored, which keeps submit from sending two
        // login requests.
        if (ClickGuard.isFastClick()) return;
        if (v.equals(backView)) {
            onBackPressed();
        } else if (v.equals(submitButton)) {
            submit();
        } else if (v.equals(forgotView)) {
            onForgotClick();
        } else if (v.equals(agreementView)) {
            // Tapping the agreement text toggles the agreement box, so the user can check it by
            // its label.
            agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
        }
    }

    private void onForgotClick() {
        // Inline errors are cleared before leaving, so returning from the forgot-password screen
        // shows none.
        clearErrors();
        PlatForgotPswActivity.start(this);
    }

    private void submit() {
        // Clears old messages first, so after validation only the current problems are shown.
        clearErrors();
        if (!checkInput(true)) return;
        final String account = accountEditText.getText().toString();
        String psw = pswEditText.getText().toString();

        showLoading();
        // Only the output of DigestUtil.encrypt is sent; the plain password is not.
        EwApi.platLogin(account, DigestUtil.encrypt(psw), new Callback<PlatUserData>() {
            @Override
            public void onSuccess(PlatUserData result) {
                hideLoading();
                Intent data = new Intent();
                data.putExtra(EXTRA_PLAT_USER_INFO, result);
                // The caller receives the PlatUserData in the data Intent together with
                // RESULT_PLAT_BIND_OK, then the activity closes.
                setResult(RESULT_PLAT_BIND_OK, data);
                finishActivity();
            }

            @Override
            public void onError(ExError error) {
                hideLoading();
                // When the error carries no message, a generic failure text is filled in before
                // the dialog is shown.
                error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_connect_with_plat_fail_title") : error.getMsg());
                showErrorDialog(null, error);
            }
        });
    }

    private void clearErrors() {
        hideAccountError();
        hidePswError();
    }

    /**
     * Each field owns one error view: showing sets its text and makes it visible, hiding empties
     * it and hides it.
     */
    private void showAccountError(String msg) {
        accountErrorView.setText(msg);
        setViewVisible(accountErrorView, true);
    }

    private void hideAccountError() {
        accountErrorView.setText("");
        setViewVisible(accountErrorView, false);
    }

    private void showPswError(String msg) {
        pswErrorView.setText(msg);
        setViewVisible(pswErrorView, true);
    }

    private void hidePswError() {
        pswErrorView.setText("");
        setViewVisible(pswErrorView, false);
    }

    private boolean checkInput(boolean msgOnError) {
        // Both fields are checked before the results are combined, so with msgOnError true an
        // empty account and an empty password each get their inline error in one pass.
        boolean accountOk = checkAccount(msgOnError);
        boolean pswOk = checkPsw(msgOnError);
        if (!pswOk || !accountOk) {
            return false;
        }
        // The agreement is checked only once both fields are filled, so its toast never appears
        // alongside field errors.
        boolean checkAgreement = checkAgreement(msgOnError);
        if (!checkAgreement) {
            return false;
        }
        return true;
    }

    private boolean checkAgreement(boolean msgOnError) {
        if (!agreeCheckBox.isChecked()) {
            if (msgOnError) {
                // Shown as a toast rather than an inline error, with both link labels inserted
                // into the message.
                showShortToast(getString("ew_plat_ua_uncheck_tip",
                        getString("ew_privacy_policy_btn"),
                        getString("ew_term_of_use_btn")));
            }
            return false;
        }
        return true;
    }

    private boolean checkAccount(boolean msgOnError) {
        String account = accountEditText.getText().toString();
        // Only emptiness is checked; the error text refers to an email, but no format check
        // happens here.
        if (TextUtils.isEmpty(account)) {
            if (msgOnError) {
                showAccountError(getString("ew_error_email_empty"));
            }
            return false;
        }
        return true;
    }

    private boolean checkPsw(boolean msgOnError) {
        String psw = pswEditText.getText().toString();
        // Only emptiness is checked here.
        if (TextUtils.isEmpty(psw)) {
            if (msgOnError) {
                showPswError(getString("ew_error_psw_empty"));
            }
            return false;
        }
        return true;
    }

    private void setPswVisible(EditText editText, boolean visible) {
        if (visible) {
            // Visible mode keeps text input but shows the characters; the other mode masks them.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        Editable editable = editText.getText();
        // Moves the cursor back to the end of the text after the input type changes.
        Selection.setSelection(editable, editable.length());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.equals(accountEditText)) {
            // Gaining focus hides the error; losing it revalidates, so an empty field shows its
            // error and a filled one clears it.
            if (hasFocus || checkAccount(true)) {
                hideAccountError();
            }
        } else if (v.equals(pswEditText)) {
            if (hasFocus || checkPsw(true)) {
                hidePswError();
            }
        }
    }

    private void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isNotchScreenSupported() {
        return false;
    }

    @Override
    protected boolean shouldHideInputOnTouch() {
        return true;
    }
}
