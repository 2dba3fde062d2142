/*
 * Signs the user in automatically, without any input, using a stored account. On first creation
 * the local-only flag comes from the launch intent, and the account is resolved from the
 * last-login record or from the device's account database. After recreation, both values are read
 * back from the saved bundle instead. startLogin then takes either the inheritance-code path or
 * the password path through UserManager. Success hands the UserData to SdkCore and closes the
 * activity. Failures open dialogs whose buttons switch account, create a fresh account and retry,
 * or report the failure and close.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ew.intl.bean.AccountInfo;
import com.ew.intl.bean.UserData;
import com.ew.intl.context.AccountDatabase;
import com.ew.intl.context.SdkConfigs;
import com.ew.intl.context.SdkCore;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.context.UserManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.ui.view.DialogButton;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StringUtils;

public class AutoLoginActivity extends BaseActivity {

    /**
     * Loading background found in initLoadingBg; startLogin changes its visibility, so the lookup
     * has to run first.
     */
    private View loadingBg;

    /**
     * Key shared by the launch intent extra and the saved-state bundle.
     */
    private static final String loginLocalOnlyKey = "LoginLocalOnly";
    /**
     * Bundle key for the parcelled account that initData reads back after recreation.
     */
    private static final String accountInfoKey = "AccountInfo";
    private static final String TAG = LogUtils.makeLogTag("AutoLoginActivity");

    /**
     * 是否只从本地登陆
     */
    private boolean loginLocalOnly;
    /**
     * 本次登陆所使用的账号信息
     */
    private AccountInfo accountInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "ew_activity_auto_login"));

        // initData must run before startLogin, since both login paths read accountInfo, and
        // resolveAccountInfo never leaves it null.
        initData(savedInstanceState);

        initLoadingBg();

        startLogin();
    }

    private void initData(Bundle savedInstanceState) {
        // Saved state takes priority over the intent, so a recreated activity retries with the
        // same account instead of reading the stored records again. loginLocalOnly is assigned
        // before resolveAccountInfo because that method reads it.
        if (savedInstanceState != null) {
            loginLocalOnly = savedInstanceState.getBoolean(loginLocalOnlyKey, false);
            accountInfo = savedInstanceState.getParcelable(accountInfoKey);
        } else {
            loginLocalOnly = getIntent() != null && getIntent().getBooleanExtra(loginLocalOnlyKey, false);
            accountInfo = resolveAccountInfo();
        }

        LogUtils.d(TAG, "initData: AccountInfo: %s, loginLocalOnly: %b", accountInfo, loginLocalOnly);
    }

    /**
     * 解析上次登陆记录
     */
    private AccountInfo resolveAccountInfo() {
        // Unless restricted to local records, the last-login record is tried first. With login
        // method 1 it needs a username and an inheritance code; with any other method it needs a
        // username and a password. A record missing either value falls through to the account
        // database.
        if (!loginLocalOnly) {
            AccountInfo lastAccountInfo = SdkUtils.getLastAccountInfo(this);
            LogUtils.d(TAG, "lastAccountInfo: " + lastAccountInfo);
            if (lastAccountInfo != null) {
                if (lastAccountInfo.getLastLoginMethod() == 1) {
                    if (!StringUtils.hasEmpty(lastAccountInfo.getUsername(), lastAccountInfo.getInheritanceCode())) {
                        LogUtils.d(TAG, "读取到上次登录记录");
                        return lastAccountInfo;
                    }
                } else {
                    if (!StringUtils.hasEmpty(lastAccountInfo.getUsername(), lastAccountInfo.getPassword())) {
                        LogUtils.d(TAG, "读取到上次登录记录");
                        return lastAccountInfo;
                    }
                }
            }
        }
        // Device database fallback, which always requires a username and a password, whatever the
        // login method. When nothing qualifies, an empty AccountInfo is returned, so callers never
        // get null.
        AccountInfo localAccountInfo = new AccountDatabase(this).getLastAccount();
        LogUtils.d(TAG, "localAccountInfo: " + localAccountInfo);
        if (localAccountInfo != null && !TextUtils.isEmpty(localAccountInfo.getUsername()) && !TextUtils.isEmpty(localAccountInfo.getPassword())) {
            LogUtils.w(TAG, "读取到本机登录记录");
            return localAccountInfo;
        }
        LogUtils.w(TAG, "没有找到登录记录");
        return new AccountInfo();
    }

    /**
     * Empty body, so the back key cannot leave the activity mid-login; it closes only through
     * finishActivity.
     */
    @Override
    public void onBackPressed() {
        // 禁止返回退出
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both fields are saved so that initData can restore them when the activity is recreated.
        outState.putParcelable(accountInfoKey, accountInfo);
        outState.putBoolean(loginLocalOnlyKey, loginLocalOnly);
        super.onSaveInstanceState(outState);
    }

    private void initLoadingBg() {
        loadingBg = findViewByName("ew_loading_bg");
    }

    private void startLogin() {
        // When this config flag is true the background is hidden; otherwise it is made visible.
        if (SdkConfigs.loadInstance(SdkUtils.getContext()).getShowLoginLoading()) {
            hideView(loadingBg);
        } else {
            setViewVisible(loadingBg, true);
        }
        // The inheritance path needs both conditions. Local-only mode always uses username and
        // password, even when the stored method is 1.
        if (!loginLocalOnly && accountInfo.getLastLoginMethod() == 1) {
            loginWithInheritance();
        } else {
            loginWithAccount();
        }
    }

    private void loginWithInheritance() {
        LogUtils.d(TAG, "doInheritanceLogin");
        // The inheritance code is passed where loginWithAccount below passes the password, with
        // the flag set to true.
        UserManager.loginWithAccount(this, accountInfo.getUsername(), accountInfo.getInheritanceCode(),
                true, new Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((UserData) o);
                    }

                    public void handleSuccess(UserData userData) {
                        handleLoginSuccess(userData);
                    }

                    @Override
                    public void onError(ExError exError) {
                        // On any failure the user is sent to SwitchAccountActivity with argument 1
                        // and this activity closes; no retry happens here. null fills the dialog's
                        // first text and exError's message fills the body.
                        showErrorDialogWithListener(null, exError, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SwitchAccountActivity.start(AutoLoginActivity.this, 1);
                                finishActivity();
                            }
                        });
                    }
                });
    }

    private void loginWithAccount() {
        LogUtils.d(TAG, "doLogin");
        // limit is true only when both fields are empty, as with the blank AccountInfo from
        // resolveAccountInfo or loginWithNewAccount. A record holding only one of the two gives
        // false.
        boolean limit = TextUtils.isEmpty(accountInfo.getUsername()) && TextUtils.isEmpty(accountInfo.getPassword());
        UserManager.loginWithCredentials(this, accountInfo.getUsername(), accountInfo.getPassword(), limit,
                new Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((UserData) o);
                    }

                    public void handleSuccess(UserData userData) {
                        handleLoginSuccess(userData);
                    }

                    @Override
                    public void onError(ExError exError) {
                        handleLoginError(exError);
                    }
                });
    }

    private void handleLoginSuccess(UserData userData) {
        // The user data goes to SdkCore first, then the activity closes.
        SdkCore.getInstance().onLoginSuccess(userData);
        finishActivity();
    }

    private void handleLoginError(final ExError exError) {
        // Error code 11001 offers a create-new-account button, passed into the cancel slot of
        // showErrorDialogWithButton. Tapping it wipes the saved accounts and retries with a blank
        // one.
        if (exError.getCode() == 11001) {
            showErrorDialogWithButton(getString("ew_error_login_fail"), exError,
                    new DialogButton(getString("ew_create_new_account"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            loginWithNewAccount();
                        }
                    }));
        } else {
            // The cancel button reports the failure message to SdkCore with false and then closes
            // the activity.
            DialogButton cancel = DialogButton.cancel(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SdkCore.getInstance().callbackLoginFailed(exError.getMsg(), false);
                    finishActivity();
                }
            });
            DialogButton checkNetButton = DialogButton.checkNetworkDialog(this, exError);
            DialogButton contactButton = DialogButton.contactOnError(this, exError);
            // With no contact button the slots are (null, cancel, network check), and cancel is
            // the final argument. With a contact button they become (cancel, contact, network
            // check), again with cancel last.
            SDKDialog.showButtonsDialog(this, getString("ew_error_login_fail"), exError.getMsg(),
                    contactButton == null ? null : cancel,
                    contactButton == null ? cancel : contactButton, checkNetButton, cancel);
        }
    }

    /**
     * Both stores are cleared first, so a later resolveAccountInfo cannot pick the old account
     * again. The empty AccountInfo then makes loginWithAccount pass limit as true.
     */
    private void loginWithNewAccount() {
        LogUtils.w(TAG, "loginWithNewAccount");
        // 清除所有本地以及已保存的账号信息
        SdkUtils.clearLastAccountInfo();
        new AccountDatabase(this).clear();
        // 生成新的账号信息
        accountInfo = new AccountInfo();
        // 然后登录
        loginWithAccount();
    }

    /**
     * 启动 AutoLogin
     *
     * @param localOnly 是否只使用当前设备本地保存的
     */
    public static void start(Context context, boolean localOnly) {
        Intent intent = new Intent(context, AutoLoginActivity.class);
        // Carried as an intent extra that initData reads when there is no saved state.
        intent.putExtra(loginLocalOnlyKey, localOnly);
        SdkUtils.startActivity(context, intent, false);
    }

}
