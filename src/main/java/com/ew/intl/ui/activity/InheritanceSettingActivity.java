/*
 * Shows the signed-in user's username with a copy button and lets the user set a code that is
 * typed twice. initData fills in the username from DataManager, builds a tip with two coloured
 * references and sets the submit button's starting state. Edits to either field only check that
 * both are non-empty; the length, character and match rules in checkInput run when submit is
 * tapped. A valid code goes to UserManager.fetchUserInfo; success shows a dialog whose button
 * closes the screen, while failure shows an error dialog and keeps the screen open.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ew.intl.bean.InheritanceCodeInfo;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.context.UserManager;
import com.ew.intl.data.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.util.ClickGuard;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.PasswordValidator;
import com.ew.intl.util.ResourceUtil;

public class InheritanceSettingActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private static final String TAG = LogUtils.makeLogTag("InheritanceSettingActiv");

    private View backView;
    private TextView idTextView, tipTextView;
    private EditText codeEditText, confirmEditText;
    private Button submitButton;
    private ImageButton copyButton;

    public static void start(Context context) {
        // Started without extras; everything shown comes from DataManager at creation time.
        SdkUtils.startActivity(context, InheritanceSettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "ew_activity_inheritance_set"));
        // restoreState has an empty body, so no field of this class is read back from the saved
        // state.
        restoreState(savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        backView = findViewByName("ew_title_back");
        backView.setOnClickListener(this);

        ((ImageView) findViewByName("ew_logo_iv")).setImageResource(getDrawableId("ew_center_logo"));

        tipTextView = findViewByName("ew_inheritance_tip");

        codeEditText = findViewByName("ew_code_et");
        // Both code fields share this activity as watcher, so any edit updates the submit button.
        codeEditText.addTextChangedListener(this);

        confirmEditText = findViewByName("ew_code_confirm_et");
        confirmEditText.addTextChangedListener(this);

        submitButton = findViewByName("ew_submit_btn");
        submitButton.setOnClickListener(this);

        idTextView = findViewByName("ew_id_tv");
        copyButton = findViewByName("ew_id_copy_btn");
        copyButton.setOnClickListener(this);
    }

    private void initData() {
        // Inserts the username into the ew_id_title format string; the same username is what the
        // copy button passes to SdkUtils.saveEwLabel.
        idTextView.setText(getString("ew_id_title", DataManager.getInstance().getUserData(this).getUsername()));

        tipTextView.setText(buildTipText());

        updateSubmitState();
    }

    private Spannable buildTipText() {
        String ref1 = getString("ew_inheritance_id");
        String ref2 = getString("ew_inheritance_code");
        // The tip takes both reference strings as format arguments, so each can be found again
        // inside it with indexOf.
        String tip = getString("ew_inheritance_tip", ref1, ref2);
        int colorId = getResources().getColor(getColorId("ew_red"));
        Spannable spannable = new SpannableString(tip);
        // Colours each reference without its first and last character; e.g. a 10-character ref1
        // found at index 20 is coloured on indices 21 to 28, since the end index 29 is exclusive.
        spannable.setSpan(new ForegroundColorSpan(colorId), tip.indexOf(ref1) + 1, tip.indexOf(ref1) + ref1.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(colorId), tip.indexOf(ref2) + 1, tip.indexOf(ref2) + ref2.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public void onClick(View v) {
        // Taps that follow another too quickly are dropped, so submit cannot send the code twice.
        if (ClickGuard.isFastClick()) return;
        if (v.equals(submitButton)) {
            submit();
        } else if (v.equals(backView)) {
            onBackPressed();
        } else if (v.equals(copyButton)) {
            // Passes the username and the success text to SdkUtils.saveEwLabel.
            SdkUtils.saveEwLabel(this, DataManager.getInstance().getUserData(this).getUsername(), getString("ew_id_copy_success"));
        }
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    private void submit() {
        // Full validation with messages runs only here; the button state only guarantees that both
        // fields are non-empty.
        if (!checkInput(true)) return;
        String code = codeEditText.getText().toString();

        showLoading();
        UserManager.fetchUserInfo(this, code, new Callback<InheritanceCodeInfo>() {
            @Override
            public void onSuccess(InheritanceCodeInfo result) {
                hideLoading();
                // The screen closes only after the user dismisses the success dialog, not when the
                // request returns.
                showSureDialog(getString("ew_set_inheritance_success"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finishActivity();
                    }
                });
            }

            @Override
            public void onError(ExError error) {
                hideLoading();
                showErrorDialog(null, error);
            }
        });
    }

    private boolean checkInput(boolean msgOnError) {
        String code = codeEditText.getText().toString();
        String codeConfirm = confirmEditText.getText().toString();
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(codeConfirm)) {
            if (msgOnError) {
                showSureMessage(getString("ew_error_inheritance_empty"));
            }
            return false;
        }
        // The code must be 6 to 12 characters and contain both a digit and a letter; e.g. "abc123"
        // passes while "abcdef" and "123456" fail.
        if (code.length() < 6 || code.length() > 12) {
            if (msgOnError) {
                showSureMessage(getString("ew_error_inheritance_invalid"));
            }
            return false;
        } else {
            if (!PasswordValidator.containsDigit(code) || !PasswordValidator.containsLetter(code)) {
                if (msgOnError) {
                    showSureMessage(getString("ew_error_inheritance_invalid"));
                }
                return false;
            }
        }
        // Reached only once the first code passes the format rules; the confirmation must then
        // match it exactly.
        if (!TextUtils.equals(code, codeConfirm)) {
            showSureMessage(getString("ew_error_inheritance_different"));
            return false;
        }
        return true;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSubmitState();
    }

    private void updateSubmitState() {
        String code = codeEditText.getText().toString();
        String codeConfirm = confirmEditText.getText().toString();
        // Only emptiness decides the button state; e.g. "abc" and "xyz" enable submit and are then
        // rejected by checkInput on tap.
        submitButton.setEnabled(!TextUtils.isEmpty(code) && !TextUtils.isEmpty(codeConfirm));
    }

    @Override
    protected boolean isNotchScreenSupported() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applySystemUiFlags();
        }
    }

    private void restoreState(Bundle savedInstanceState) {

    }

}
