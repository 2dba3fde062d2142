/*
 * Shows a grid of login buttons, built from the enabled entries of the global third-party login
 * config, and logs the user in with whichever one is tapped. Most buttons run the same two-step
 * chain: the platform manager's login returns credentials, then UserManager.loginWithThirdParty
 * exchanges them for a UserData, with a loading indicator shown only during that second step. The
 * plat and inheritance buttons open another activity instead, and their results come back through
 * onActivityResult. Every successful path ends in finishWithUser, which sets the result code and,
 * depending on fromWhere, reports the user to SdkCore before closing.
 */
package com.ew.intl.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.ew.intl.apple.AppleManager;
import com.ew.intl.apple.AppleUserData;
import com.ew.intl.bean.ThirdLoginResult;
import com.ew.intl.bean.PlatUserData;
import com.ew.intl.bean.ThirdLoginConfigItem;
import com.ew.intl.bean.UserData;
import com.ew.intl.context.SdkCore;
import com.ew.intl.context.SdkConfigs;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.context.UserManager;
import com.ew.intl.data.DataManager;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.google.GoogleManager;
import com.ew.intl.huawei.HuaWeiGameManager;
import com.ew.intl.huawei.HuaWeiUserData;
import com.ew.intl.line.LineManager;
import com.ew.intl.line.LineUserData;
import com.ew.intl.naver.NaverManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.twitter.TwitterManager;
import com.ew.intl.ui.view.adapter.ItemListAdapter;
import com.ew.intl.ui.view.ViewConfig;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.ScreenUtil;
import com.ew.intl.util.ItemViewHolder;
import com.ew.intl.util.ClickGuard;
import com.ew.intl.util.LogUtils;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.ArrayList;
import java.util.List;

