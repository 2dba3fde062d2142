/*
 * Runs the platform-account registration screen. The user enters an account, a verification code
 * and a password twice, ticks an agreement box, then submits. Tapping the code button checks the
 * account, asks EwApi to send a code, and starts the shared CountDownManager, whose callbacks grey
 * out that button until the count ends. Submit clears old errors, runs the field checks, and on
 * success returns the PlatUserData to the caller under resultCodeRegistered. The fromBind flag,
 * read from the launch intent or from saved state, decides whether the login link opens the bind
 * screen or just closes this one.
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
import com.ew.intl.util.CountDownHelper;
import com.ew.intl.util.CountDownManager;
import com.ew.intl.util.DigestUtil;
import com.ew.intl.util.PasswordValidator;

/**
 * 平台账号 —— 注册 Activity。
 */
public class PlatRegisterActivity
        extends BaseActivity
        implements View.OnClickListener,
                   View.OnFocusChangeListener,
                   CountDownHelper.CountDownListener {

    /**
     * Intent and saved-state key for the fromBind flag; start writes it and loadFromBind reads it
     * back.
     */
    private final static String extraFromBind = "FromBind";
    /**
     * True when launched from the bind flow; only goToLogin reads it.
     */
    private boolean fromBind;
    /**
     * Request code that start uses when launching this screen for a result.
     */
    public final static int requestCodeRegister = 0x506;
    /**
     * Result code set on successful registration, and also when onActivityResult forwards a
     * matching child result.
     */
    public final static int resultCodeRegistered = 0x507;

    /**
     * Key under which the registered PlatUserData is put into the result intent.
     */
    public final static String extraPlatUserInfo = "PlatUserInfo";

    private ImageView backIcon;
    private TextView titleText;

    private EditText accountEdit;
    private TextView accountErrorText;
    private EditText pswEdit;
    private TextView pswErrorText;
    private EditText pswConfirmEdit;
    private TextView pswConfirmErrorText;

    private EditText codeEdit;
    private TextView getCodeText;
    private TextView codeErrorText;

    private ImageCheckBox showPswCheckBox;
    private ImageCheckBox showPswConfirmCheckBox;
    private ImageCheckBox agreeCheckBox;
    private TextView uaText;
    private Button submitButton;
    private TextView goToLoginText;

    /**
     * Launches through SdkUtils for a result, so the caller can later receive
     * resultCodeRegistered; fromBind travels as an intent extra.
     */
    public static void start(Activity activity, boolean fromBind) {
        Intent intent = new Intent(activity, PlatRegisterActivity.class);
        intent.putExtra(extraFromBind, fromBind);
        SdkUtils.startActivityForResult(activity, intent, requestCodeRegister);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, because findViewByName looks views up in it;
        // initData then relies on the fields that initViews filled.
        setContentView(getLayoutId("ew_activity_plat_register"));

        loadFromBind(savedInstanceState);

        initViews();
        initData();
    }

    /**
     * Saved state takes priority over the intent, so the flag survives recreation; with no saved
     * state and no extra, it defaults to false.
     */
    private void loadFromBind(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            fromBind = getIntent().getBooleanExtra(extraFromBind, false);
        } else {
            fromBind = savedInstanceState.getBoolean(extraFromBind);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The boolean is stored boxed as a Serializable under the same key, and getBoolean in
        // loadFromBind reads it back as a boolean.
        outState.putSerializable(extraFromBind, fromBind);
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

    /**
     * Binds each view by resource name and wires click and focus listeners to this activity, which
     * tells the views apart in onClick and onFocusChange by comparing them.
     */
    private void initViews() {
        ImageView logoIcon = (ImageView) findViewByName("ew_logo_iv");
        logoIcon.setImageResource(getDrawableId("ew_center_logo"));

        backIcon = (ImageView) findViewByName("ew_title_back");
        backIcon.setOnClickListener(this);
        titleText = (TextView) findViewByName("ew_title_bar_center_tv");

        accountEdit = (EditText) findViewByName("ew_account_et");
        accountEdit.setOnFocusChangeListener(this);
        accountErrorText = (TextView) findViewByName("ew_account_error_tv");

        codeEdit = (EditText) findViewByName("ew_code_et");
        codeEdit.setOnFocusChangeListener(this);
        codeErrorText = (TextView) findViewByName("ew_code_error_tv");

        getCodeText = (TextView) findViewByName("ew_code_btn");
        getCodeText.setOnClickListener(this);
        getCodeText.setOnFocusChangeListener(this);
        codeErrorText = (TextView) findViewByName("ew_code_error_tv");

        pswEdit = (EditText) findViewByName("ew_psw_et");
        pswEdit.setOnFocusChangeListener(this);
        pswErrorText = (TextView) findViewByName("ew_psw_error_tv");

        pswConfirmEdit = (EditText) findViewByName("ew_psw_confirm_et");
        pswConfirmEdit.setOnFocusChangeListener(this);
        pswConfirmErrorText = (TextView) findViewByName("ew_psw_confirm_error_tv");

        showPswCheckBox = (ImageCheckBox) findViewByName("ew_show_psw_btn");
        showPswConfirmCheckBox = (ImageCheckBox) findViewByName("ew_show_psw_confirm_btn");

        agreeCheckBox = (ImageCheckBox) findViewByName("ew_checkbox");

        uaText = (TextView) findViewByName("ew_ua_tv");
        uaText.setOnClickListener(this);
        // LinkMovementMethod lets the clickable spans in the agreement text react to taps; the
        // colour shown while a span is pressed is set to ew_translucent.
        uaText.setHighlightColor(getResources().getColor(getColorId("ew_translucent")));
        uaText.setMovementMethod(LinkMovementMethod.getInstance());

        submitButton = (Button) findViewByName("ew_submit_btn");
        submitButton.setOnClickListener(this);

        goToLoginText = (TextView) findViewByName("ew_go_to_login_btn");
        goToLoginText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        goToLoginText.setOnClickListener(this);
    }

    /**
     * Sets the title and wires each show-password toggle to its own field, starting masked. It
     * then hides all error labels, attaches the countdown listener and builds the agreement line.
     */
    private void initData() {
        titleText.setText(getString("ew_plat_account_register_title"));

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

        // The listener is attached here, before any code request, so the shared CountDownManager
        // reports its ticks to this screen's code button.
        registerCountDown();

        initAgreement();
    }

    private void initAgreement() {
        // The agreement box starts unchecked and has no listener; checkAgree reads its state at
        // submit time.
        agreeCheckBox.setup(getDrawableId("ew_checkbox_checked"),
                getDrawableId("ew_checkbox_uncheck"),
                false,
                null);

        Spannable uaText = buildAgreementText();
        this.uaText.setText(uaText);
    }

    /**
     * Formats the read-and-agree sentence with the two link names and turns each name into a
     * coloured, non-underlined clickable span. Each span's range comes from indexOf on the
     * formatted text, so both names must appear in it verbatim, and only their first occurrence is
     * used. For example, a 5-character name found at index 12 gets a span from 12 to 17.
     */
    private Spannable buildAgreementText() {
        String pp = getString("ew_privacy_policy_btn");
        String tou = getString("ew_term_of_use_btn");
        String str = getString("ew_read_and_agree", new Object[]{pp, tou});

        Spannable s = new SpannableString(str);

        int ppIndex = str.indexOf(pp);
        s.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the underline that ClickableSpan draws by default.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Opens CommonWebActivity titled with the privacy-policy name, using the getUaUrl
                // value from DataManager's init data.
                CommonWebActivity.start(PlatRegisterActivity.this,
                        pp,
                        DataManager.getInstance().getInitData(SdkUtils.getContext()).getUaUrl(),
                        false);
            }
        }, ppIndex, ppIndex + pp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(getColorId("ew_color_main"))),
                ppIndex,
                ppIndex + pp.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int touIndex = str.indexOf(tou);
        s.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Opens CommonWebActivity titled with the terms name, using the getTermUrl value
                // from the init data.
                CommonWebActivity.start(PlatRegisterActivity.this,
                        tou,
                        DataManager.getInstance().getInitData(SdkUtils.getContext()).getTermUrl(),
                        false);
            }
        }, touIndex, touIndex + tou.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(getColorId("ew_color_main"))),
                touIndex,
                touIndex + tou.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return s;
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly, with no confirmation and no result set here.
        finishActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with request code 1282, result code 1283 and a non-null intent is passed
        // up as resultCodeRegistered, and this screen closes too; anything else goes to the base
        // class.
        if (requestCode == 1282
                && resultCode == 1283
                && data != null) {
            setResult(resultCodeRegistered, data);
            finishActivity();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // When ClickGuard reports a fast click, the tap is ignored before any dispatch.
        if (ClickGuard.isFastClick()) {
            return;
        }

        if (v.equals(backIcon)) {
            onBackPressed();
        } else if (v.equals(submitButton)) {
            submitRegister();
        } else if (v.equals(goToLoginText)) {
            goToLogin();
        } else if (v.equals(getCodeText)) {
            requestCode();
        } else if (v.equals(uaText)) {
            // A click on the agreement text toggles the checkbox.
            agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
        }
    }

    /**
     * Only the account is checked before asking for a code, and its error label shows when the
     * account is empty.
     */
    private void requestCode() {
        if (!checkAccount(true)) {
            return;
        }

        final String account = accountEdit.getText().toString();
        showLoading();
        EwApi.sendSmsCode(account,
                0,
                new Callback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        hideLoading();

                        // The countdown starts only after the send succeeds, so a failed send
                        // leaves the code button usable.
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

    /**
     * From the bind flow this opens the bind screen; otherwise, finishing returns to whatever
     * launched registration.
     */
    private void goToLogin() {
        clearAllErrors();
        if (fromBind) {
            PlatBindActivity.start(this);
        } else {
            finishActivity();
        }
    }

    /**
     * Clears errors from any earlier attempt first, then returns without a server call if any
     * validation fails.
     */
    private void submitRegister() {
        clearAllErrors();
        if (!validateAll(true)) {
            return;
        }

        final String account = accountEdit.getText().toString();
        final String psw = pswEdit.getText().toString();
        final String code = codeEdit.getText().toString();
        showLoading();
        // Registration goes through platLoginWithCode with the account, the password passed
        // through DigestUtil.encrypt rather than as typed, and the code.
        EwApi.platLoginWithCode(account,
                DigestUtil.encrypt(psw),
                code,
                new Callback<PlatUserData>() {
                    @Override
                    public void onSuccess(PlatUserData data) {
                        hideLoading();

                        // Stops the shared countdown before the screen closes.
                        stopCountDown();
                        showShortToast(getString("ew_plat_register_success"));

                        // The caller receives the PlatUserData under extraPlatUserInfo, with
                        // result code resultCodeRegistered.
                        Intent intent = new Intent();
                        intent.putExtra(extraPlatUserInfo, data);
                        setResult(resultCodeRegistered, intent);
                        finishActivity();
                    }

                    @Override
                    public void onError(ExError error) {
                        hideLoading();

                        showErrorDialog(null, error);
                    }
                });
    }

    /**
     * Resets each of the four error labels to empty text and hidden.
     */
    private void clearAllErrors() {
        clearAccountError();
        clearCodeError();
        clearPswError();
        clearPswConfirmError();
    }

    /**
     * Each show/clear pair sets the text and the visibility of one error label together.
     */
    private void showAccountError(String text) {
        accountErrorText.setText(text);
        setViewVisible(accountErrorText, true);
    }

    private void clearAccountError() {
        accountErrorText.setText("");
        setViewVisible(accountErrorText, false);
    }

    private void showCodeError(String text) {
        codeErrorText.setText(text);
        setViewVisible(codeErrorText, true);
    }

    private void clearCodeError() {
        codeErrorText.setText("");
        setViewVisible(codeErrorText, false);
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
        // every field check runs so that all errors are shown at once
        boolean ret = checkAccount(showError);
        // Calling the check before && keeps it from being skipped once ret is false. For example,
        // an empty account and an empty code both show their labels.
        ret = checkCode(showError) && ret;
        ret = checkPsw(showError) && ret;
        ret = checkPswConfirm(showError) && ret;
        // checkAgree comes after ret, so it runs only when all field checks passed. Valid fields
        // with an unticked box show only the toast, while any field error suppresses the toast.
        ret = ret && checkAgree(showError);

        return ret;
    }

    /**
     * Returns false while the box is unticked; the toast names both documents through
     * ew_plat_ua_uncheck_tip.
     */
    private boolean checkAgree(boolean showToast) {
        if (!agreeCheckBox.isChecked()) {
            if (showToast) {
                String content = getString("ew_plat_ua_uncheck_tip",
                        new Object[]{getString("ew_privacy_policy_btn"),
                                getString("ew_term_of_use_btn")});
                showShortToast(content);
            }
            return false;
        }
        return true;
    }

    /**
     * Only emptiness is checked; any non-empty text passes, and the message comes from
     * ew_error_email_empty.
     */
    private boolean checkAccount(boolean showError) {
        String account = accountEdit.getText().toString();
        if (TextUtils.isEmpty(account)) {
            if (showError) {
                showAccountError(getString("ew_error_email_empty"));
            }
            return false;
        }

        return true;
    }

    private boolean checkCode(boolean showError) {
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            if (showError) {
                showCodeError(getString("ew_error_code_empty"));
            }
            return false;
        }

        return true;
    }

    /**
     * The empty message shows only when showError is set. A length outside 6 to 20, or a
     * PasswordValidator failure, shows the format message whatever showError is. For example,
     * "abc12" has length 5 and fails, and so does any 21-character password.
     */
    private boolean checkPsw(boolean showError) {
        String psw = pswEdit.getText().toString();
        if (TextUtils.isEmpty(psw)) {
            if (showError) {
                showPswError(getString("ew_error_psw_empty"));
            }
            return false;
        }

        if (psw.length() < 6 || psw.length() > 20
                || !PasswordValidator.isCharsetValid(psw)
                || !PasswordValidator.isComplexEnough(psw)) {
            showPswError(getString("ew_error_psw_format_invalid"));
            return false;
        }

        return true;
    }

    /**
     * Compares the exact text with TextUtils.equals; two empty fields match, so an empty password
     * is left for checkPsw to report.
     */
    private boolean checkPswConfirm(boolean showError) {
        String psw = pswEdit.getText().toString();
        String pswConfirm = pswConfirmEdit.getText().toString();
        if (!TextUtils.equals(psw, pswConfirm)) {
            if (showError) {
                showPswConfirmError(getString("ew_error_psw_confirm_not_match"));
            }
            return false;
        }

        return true;
    }

    /**
     * Switches between the visible and masked password input types, then puts the caret after the
     * last character, since replacing the input type can move it.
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
        if (v.equals(accountEdit)) {
            if (hasFocus || checkAccount(true)) {
                clearAccountError();
            }
        } else if (v.equals(codeEdit)) {
            if (hasFocus || checkCode(true)) {
                clearCodeError();
            }
        } else if (v.equals(pswEdit)) {
            if (hasFocus || checkPsw(true)) {
                clearPswError();
            }
        } else if (v.equals(pswConfirmEdit)) {
            if (hasFocus || checkPswConfirm(true)) {
                clearPswConfirmError();
            }
        }
    }

    /**
     * Passes 60 and this activity to the shared CountDownManager; the ticks arrive through
     * onCountDown.
     */
    private void startCountDown() {
        CountDownManager.getInstance()
                .start(60, this);
    }

    private void registerCountDown() {
        CountDownManager.getInstance()
                .setListener(this);
    }

    private void stopCountDown() {
        CountDownManager.getInstance()
                .stop();
    }

    @Override
    public void onPrepare() {
        // Greys out and disables the code button before the first tick.
        getCodeText.setClickable(false);
        getCodeText.setTextColor(getResources().getColor(getColorId("ew_gray_999999")));
    }

    @Override
    public void onCountDown(int num) {
        // Each tick reapplies the disabled look and shows num through ew_get_code_count_down_text.
        getCodeText.setClickable(false);
        getCodeText.setTextColor(getResources().getColor(getColorId("ew_gray_999999")));
        getCodeText.setText(getString("ew_get_code_count_down_text", new Object[]{String.valueOf(num)}));
    }

    @Override
    public void onFinish() {
        // Restores the main colour and the normal text, then makes the button clickable again.
        getCodeText.setTextColor(getResources().getColor(getColorId("ew_color_main")));
        getCodeText.setText(getString("ew_get_code"));
        getCodeText.setClickable(true);
    }
}
