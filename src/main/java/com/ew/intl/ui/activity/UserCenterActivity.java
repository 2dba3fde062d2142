/*
 * Shows the current user's account center: the user id with a copy button, buttons for binding,
 * switching account, customer service, inheritance settings and orders, and links to privacy,
 * terms and pay protocol pages. onCreate loads the user data and the game info, wires the views,
 * and then refreshViews sets visibility and layout from init data, global config and SDK settings.
 * onClick drops fast repeat clicks and dispatches every click by view identity. A result with
 * request code 1278 and result code 1279 reports an account switch to SdkCore and closes this
 * screen.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.bean.UserData;
import com.ew.intl.context.SdkConfigs;
import com.ew.intl.context.SdkCore;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.context.UserManager;
import com.ew.intl.context.WebManager;
import com.ew.intl.data.DataManager;
import com.ew.intl.order.OrderHelper;
import com.ew.intl.util.ClickGuard;
import com.ew.intl.util.Logger;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.ScreenUtil;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener
        , View.OnLongClickListener {

    private static final String TAG = Logger.makeLogTag("UserCenterActivity");

    private static final String EXTRA_GAME_INFO = "GameInfo";

    /**
     * Packs the game info into the intent under EXTRA_GAME_INFO, the same key onSaveInstanceState
     * uses, and launches through SdkUtils.startActivity with the caller's context.
     */
    public static void start(Context context, EwGameInfo gameInfo) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra(EXTRA_GAME_INFO, gameInfo);

        SdkUtils.startActivity(context, intent);
    }

    private View backButton;
    private TextView idText;
    private View idCopyButton;
    private TextView payProtocolButton;
    private TextView termsOfUseButton;
    private TextView privacyPolicyButton;
    private View bindButton;
    private View switchButton;
    private View customerServiceButton;
    private View idBar;
    private View inheritanceButton;
    private View orderButton;

    private ImageView logoImageView;
    private Guideline guideline;
    private RelativeLayout extendUrlLayout;

    /**
     * Re-read from DataManager in loadArguments on every creation and never saved to the bundle.
     * refreshViews and the id copy button call getUsername on it, so it must not be null.
     */
    private UserData userData;
    /**
     * Comes from the launch intent, or from the saved bundle after recreation. Apart from logging,
     * only openCustomerService reads it.
     */
    private EwGameInfo gameInfo;

    @Override
    protected boolean isNotchScreenSupported() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is looked up by resource name through ResourceUtil. The order of the steps
        // below matters: initViews must fill the view fields before refreshViews reads them, and
        // refreshViews needs the userData that loadArguments sets.
        int layoutId = ResourceUtil.getLayoutId(this, "ew_activity_user_center");
        setContentView(layoutId);

        // 读取参数
        loadArguments(savedInstanceState);

        // 初始化
        initViews();

        // 刷新界面
        refreshViews();
    }

    private void loadArguments(Bundle savedInstanceState) {
        userData = DataManager.getInstance().getUserData(this);
        // A saved bundle wins over the intent, so a recreated activity keeps the game info it was
        // saved with.
        if (savedInstanceState != null) {
            gameInfo = savedInstanceState.getParcelable(EXTRA_GAME_INFO);
        } else {
            gameInfo = getIntent().getParcelableExtra(EXTRA_GAME_INFO);
        }

        Logger.d(TAG, "mUserData: " + userData);
        Logger.d(TAG, "mGameInfo: " + gameInfo);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves under the same key as the launch extra, so loadArguments reads either source the
        // same way.
        outState.putParcelable(EXTRA_GAME_INFO, gameInfo);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        backButton = findViewByName("ew_title_back");
        backButton.setOnClickListener(this);

        bindButton = findViewByName("ew_bind_btn");
        bindButton.setOnClickListener(this);

        switchButton = findViewByName("ew_switch_btn");
        switchButton.setOnClickListener(this);

        customerServiceButton = findViewByName("ew_cs_btn");
        customerServiceButton.setOnClickListener(this);

        // The three legal links are drawn underlined, and clicking each one opens its URL from
        // init data in CommonWebActivity.
        privacyPolicyButton = findViewByName("ew_privacy_policy_btn");
        privacyPolicyButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicyButton.setOnClickListener(this);

        termsOfUseButton = findViewByName("ew_term_of_use_btn");
        termsOfUseButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        termsOfUseButton.setOnClickListener(this);

        // refreshViews shows or hides extendUrlLayout depending on whether init data has a pay
        // protocol URL.
        extendUrlLayout = findViewByName("ew_rl_extend_url");
        payProtocolButton = findViewByName("ew_pay_protocol_btn");
        payProtocolButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        payProtocolButton.setOnClickListener(this);

        idText = findViewByName("ew_id_tv");

        idCopyButton = findViewByName("ew_id_copy_btn");
        idCopyButton.setOnClickListener(this);

        idBar = findViewByName("ew_id_bar");

        inheritanceButton = findViewByName("ew_inheritance_btn");
        inheritanceButton.setOnClickListener(this);

        orderButton = findViewByName("ew_order_btn");
        orderButton.setOnClickListener(this);

        guideline = findViewByName("ew_guild_line");

        logoImageView = findViewByName("ew_logo_iv");
        logoImageView.setImageResource(getDrawableId("ew_center_logo"));

        // The long-click debug dialog on the logo is wired only in debug mode or when CP logging
        // is enabled; otherwise onLongClick never runs.
        if (Logger.isDebugMode() || SdkConfigs.getInstance().getEnableCpLog()) {
            logoImageView.setOnLongClickListener(this);
        }
    }

    private void refreshViews() {
        idText.setText(getString("ew_id_title", userData.getUsername()));

        // The customer service button needs both the SDK setting and a non-empty customer service
        // URL. If either is missing, the button is hidden.
        String serviceUrl = DataManager.getInstance().getInitData(this).getCsUrl();
        if (SdkConfigs.loadInstance(this).getEnableCustomService()
                && !TextUtils.isEmpty(serviceUrl)) {
            setViewVisible(customerServiceButton, true);
        } else {
            setViewVisible(customerServiceButton, false);
        }

        // This one flag controls both the id bar and the inheritance button, and it also picks the
        // guideline positions below.
        boolean inheritanceEnabled = DataManager.getInstance().getGlobalData().getThirdLoginConfig().isEnabled(-2);
        if (inheritanceEnabled) {
            setViewVisible(idBar, true);
            setViewVisible(inheritanceButton, true);
        } else {
            setViewVisible(idBar, false);
            setViewVisible(inheritanceButton, false);
        }

        // In portrait, the guideline percent depends on the flag above and on whether the screen
        // height is strictly above 680. With inheritance enabled, a height of 700 gives 0.4 and a
        // height of 680 gives 0.35; without it, the same heights give 0.50 and 0.46. In landscape
        // the guideline keeps the layout's own value.
        if (isPortrait()) {
            int screenHeight = ScreenUtil.getScreenHeight(this);

            if (inheritanceEnabled) {
                if (screenHeight > 680) {
                    guideline.setGuidelinePercent(0.4f);
                } else {
                    guideline.setGuidelinePercent(0.35f);
                }
            } else {
                if (screenHeight > 680) {
                    guideline.setGuidelinePercent(0.50f);
                } else {
                    guideline.setGuidelinePercent(0.46f);
                }
            }
        }

        // TextUtils.isEmpty treats null and empty the same, so either kind of pay protocol URL
        // hides the whole extend URL layout.
        if (TextUtils.isEmpty(DataManager.getInstance().getInitData(this).getPayProtocol())) {
            extendUrlLayout.setVisibility(View.GONE);
        } else {
            extendUrlLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeat clicks are dropped before dispatch, so a double tap does not run an action
        // twice.
        if (ClickGuard.isFastClick()) {
            return;
        }

        // Dispatch compares the clicked view against the view fields saved in initViews. A view
        // that matches none of them does nothing.
        if (v.equals(backButton)) {
            onBackPressed();
        } else if (v.equals(bindButton)) {
            openBind();
        } else if (v.equals(switchButton)) {
            confirmSwitchAccount();
        } else if (v.equals(privacyPolicyButton)) {
            openPrivacyPolicy();
        } else if (v.equals(termsOfUseButton)) {
            openTermsOfUse();
        } else if (v.equals(payProtocolButton)) {
            openPayProtocol();
        } else if (v.equals(customerServiceButton)) {
            openCustomerService();
        } else if (v.equals(inheritanceButton)) {
            openInheritance();
        } else if (v.equals(idCopyButton)) {
            SdkUtils.saveEwLabel(this, userData.getUsername()
                    , getString("ew_id_copy_success"));
        } else if (v.equals(orderButton)) {
            openOrders();
        }
    }

    private void openOrders() {
        OrderHelper.getInstance().checkUnhandledOrders(this, true, null);
    }

    private void openInheritance() {
        InheritanceSettingActivity.start(this);
    }

    private void openBind() {
        BindActivity.start(this);
    }

    private void confirmSwitchAccount() {
        // Users with a bound enabled platform go straight to switching. Anyone else first sees a
        // warning, where only the continue callback proceeds; the cancel callback and the third
        // callback just dismiss.
        if (UserManager.hasBoundEnabledPlatform(userData)) {
            openSwitchAccount();
        } else {
            String message = getString("ew_switch_account_warning");
            String okString = getString("ew_continue");
            String cancelString = getString("ew_cancel");

            showThreeButtonDialog(message, okString, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    openSwitchAccount();
                }
            }, cancelString, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    private void openSwitchAccount() {
        Intent intent = new Intent(this, SwitchAccountActivity.class);

        SwitchAccountActivity.startForResult(this, 0, intent);
    }

    private void handleAccountResult(int resultCode) {
        // Only result code 1279 counts. The switch callback gets user data re-read from
        // DataManager rather than the userData field loaded at creation, and then the screen
        // finishes. Any other result code leaves this screen open.
        if (resultCode == 1279) {
            SdkCore.getInstance().callbackSwitchAccountSuccess(DataManager.getInstance().getUserData(this));

            finishActivity();
        }
    }

    private void openPrivacyPolicy() {
        String url = DataManager.getInstance().getInitData(this).getUaUrl();
        CommonWebActivity.start(this, null, url, false);
    }

    private void openTermsOfUse() {
        String url = DataManager.getInstance().getInitData(this).getTermUrl();
        CommonWebActivity.start(this, null, url, false);
    }

    private void openCustomerService() {
        // Builds the customer service URL from gameInfo through WebManager. It is the only page
        // here opened with true as the last CommonWebActivity argument.
        String url = WebManager.getCustomServiceUrl(this, gameInfo);
        CommonWebActivity.start(this, null, url, true);
    }

    private void openPayProtocol() {
        String url = DataManager.getInstance().getInitData(this).getPayProtocol();
        CommonWebActivity.start(this, null, url, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1278 goes to handleAccountResult. Any other result is offered to SdkCore
        // first and reaches the base class only when SdkCore returns false.
        if (requestCode == 1278) {
            handleAccountResult(resultCode);
        } else if (!SdkCore.getInstance().onActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen through finishActivity instead of calling super.onBackPressed.
        finishActivity();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the system UI flags every time the window regains focus, for example when a
        // dialog shown over it is closed.
        if (hasFocus) {
            applySystemUiFlags();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true so the long click is consumed; any other view returns false.
        if (v.equals(logoImageView)) {
            showDebugInfo();
            return true;
        }

        return false;
    }

    private void showDebugInfo() {
        String msg = SdkUtils.buildDebugInfo(this);

        showSureMessage(msg);
    }
}