public class SwitchAccountActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Request code used by startForResult; a caller that started this screen with it sees
     * resultCodeSwitched (1278 + 1 = 1279) once a login succeeds.
     */
    public static final int requestCodeSwitch = 1278;
    public static final int resultCodeSwitched = requestCodeSwitch + 1;

    private static final String KEY_FROM_WHERE = "FromWhere";

    /**
     * Allowed values for fromWhere; they decide which SdkCore callback finishWithUser fires and
     * whether going back reopens AutoLoginActivity.
     */
    public static final int fromDefault = 0;
    public static final int fromAutoLogin = 1;
    public static final int fromSettings = 2;

    private static final String TAG = LogUtils.makeLogTag("SwitchAccountActivity");

    private GridView gridView;
    private View titleBack;
    private Guideline guideline;

    private ItemListAdapter<ViewConfig> adapter;

    /**
     * Read from the launch intent or the saved state in onCreate and written back in
     * onSaveInstanceState, so it survives the activity being recreated.
     */
    private int fromWhere;


    /**
     * Launches without a request code, so the caller gets no result callback; only the fromWhere
     * extra is passed.
     */
    public static void start(Activity activity, int fromWhere) {
        Intent intent = new Intent(activity, SwitchAccountActivity.class);
        intent.putExtra(KEY_FROM_WHERE, fromWhere);
        SdkUtils.startActivity(activity, intent);
    }

    /**
     * A non-null intent from the caller is used as it is, with only the fromWhere extra added;
     * otherwise a new intent targeting this activity is built.
     */
    public static void startForResult(Activity activity, int fromWhere, Intent intent) {
        Intent args = intent != null ? intent : new Intent(activity, SwitchAccountActivity.class);
        args.putExtra(KEY_FROM_WHERE, fromWhere);
        SdkUtils.startActivityForResult(activity, args, requestCodeSwitch);
    }


    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isNotchScreenSupported() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "ew_activity_switch_account"));

        readFromWhere(savedInstanceState);

        initViews();

        setupList();

    }

    /**
     * Saved state wins over the intent so a recreated activity keeps its original mode; a missing
     * extra or a missing intent falls back to 0, which equals fromDefault.
     */
    private void readFromWhere(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            fromWhere = savedInstanceState.getInt(KEY_FROM_WHERE, 0);
        } else {
            fromWhere = getIntent() != null ? getIntent().getIntExtra(KEY_FROM_WHERE, 0) : 0;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores fromWhere before calling super so readFromWhere finds it when the activity is
        // recreated.
        outState.putInt(KEY_FROM_WHERE, fromWhere);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        ImageView logo = (ImageView) findViewByName("ew_logo_iv");
        logo.setImageResource(getDrawableId("ew_center_logo"));

        titleBack = findViewByName("ew_title_back");
        titleBack.setOnClickListener(this);

        gridView = (GridView) findViewByName("ew_list_view");

        guideline = (Guideline) findViewByName("ew_guild_line");
    }

    private void setupList() {
        // Whether user type -2 is enabled in the config; it only picks the guideline percentages
        // below, while the items themselves come from buildLoginItems.
        boolean support = DataManager.getInstance().getGlobalData().getThirdLoginConfig().isEnabled(-2);

        List<ViewConfig> items = buildLoginItems();
        adapter = new ItemListAdapter<>(this, items, "ew_button_item");
        // Each ViewConfig carries two sets of resource names; the enabled branch uses getCloseText
        // as the background drawable, getSureText as the icon, getTitle as the text and
        // getContactText as the text colour, while the disabled branch uses getRetryText,
        // getCancelText, getContent and getHintText. An item view disabled here also gets that
        // look.
        adapter.setItemBinder(new ItemListAdapter.ItemBinder<ViewConfig>() {
            @Override
            public void bindView(ItemViewHolder holder, int position, int count, List<ViewConfig> content) {
                ViewConfig viewConfig = adapter.getItem(position);
                ImageView iconView = (ImageView) holder.getView("ew_item_iv");
                TextView textView = (TextView) holder.getView("ew_item_tv");

                // Every ViewConfig built in buildLoginItems passes true as its second argument,
                // which isEnable presumably reflects; the disabled branch covers any item that
                // reports false.
                if (viewConfig.isEnable()) {
                    holder.getItemView().setEnabled(true);
                    holder.getItemView().setBackgroundResource(getDrawableId(viewConfig.getCloseText()));
                    iconView.setImageResource(getDrawableId(viewConfig.getSureText()));
                    textView.setText(viewConfig.getTitle());
                    textView.setTextColor(getResources().getColor(getColorId(viewConfig.getContactText())));
                } else {
                    holder.getItemView().setEnabled(false);
                    holder.getItemView().setBackgroundResource(getDrawableId(viewConfig.getRetryText()));
                    iconView.setImageResource(getDrawableId(viewConfig.getCancelText()));
                    textView.setText(viewConfig.getContent());
                    textView.setTextColor(getResources().getColor(getColorId(viewConfig.getHintText())));
                }
            }
        });
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        // In portrait, the guideline position depends on screen width and on whether inheritance-code login is offered
        if (isPortrait()) {
            int width = ScreenUtil.getScreenWidth(this);
            if (support) {
                // Example: a width of 720 with type -2 enabled gives 0.4, and a width of 600
                // without it gives 0.46; landscape leaves the guideline as the layout defines it.
                if (width > 680) {
                    guideline.setGuidelinePercent(0.4f);
                } else {
                    guideline.setGuidelinePercent(0.35f);
                }
            } else {
                if (width > 680) {
                    guideline.setGuidelinePercent(0.5f);
                } else {
                    guideline.setGuidelinePercent(0.46f);
                }
            }
        }
    }

    /**
     * Walks the config item list in its own order, so the grid order follows the config; entries
     * reported as disabled are skipped, and user types with no case below add nothing. An empty
     * list gives an empty grid.
     */
    private List<ViewConfig> buildLoginItems() {
        List<ViewConfig> items = new ArrayList<>();
        List<ThirdLoginConfigItem> resultBodyItems = DataManager.getInstance()
                .getGlobalData(SdkUtils.getContext()).getThirdLoginConfig().getItemList();
        for (ThirdLoginConfigItem item : resultBodyItems) {
            if (!item.isEnabled()) {
                continue;
            }

            // The user type given to each ViewConfig is the code onItemClick switches on, so a new
            // login type needs a case here and a matching case there.
            switch (item.getUserType()) {
                case -2:
                    items.add(new ViewConfig(-2, true,
                            getString("ew_login_with_inheritance_code"), getString("ew_login_with_inheritance_code"),
                            "ew_inheritance_logo", "ew_inheritance_logo",
                            "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_453b54"));
                    break;

                case 1:
                    // The Google item is the only one whose icon names depend on a runtime
                    // setting; see getGoogleLogo.
                    items.add(new ViewConfig(1, true,
                            getString("ew_login_with_google"), getString("ew_login_with_google"),
                            getGoogleLogo(true), getGoogleLogo(false),
                            "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_453b54"));
                    break;

                case 3:
                    items.add(new ViewConfig(3, true,
                            getString("ew_login_with_facebook"), getString("ew_login_with_facebook"),
                            "ew_logo_facebook_enable", "ew_logo_facebook_disable",
                            "ew_selector_btn_facebook", "ew_shape_btn_disabled", "ew_white", "ew_white"));
                    break;

                case 100:
                    items.add(new ViewConfig(100, true,
                            getString("ew_login_with_plat"), getString("ew_login_with_plat"),
                            "ew_logo_plat_enable", "ew_logo_plat_disabled",
                            "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_453b54"));
                    break;

                case 4:
                    items.add(new ViewConfig(4, true,
                            getString("ew_login_with_twitter"), getString("ew_login_with_twitter"),
                            "ew_logo_twitter_enable", "ew_logo_twitter_disable",
                            "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_453b54"));
                    break;

                case 5:
                    items.add(new ViewConfig(5, true,
                            getString("ew_login_with_huawei"), getString("ew_login_with_huawei"),
                            "ew_huawei_logo", "ew_huawei_logo",
                            "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_453b54"));
                    break;

                case 6:
                    items.add(new ViewConfig(6, true,
                            getString("ew_login_with_apple"), getString("ew_login_with_apple"),
                            "ew_logo_apple_enable", "ew_logo_apple_disable",
                            "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_453b54"));
                    break;

                case 7:
                    items.add(new ViewConfig(7, true,
                            getString("ew_login_with_line"), getString("ew_login_with_line"),
                            "ew_line_logo_enable", "ew_line_logo_disable",
                            "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_453b54"));
                    break;

                case 8:
                    items.add(new ViewConfig(8, true,
                            getString("ew_login_with_naver"), getString("ew_login_with_naver"),
                            "ew_naver_logo_enable", "ew_naver_logo_disable",
                            "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_453b54"));
                    break;
            }
        }
        return items;
    }

    /**
     * Google login type 1 selects the "default" logo pair; any other value selects the plain pair.
     * For example, type 1 with isEnable false returns "ew_google_default_logo_disable".
     */
    private String getGoogleLogo(boolean isEnable) {
        if (SdkConfigs.getInstance().getGoogleLoginType() == 1) {
            return isEnable ? "ew_google_default_logo_enable" : "ew_google_default_logo_disable";
        } else {
            return isEnable ? "ew_google_logo_enable" : "ew_google_logo_disable";
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any handling; only the title back view reacts, and
        // it behaves like the system back key.
        if (ClickGuard.isFastDoubleClick()) {
            return;
        }
        if (v.equals(titleBack)) {
            onBackPressed();
        }
    }

    /**
     * Same two-step chain as the other platform logins, with user type 8 and the username, uid,
     * token and secret taken from the ThirdLoginResult.
     */
    private void loginNaver() {
        NaverManager.getInstance().login(this, new Callback<ThirdLoginResult>() {
            @Override
            public void onSuccess(ThirdLoginResult data) {
                loginWithNaverToken(data);
            }

            @Override
            public void onError(ExError error) {
                // A platform error with an empty message gets a localized fallback title before
                // the dialog is shown; no loading indicator is open yet at this stage, so there is
                // nothing to hide.
                error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_sign_in_with_naver_fail_title") : error.getMsg());
                showErrorDialog(null, error);
            }

            public void loginWithNaverToken(ThirdLoginResult tokenData) {
                // The indicator stays on until the server login answers; both the success and the
                // error path below call hideLoading before doing anything else.
                showLoading();
                UserManager.loginWithThirdParty(getApplicationContext(),
                        tokenData.getUsername(), tokenData.getUid(), tokenData.getToken(), tokenData.getSecret(),
                        8, new Callback<UserData>() {
                            @Override
                            public void onSuccess(UserData data) {
                                handleUserData(data);
                            }

                            @Override
                            public void onError(ExError error) {
                                hideLoading();
                                error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_sign_in_with_naver_fail_title") : error.getMsg());
                                showErrorDialog(null, error);
                            }

                            // Closes the indicator before finishWithUser so it is not left open
                            // when the activity finishes.
                            public void handleUserData(UserData userData) {
                                hideLoading();
                                finishWithUser(userData);
                            }
                        });
            }
        });
    }

    /**
     * Apple login sends user type 6 and passes null as the secret, since AppleUserData supplies
     * only a username, a user id and a token.
     */
    private void loginApple() {
        AppleManager.getInstance().login(this, new Callback<AppleUserData>() {
            @Override
            public void onSuccess(AppleUserData data) {
                loginWithAppleToken(data);
            }

            @Override
            public void onError(ExError error) {
                error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_sign_in_with_apple_fail_title") : error.getMsg());
                showErrorDialog(null, error);
            }

            public void loginWithAppleToken(AppleUserData appleUserData) {
                showLoading();
                UserManager.loginWithThirdParty(getApplicationContext(),
                        appleUserData.getUsername(), appleUserData.getUserId(), appleUserData.getToken(), null,
                        6, new Callback<UserData>() {
                            @Override
                            public void onSuccess(UserData data) {
                                handleUserData(data);
                            }

                            @Override
                            public void onError(ExError error) {
                                hideLoading();
                                error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_sign_in_with_apple_fail_title") : error.getMsg());
                                showErrorDialog(null, error);
                            }

                            public void handleUserData(UserData userData) {
                                hideLoading();
                                finishWithUser(userData);
                            }
                        });
            }
        });
    }

    private void loginLine() {
        LineManager.getInstance().login(this, new Callback<LineUserData>() {
            @Override
            public void onSuccess(LineUserData data) {
                loginWithLineToken(data);
            }

            @Override
            public void onError(ExError error) {
                error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_sign_in_with_line_fail_title") : error.getMsg());
                showErrorDialog(null, error);
            }

            public void loginWithLineToken(LineUserData lineUser) {
                showLoading();
                // The display name, user id and access token string are read through the profile
                // and credential objects of LineUserData; the secret is null.
                UserManager.loginWithThirdParty(getApplicationContext(),
                        lineUser.getProfile().getDisplayName(), lineUser.getProfile().getUserId(), lineUser.getCredential().getAccessToken().getTokenString(), null,
                        7, new Callback<UserData>() {
                            @Override
                            public void onSuccess(UserData data) {
                                handleUserData(data);
                            }

                            @Override
                            public void onError(ExError error) {
                                hideLoading();
                                error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_sign_in_with_line_fail_title") : error.getMsg());
                                showErrorDialog(null, error);
                            }

                            public void handleUserData(UserData userData) {
                                hideLoading();
                                finishWithUser(userData);
                            }
                        });
            }
        });
    }

    private void loginTwitter() {
        // Twitter's numeric user id is turned into a string, and the session's auth token supplies
        // both the token and the secret for user type 4.
        TwitterManager.getInstance().login(this, true, new Callback<TwitterSession>() {
            @Override
            public void onSuccess(TwitterSession session) {
                loginWithTwitterSession(session);
            }

            @Override
            public void onError(ExError error) {
                error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_sign_in_with_twitter_fail_title") : error.getMsg());
                showErrorDialog(null, error);
            }

            public void loginWithTwitterSession(TwitterSession data) {
                showLoading();

                UserManager.loginWithThirdParty(getApplicationContext(),
                        data.getUserName(), String.valueOf(data.getUserId()), data.getAuthToken().token, data.getAuthToken().secret,
                        4, new Callback<UserData>() {
                            @Override
                            public void onSuccess(UserData data) {
                                handleUserData(data);
                            }

                            @Override
                            public void onError(ExError error) {
                                hideLoading();
                                error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_sign_in_with_twitter_fail_title") : error.getMsg());
                                showErrorDialog(null, error);
                            }

                            public void handleUserData(UserData userData) {
                                hideLoading();
                                finishWithUser(userData);
                            }
                        });
            }
        });
    }

    private void loginInheritance() {
        // No login happens here; the flag tells InheritanceLoginActivity whether this screen was
        // opened from auto login, and any result comes back through onActivityResult.
        InheritanceLoginActivity.start(this, fromWhere == fromAutoLogin);
    }

    private void loginFacebook() {
        // Facebook needs an extra step: after the access token arrives, requestAccountInfo fetches
        // the username, and only then does the server login start, using the token's user id and
        // token string with an empty secret.
        FacebookManager.getInstance().loginFacebook(this, true, false, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                // SimpleCallback has only a callback method, so whatever it hands back, including
                // any value it delivers on failure, goes straight to the server login as the
                // username.
                FacebookManager.getInstance().requestAccountInfo(SwitchAccountActivity.this, accessToken, new SimpleCallback<String>() {
                    @Override
                    public void callback(String data) {
                        loginWithFacebookToken(data);
                    }

                    public void loginWithFacebookToken(String username) {
                        showLoading();
                        UserManager.loginWithThirdParty(getApplicationContext(),
                                username, accessToken.getUserId(), accessToken.getToken(), "",
                                3, new Callback<UserData>() {
                                    @Override
                                    public void onSuccess(UserData data) {
                                        handleUserData(data);
                                    }

                                    @Override
                                    public void onError(ExError error) {
                                        hideLoading();
                                        error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_sign_in_with_facebook_fail_title") : error.getMsg());
                                        showErrorDialog(null, error);
                                    }

                                    public void handleUserData(UserData userData) {
                                        hideLoading();
                                        finishWithUser(userData);
                                    }
                                });
                    }
                });
            }

            @Override
            public void onError(ExError error) {
                error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_sign_in_with_facebook_fail_title") : error.getMsg());
                showErrorDialog(null, error);
            }
        });
    }

    private void loginHuawei() {
        HuaWeiGameManager.getInstance().login(this, new Callback<HuaWeiUserData>() {
            @Override
            public void onSuccess(HuaWeiUserData data) {
                loginWithHuaweiData(data);
            }

            @Override
            public void onError(ExError error) {
                error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_error_huawei_login_fail") : error.getMsg());
                showErrorDialog(null, error);
            }

            public void loginWithHuaweiData(HuaWeiUserData data) {

                showLoading();
                // Huawei sends only the display name and open id, with empty strings for token and
                // secret, under user type 5.
                UserManager.loginWithThirdParty(getApplicationContext(),
                        data.getDisplayName(), data.getOpenId(), "", "",
                        5, new Callback<UserData>() {
                            @Override
                            public void onSuccess(UserData data) {
                                handleUserData(data);
                            }

                            @Override
                            public void onError(ExError error) {
                                hideLoading();
                                error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_error_huawei_login_fail") : error.getMsg());
                                showErrorDialog(null, error);
                            }

                            public void handleUserData(UserData userData) {
                                hideLoading();
                                finishWithUser(userData);
                            }
                        });
            }
        });
    }

    private void loginPlat() {
        // Like the inheritance button, this only opens another screen; its PlatUserData returns
        // through onActivityResult and reaches loginWithPlat.
        PlatLoginActivity.start(this);
    }

    /**
     * Shared end point of every successful login path, including the result pair handled in
     * onActivityResult.
     */
    private void finishWithUser(UserData userData) {
        // Set before finishing so a caller that used startForResult with requestCodeSwitch can
        // tell a switch happened; going back instead leaves the default canceled result.
        setResult(resultCodeSwitched);
        // fromDefault has no case, so only the result code is set; auto login reports a login
        // success and settings report an account switch, each with the same UserData.
        switch (fromWhere) {
            case fromAutoLogin:
                SdkCore.getInstance().callbackLoginSuccess(userData);
                break;

            case fromSettings:
                SdkCore.getInstance().callbackSwitchAccountSuccess(userData);
                break;
        }
        finishActivity();
    }


    private void loginGoogle() {
        GoogleManager.getInstance().signIn(this, new Callback<GoogleSignInAccount>() {
            @Override
            public void onSuccess(GoogleSignInAccount data) {
                loginWithGoogleAccount(data);
            }

            @Override
            public void onError(ExError error) {
                error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_sign_in_with_google_fail_title") : error.getMsg());
                showErrorDialog(null, error);
            }

            public void loginWithGoogleAccount(GoogleSignInAccount data) {
                showLoading();

                String email = data.getEmail();
                String id = data.getId();
                String idToken = data.getIdToken();
                String serverAuthCode = data.getServerAuthCode();

                // The email goes in the username slot and the server auth code in the secret slot;
                // either may be null, depending on what the sign-in request asked Google for.
                UserManager.loginWithThirdParty(getApplicationContext(),
                        email, id, idToken, serverAuthCode,
                        1, new Callback<UserData>() {
                            @Override
                            public void onSuccess(UserData data) {
                                handleUserData(data);
                            }

                            @Override
                            public void onError(ExError error) {
                                hideLoading();
                                error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_sign_in_with_google_fail_title") : error.getMsg());
                                showErrorDialog(null, error);
                            }

                            public void handleUserData(UserData userData) {
                                hideLoading();
                                finishWithUser(userData);
                            }
                        });
            }
        });
    }

    private void loginWithPlat(PlatUserData data) {
        showLoading();

        // The account string fills both the username and the id slots, with an empty secret, under
        // user type 100.
        UserManager.loginWithThirdParty(getApplicationContext(),
                data.getAccount(), data.getAccount(), data.getToken(), "",
                100, new Callback<UserData>() {
                    @Override
                    public void onSuccess(UserData data) {
                        handleUserData(data);
                    }

                    @Override
                    public void onError(ExError error) {
                        hideLoading();
                        error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_sign_in_with_plat_fail_title") : error.getMsg());
                        showErrorDialog(null, error);
                    }

                    public void handleUserData(UserData userData) {
                        hideLoading();
                        finishWithUser(userData);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1280 with result 1281 finishes with the user data already held by
        // DataManager instead of starting a new server login.
        if (requestCode == 1280 && resultCode == 1281) {
            finishWithUser(DataManager.getInstance().getUserData(this));
            return;
        }

        // Request code 1284 with result 1285 carries a serialized PlatUserData under
        // "PlatUserInfo"; a missing extra is ignored, but the result is still treated as handled
        // and returns here.
        if (requestCode == 1284 && resultCode == 1285 && data != null) {
            PlatUserData platUserData = (PlatUserData) data.getSerializableExtra("PlatUserInfo");
            if (platUserData != null) {
                loginWithPlat(platUserData);
            }
            return;
        }

        // Any other result goes to SdkCore first, and super runs only when SdkCore reports it did
        // not handle it.
        if (!SdkCore.getInstance().onActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // From auto login, going back reopens AutoLoginActivity before this screen finishes; from
        // the other modes it just closes.
        if (fromWhere == fromAutoLogin) {
            AutoLoginActivity.start(this, true);
        }
        finishActivity();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // applySystemUiFlags runs again each time the window regains focus, so the full-screen
        // look asked for by isFullScreen comes back after dialogs or other windows take focus.
        if (hasFocus) {
            applySystemUiFlags();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ViewConfig viewConfig = adapter.getItem(position);
        // The code is the user type stored by buildLoginItems; a code without a case here does
        // nothing when tapped.
        switch (viewConfig.getCode()) {
            case 1:
                loginGoogle();
                break;

            case 3:
                loginFacebook();
                break;

            case 4:
                loginTwitter();
                break;

            case 100:
                loginPlat();
                break;

            case -2:
                loginInheritance();
                break;

            case 5:
                loginHuawei();
                break;

            case 6:
                loginApple();
                break;

            case 7:
                loginLine();
                break;

            case 8:
                loginNaver();
                break;
        }
    }
}
