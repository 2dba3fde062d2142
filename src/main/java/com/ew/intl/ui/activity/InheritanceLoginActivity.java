/*
 * Lets the user log in with an account id and a code, launched for a result through start() with
 * REQUEST_CODE_LOGIN. Each edit in either field reruns checkInput silently to enable or disable
 * submit; a tap on submit reruns it with messages and then hands id, code and the
 * clearDataWhenFail flag to UserManager.loginWithAccount. On success the activity sets
 * RESULT_LOGIN_OK and finishes, so the caller sees the outcome in onActivityResult; errors stay on
 * this screen in a dialog. The flag survives recreation through the saved instance state.
 */
package com.ew.intl.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;

import com.ew.intl.bean.UserData;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.context.UserManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.util.ClickGuard;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.PasswordValidator;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.ScreenUtil;

public class InheritanceLoginActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private static final String TAG = LogUtils.makeLogTag("InheritanceLoginActivit");

    private static final String KEY_CLEAR_DATA_WHEN_FAIL = "ClearDataWhenFail";

    /**
     * Callers match this request code and the result code below in their onActivityResult.
     */
    public static final int REQUEST_CODE_LOGIN = 1280;
    public static final int RESULT_LOGIN_OK = 1281;

    private View backView;
    private Guideline guideline;
    private EditText idEditText, codeEditText;
    private Button submitButton;

    private boolean clearDataWhenFail;

    public static void start(Activity activity, boolean clearDataWhenFail) {
        Intent intent = new Intent(activity, InheritanceLoginActivity.class);
        intent.putExtra(KEY_CLEAR_DATA_WHEN_FAIL, clearDataWhenFail);
        SdkUtils.startActivityForResult(activity, intent, REQUEST_CODE_LOGIN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "ew_activity_inheritance_login"));
        readArguments(savedInstanceState);
        initViews();
        initData();
    }

    private void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            clearDataWhenFail = savedInstanceState.getBoolean(KEY_CLEAR_DATA_WHEN_FAIL, false);
        } else {
            // Guarded against a null Intent; a missing extra leaves the flag false.
            clearDataWhenFail = getIntent() != null && getIntent().getBooleanExtra(KEY_CLEAR_DATA_WHEN_FAIL, false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Persisted so a recreated activity passes the same flag to the login call.
        outState.putBoolean(KEY_CLEAR_DATA_WHEN_FAIL, clearDataWhenFail);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        ((ImageView) findViewByName("ew_logo_iv")).setImageResource(getDrawableId("ew_center_logo"));

        backView = findViewByName("ew_title_back");
        backView.setOnClickListener(this);

        idEditText = findViewByName("ew_id_et");
        // Both fields share this activity as watcher, so typing in either one reaches
        // onTextChanged.
        idEditText.addTextChangedListener(this);

        codeEditText = findViewByName("ew_code_et");
        codeEditText.addTextChangedListener(this);

        submitButton = findViewByName("ew_submit_btn");
        submitButton.setOnClickListener(this);

        guideline = findViewByName("ew_guild_line");
    }

    private void initData() {
        // Sets the button state before any typing, so empty fields start with submit disabled.
        setSubmitEnabled(checkInput(false));
        adjustGuideline();
    }

    /**
     * Adjusts the guideline only in portrait orientation, depending on the screen height.
     */
    private void adjustGuideline() {
        if (!isPortrait()) return;
        // Example: a reported height of 800 puts the guideline at 35% of the layout and 640 puts
        // it at 30%; landscape keeps the layout's own value.
        if (ScreenUtil.getScreenHeight(this) > 680) {
            guideline.setGuidelinePercent(0.35f);
            LogUtils.d(TAG, "guideline: 0.35");
        } else {
            guideline.setGuidelinePercent(0.30f);
            LogUtils.d(TAG, "guideline: 0.3");
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that follow another too quickly are dropped, which keeps submit from sending two
        // login requests.
        if (ClickGuard.isFastClick()) return;
        if (v.equals(submitButton)) {
            submit();
        } else if (v.equals(backView)) {
            onBackPressed();
        }
    }

    private void submit() {
        if (!checkInput(true)) return;
        String id = idEditText.getText().toString();
        String code = codeEditText.getText().toString();

        // The loading indicator is hidden in both callback branches, so every finished request
        // clears it.
        showLoading();
        UserManager.loginWithAccount(this, id, code, clearDataWhenFail, new Callback<UserData>() {
            @Override
            public void onSuccess(UserData result) {
                hideLoading();
                onLoginSuccess(result);
            }

            @Override
            public void onError(ExError error) {
                hideLoading();
                // Failure keeps the activity open with no result set, so the user can correct the
                // input and retry.
                showErrorDialog(null, error);
            }
        });
    }

    private void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    private void onLoginSuccess(UserData userData) {
        // No data Intent is attached; the caller only learns that login succeeded, not the
        // returned user data.
        setResult(RESULT_LOGIN_OK);
        finishActivity();
    }

    /**
     * With msgOnError false this only reports validity for the button state; true also shows the
     * matching message, as submit does.
     */
    private boolean checkInput(boolean msgOnError) {
        String id = idEditText.getText().toString();
        String code = codeEditText.getText().toString();
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(code)) {
            if (msgOnError) showSureMessage(getString("ew_error_inheritance_empty"));
            return false;
        }
        // The code must be 6 to 12 characters; e.g. "abc12" (5 characters) and any 13-character
        // code are both rejected.
        if (code.length() < 6 || code.length() > 12) {
            if (msgOnError) showSureMessage(getString("ew_error_inheritance_invalid"));
            return false;
        }
        boolean containDigital = PasswordValidator.containsDigit(code);
        boolean containLetter = PasswordValidator.containsLetter(code);
        // The code is rejected here only when it has neither a digit nor a letter; e.g. "abcdef"
        // and "123456" pass, "!!!!!!" fails.
        if (!containDigital && !containLetter) {
            if (msgOnError) showSureMessage(getString("ew_error_inheritance_invalid"));
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult leaves the caller with the default cancelled result.
        finishActivity();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applySystemUiFlags();
        }
    }

    @Override
    protected boolean isNotchScreenSupported() {
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Revalidates on every change without messages, keeping the button in step with the
        // current text.
        setSubmitEnabled(checkInput(false));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
