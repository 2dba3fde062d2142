/*
 * Shows a grid of buttons that let the signed-in user link a third-party or platform account to
 * their current account. loadItems turns each enabled entry of the global third-login config into
 * a ViewConfig whose enable flag is true only while that account type is still unlinked. Tapping
 * an enabled item runs that provider's login, then UserManager.bindAccount with the same numeric
 * type code. On success, refreshItems reloads the user data and the list, so the button turns
 * disabled. Platform accounts go through a registration screen instead, and its result arrives in
 * onActivityResult.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import com.ew.intl.apple.AppleManager;
import com.ew.intl.apple.AppleUserData;
import com.ew.intl.bean.ThirdLoginResult;
import com.ew.intl.bean.PlatUserData;
import com.ew.intl.bean.ThirdLoginConfig;
import com.ew.intl.bean.ThirdLoginConfigItem;
import com.ew.intl.bean.ThirdPlatformInfo;
import com.ew.intl.bean.UserData;
import com.ew.intl.context.SdkConfigs;
import com.ew.intl.context.SdkCore;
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
import com.ew.intl.ui.view.TipPopup;
import com.ew.intl.ui.view.ViewConfig;
import com.ew.intl.ui.view.adapter.ItemListAdapter;
import com.ew.intl.util.ClickGuard;
import com.ew.intl.util.ItemViewHolder;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.ScreenUtil;
import com.ew.intl.util.StringUtils;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for both the back button, through onClick, and the grid items,
 * through onItemClick.
 */
public class BindActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView logoView;
    private ImageView backButton;

    private GridView gridView;

    private Guideline guideline;

    /**
     * Holds the rows built by loadItems; refreshItems replaces its items after each successful
     * bind.
     */
    private ItemListAdapter<ViewConfig> adapter;

    /**
     * Snapshot of the user's link state that the bind methods check before starting a login; it is
     * first assigned in refreshItems and reloaded after every successful bind.
     */
    private UserData userData;

    /**
     * The tip currently on screen, or null; showTip and dismissTip keep at most one open at a
     * time.
     */
    private TipPopup tipPopup;

    /**
     * Launches this screen through SdkUtils.startActivity instead of calling startActivity on the
     * context directly.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BindActivity.class);
        SdkUtils.startActivity(context, intent);
    }

    /**
     * These BaseActivity overrides return fixed answers: no notch support, and full screen.
     */
    @Override
    protected boolean isNotchScreenSupported() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is resolved by resource name at runtime, so renaming the layout file breaks
        // this lookup without a compile error.
        setContentView(ResourceUtil.getLayoutId(this, "ew_activity_bind"));

        initData(savedInstanceState);
        // initViews must run before setupList, because setupList uses gridView and guideline,
        // which are only found here.
        initViews();
        setupList();
    }

    private void initViews() {
        // Views are looked up by resource name, and the casts assume the layout declares these
        // view types.
        logoView = (ImageView) findViewByName("ew_logo_iv");
        logoView.setImageResource(getDrawableId("ew_center_logo"));


        backButton = (ImageView) findViewByName("ew_title_back");
        backButton.setOnClickListener(this);

        gridView = (GridView) findViewByName("ew_list_view");
        guideline = (Guideline) findViewByName("ew_guild_line");
    }

    private void setupList() {
        List<ViewConfig> list = loadItems();
        // Each cell inflates the ew_button_item layout; the binder below fills it from the
        // ViewConfig at that position.
        adapter = new ItemListAdapter<ViewConfig>(this, list, "ew_button_item");
        adapter.setItemBinder(new ItemListAdapter.ItemBinder<ViewConfig>() {

            @Override
            public void bindItem(ItemViewHolder itemViewHolder, int position, int itemViewType, List<ViewConfig> datas) {
                ViewConfig viewConfig = adapter.getItem(position);

                ImageView logoIV = (ImageView) itemViewHolder.getViewByName("ew_item_iv");
                TextView titleText = (TextView) itemViewHolder.getViewByName("ew_item_tv");

                // Enabled rows take their background, logo and text colour from getCloseText,
                // getSureText and getContactText, and show the title; all of these are resource
                // names resolved at bind time.
                if (viewConfig.isEnable()) {
                    itemViewHolder.getConvertView().setBackgroundResource(getDrawableId(viewConfig.getCloseText()));

                    logoIV.setImageResource(getDrawableId(viewConfig.getSureText()));

                    titleText.setText(viewConfig.getTitle());
                    titleText.setTextColor(getResources().getColor(getColorId(viewConfig.getContactText())));
                } else {
                    // Disabled rows use getRetryText, getCancelText and getHintText instead, and
                    // show getContent rather than the title.
                    itemViewHolder.getConvertView().setBackgroundResource(getDrawableId(viewConfig.getRetryText()));

                    logoIV.setImageResource(getDrawableId(viewConfig.getCancelText()));

                    titleText.setText(viewConfig.getContent());
                    titleText.setTextColor(getResources().getColor(getColorId(viewConfig.getHintText())));
                }
            }
        });
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        // The guideline split is tuned only in portrait. With config code -2 enabled it is 0.4, or
        // 0.35 when the height is 680 or less; otherwise it is 0.5, or 0.46. For example, a height
        // of 700 with -2 enabled gives 0.4, and a height of exactly 680 gives 0.35 because the
        // test is strictly greater than.
        if (isPortrait()) {
            int height = ScreenUtil.getScreenHeight(this);
            if (DataManager.getInstance().getGlobalData().getThirdLoginConfig().isEnabled(-2)) {
                if (height > 680) {
                    guideline.setGuidelinePercent(0.4f);
                } else {
                    guideline.setGuidelinePercent(0.35f);
                }
            } else {
                if (height > 680) {
                    guideline.setGuidelinePercent(0.5f);
                } else {
                    guideline.setGuidelinePercent(0.46f);
                }
            }
        }

        // Besides reloading the list, this assigns the userData field that every bind method
        // dereferences, so it must run before any item can be clicked.
        refreshItems();
    }

    /**
     * Builds one ViewConfig per enabled config entry, in config order, using the freshly loaded
     * user data to decide whether each button is clickable.
     */
    private List<ViewConfig> loadItems() {
        ThirdLoginConfig thirdLoginConfig = DataManager.getInstance().getGlobalData(SdkUtils.getContext()).getThirdLoginConfig();
        // This local variable shadows the userData field, so building the list does not update the
        // field.
        UserData userData = DataManager.getInstance().getUserData(SdkUtils.getContext());

        List<ViewConfig> list = new ArrayList<>();

        List<ThirdLoginConfigItem> tempList = thirdLoginConfig.getItemList();
        for (ThirdLoginConfigItem temp : tempList) {
            // Entries switched off in the config produce no button at all, not a disabled one.
            if (!temp.isEnabled()) continue;

            // User types not listed here add nothing. The same type appearing twice in the config
            // would add two identical buttons.
            switch (temp.getUserType()) {
                case 1: {
                    // The enable flag is the inverse of the bound state: an already linked Google
                    // account yields a disabled button that shows the bound text.
                    list.add(new ViewConfig(1, !userData.isBoundGoogle(), getString("ew_connect_with_google"), getString("ew_google_bound"), getGoogleLogoName(true), getGoogleLogoName(false), "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_a2a4a0"));
                    break;
                }
                case 3: {
                    list.add(new ViewConfig(3, !userData.isBoundFacebook(), getString("ew_connect_with_facebook"), getString("ew_facebook_bound"), "ew_logo_facebook_enable", "ew_logo_facebook_enable", "ew_selector_btn_facebook", "ew_shape_btn_disabled", "ew_white", "ew_gray_a2a4a0"));
                    break;
                }
                case 4: {
                    list.add(new ViewConfig(4, !userData.isBoundTwitter(), getString("ew_connect_with_twitter"), getString("ew_twitter_bound"), "ew_logo_twitter_enable", "ew_logo_twitter_disable", "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_a2a4a0"));
                    break;
                }
                case 5: {
                    list.add(new ViewConfig(5, !userData.isBoundHuaWei(), getString("ew_connect_with_huawei"), getString("ew_huawei_bound"), "ew_huawei_logo", "ew_huawei_logo_disable", "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_a2a4a0"));
                    break;
                }
                case 6: {
                    list.add(new ViewConfig(6, !userData.isBoundApple(), getString("ew_connect_with_apple"), getString("ew_apple_bound"), "ew_logo_apple_enable", "ew_logo_apple_disable", "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_a2a4a0"));
                    break;
                }
                case 7: {
                    list.add(new ViewConfig(7, !userData.isBoundLine(), getString("ew_connect_with_line"), getString("ew_line_bound"), "ew_line_logo_enable", "ew_line_logo_disable", "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_a2a4a0"));
                    break;
                }
                case 8: {
                    list.add(new ViewConfig(8, !userData.isBoundNaver(), getString("ew_connect_with_naver"), getString("ew_naver_bound"), "ew_naver_logo_enable", "ew_naver_logo_disable", "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_a2a4a0"));
                    break;
                }
                case 100: {
                    list.add(new ViewConfig(100, !userData.isBoundPlatAccount(), getString("ew_connect_with_plat"), getString("ew_plat_bound"), "ew_logo_plat_enable", "ew_logo_plat_disabled", "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_a2a4a0"));
                    break;
                }
            }
        }

        return list;
    }

    // 谷歌平台不同版本的 logo
    private String getGoogleLogoName(boolean enable) {
        // Login type 1 selects the default logo pair; any other value selects the standard pair.
        if (SdkConfigs.getInstance().getGoogleLoginType() == 1) {
            return enable ? "ew_google_default_logo_enable" : "ew_google_default_logo_disable";
        } else {
            return enable ? "ew_google_logo_enable" : "ew_google_logo_disable";
        }
    }

    /**
     * Reloads the user data into the field and rebuilds the rows, so a type that has just been
     * linked flips to its disabled look.
     */
    private void refreshItems() {
        userData = DataManager.getInstance().getUserData(this);

        adapter.setItems(loadItems());
    }

    private void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // When ClickGuard reports a fast click, the tap is ignored.
        if (ClickGuard.isFastClick()) return;

        if (v.equals(backButton)) {
            onBackPressed();
        }
    }

    private void openPlatRegister() {
        // The registration screen's result is picked up in onActivityResult only when it carries
        // request code 1286, result code 1287 and a PlatUserInfo extra.
        PlatRegisterActivity.start(this, true);
    }

    private void bindNaver() {
        // This guard returns early when the account is already linked, even if the list was drawn
        // from older data.
        if (userData.isBoundNaver()) return;

        // This is a two-stage flow: a provider login first, then the server bind. A failure at
        // either stage shows the error message, or the Naver failure string when the message is
        // empty.
        NaverManager.getInstance().login(this, new Callback<ThirdLoginResult>() {

            @Override
            public void onSuccess(ThirdLoginResult loginResult2) {
                bindNaverAccount(loginResult2);
            }

            @Override
            public void onError(@NonNull ExError error) {
                showSureMessage(TextUtils.isEmpty(error.getMsg()) ?
                        getString("ew_connect_with_naver_fail_title") : error.getMsg());
            }

            private void bindNaverAccount(ThirdLoginResult loginResult) {
                showLoading();
                // Naver supplies all four credential values; type 8 matches the code used in
                // loadItems and onItemClick.
                UserManager.bindAccount(getApplicationContext(), loginResult.getUsername(), loginResult.getUid(), loginResult.getToken(), loginResult.getSecret(), 8, new Callback<Void>() {

                    @Override
                    public void onSuccess(Void data) {
                        hideLoading();
                        // The loading indicator is hidden on both outcomes. Only success refreshes
                        // the list so the Naver button turns disabled.
                        refreshItems();
                        showSureMessage(getString("ew_bind_naver_success"));
                    }

                    @Override
                    public void onError(@NonNull ExError error) {
                        hideLoading();
                        showSureMessage(TextUtils.isEmpty(error.getMsg()) ?
                                getString("ew_connect_with_naver_fail_title") : error.getMsg());
                    }
                });
            }
        });
    }

    private void bindApple() {
        // This follows the same guard, login and bind pattern as the other bind methods.
        if (userData.isBoundApple()) return;

        AppleManager.getInstance().login(this, new Callback<AppleUserData>() {

            @Override
            public void onSuccess(AppleUserData appleUserData) {
                bindAppleAccount(appleUserData);
            }

            @Override
            public void onError(@NonNull ExError error) {
                showSureMessage(TextUtils.isEmpty(error.getMsg()) ?
                        getString("ew_connect_with_apple_fail_title") : error.getMsg());
            }

            private void bindAppleAccount(AppleUserData appleUserData) {
                showLoading();
                // Apple passes an empty string as the secret, and type 6.
                UserManager.bindAccount(getApplicationContext(), appleUserData.getUsername(), appleUserData.getUserId(),
                        appleUserData.getToken(), "", 6, new Callback<Void>() {

                            @Override
                            public void onSuccess(Void data) {
                                hideLoading();
                                refreshItems();
                                showSureMessage(getString("ew_bind_apple_success"));
                            }

                            @Override
                            public void onError(@NonNull ExError error) {
                                hideLoading();
                                showSureMessage(TextUtils.isEmpty(error.getMsg()) ?
                                        getString("ew_connect_with_apple_fail_title") : error.getMsg());
                            }
                        });
            }
        });
    }

    private void bindFacebook() {
        // An already linked Facebook account makes this a no-op.
        if (userData.isBoundFacebook()) return;

        FacebookManager.getInstance().loginFacebook(this, true, true, new Callback<AccessToken>() {

            @Override
            public void onSuccess(final AccessToken accessToken) {
                // Facebook needs a second request after login to fetch the account name. Its
                // callback data is cast to String and used as the display name, while the user id
                // and token come from the access token.
                FacebookManager.getInstance().requestAccountInfo(BindActivity.this, accessToken, new SimpleCallback() {

                    @Override
                    public void callback(Object data) {
                        bindFacebookAccount((String) data);
                    }

                    private void bindFacebookAccount(String name) {
                        showLoading();
                        // Type 3 is used, with an empty secret.
                        UserManager.bindAccount(getApplicationContext(), name, accessToken.getUserId(), accessToken.getToken(), "", 3, new Callback<Void>() {

                            @Override
                            public void onSuccess(Void data) {
                                hideLoading();
                                refreshItems();
                                showSureMessage(getString("ew_bind_facebook_success"));
                            }

                            @Override
                            public void onError(@NonNull ExError error) {
                                hideLoading();
                                showSureMessage(TextUtils.isEmpty(error.getMsg()) ?
                                        getString("ew_connect_with_facebook_fail_title") : error.getMsg());
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(@NonNull ExError error) {
                // This handler covers only failures of the login step; failures of the bind step
                // are reported inside the nested callback.
                showSureMessage(TextUtils.isEmpty(error.getMsg()) ?
                        getString("ew_connect_with_facebook_fail_title") : error.getMsg());
            }
        });
    }

    private void bindGoogle() {
        // An already linked Google account makes this a no-op.
        if (userData.isBoundGoogle()) return;

        GoogleManager.getInstance().signIn(this, new Callback<GoogleSignInAccount>() {

            @Override
            public void onSuccess(GoogleSignInAccount data) {
                bindGoogleAccount(data);
            }

            @Override
            public void onError(@NonNull ExError error) {
                showSureMessage(TextUtils.isEmpty(error.getMsg()) ?
                        getString("ew_connect_with_google_fail_title") : error.getMsg());
            }

            private void bindGoogleAccount(GoogleSignInAccount account) {
                showLoading();
                // The email is sent as the name, the Google id as the uid, the ID token as the
                // token, and the server auth code in the secret slot, with type 1.
                UserManager.bindAccount(getApplicationContext(), account.getEmail(), account.getId(), account.getIdToken(), account.getServerAuthCode(), 1, new Callback<Void>() {

                    @Override
                    public void onSuccess(Void data) {
                        hideLoading();
                        refreshItems();
                        showSureMessage(getString("ew_bind_google_success"));
                    }

                    @Override
                    public void onError(@NonNull ExError error) {
                        hideLoading();
                        showSureMessage(TextUtils.isEmpty(error.getMsg()) ?
                                getString("ew_connect_with_google_fail_title") : error.getMsg());
                    }
                });
            }
        });
    }

    private void bindLine() {
        // An already linked LINE account makes this a no-op.
        if (userData.isBoundLine()) return;

        LineManager.getInstance().login(this, new Callback<LineUserData>() {

            @Override
            public void onSuccess(LineUserData lineUserData) {
                bindLineAccount(lineUserData);
            }

            @Override
            public void onError(@NonNull ExError error) {
                showSureMessage(TextUtils.isEmpty(error.getMsg()) ?
                        getString("ew_connect_with_line_fail_title") : error.getMsg());
            }

            private void bindLineAccount(LineUserData lineUserData) {
                showLoading();
                // The display name and user id come from the LINE profile, and the token is the
                // access token string. The secret is null here rather than an empty string, and
                // the type is 7.
                UserManager.bindAccount(getApplicationContext(), lineUserData.getProfile().getDisplayName(),
                        lineUserData.getProfile().getUserId(), lineUserData.getCredential().getAccessToken().getTokenString(), null, 7, new Callback<Void>() {

                            @Override
                            public void onSuccess(Void data) {
                                hideLoading();
                                refreshItems();
                                showSureMessage(getString("ew_bind_line_success"));
                            }

                            @Override
                            public void onError(@NonNull ExError error) {
                                hideLoading();
                                showSureMessage(TextUtils.isEmpty(error.getMsg()) ?
                                        getString("ew_connect_with_line_fail_title") : error.getMsg());
                            }
                        });
            }
        });
    }

    private void bindTwitter() {
        // An already linked Twitter account makes this a no-op.
        if (userData.isBoundTwitter()) return;

        TwitterManager.getInstance().login(this, true, new Callback<TwitterSession>() {

            @Override
            public void onSuccess(TwitterSession twitterSession) {
                bindTwitterAccount(twitterSession);
            }

            @Override
            public void onError(@NonNull ExError error) {
                showSureMessage(TextUtils.isEmpty(error.getMsg()) ?
                        getString("ew_connect_with_twitter_fail_title") : error.getMsg());
            }

            private void bindTwitterAccount(TwitterSession twitterSession) {
                showLoading();
                // The numeric user id is converted to a string. Token and secret are read from the
                // session's auth token cast to TwitterAuthToken, and the type is 4.
                UserManager.bindAccount(getApplicationContext(), twitterSession.getUserName(),
                        String.valueOf(twitterSession.getUserId()),
                        ((TwitterAuthToken) twitterSession.getAuthToken()).token, ((TwitterAuthToken) twitterSession.getAuthToken()).secret,
                        4, new Callback<Void>() {

                            @Override
                            public void onSuccess(Void data) {
                                hideLoading();
                                refreshItems();
                                showSureMessage(getString("ew_bind_twitter_success"));
                            }

                            @Override
                            public void onError(@NonNull ExError error) {
                                hideLoading();
                                showSureMessage(TextUtils.isEmpty(error.getMsg()) ?
                                        getString("ew_connect_with_twitter_fail_title") : error.getMsg());
                            }
                        });
            }
        });
    }

    private void bindHuaWei() {
        // An already linked Huawei account makes this a no-op.
        if (userData.isBoundHuaWei()) return;

        HuaWeiGameManager.getInstance().login(this, new Callback<HuaWeiUserData>() {

            @Override
            public void onSuccess(HuaWeiUserData huaWeiUserData) {
                bindHuaWeiAccount(huaWeiUserData);
            }

            @Override
            public void onError(@NonNull ExError error) {
                // Huawei errors fall back to ew_bind_huawei_failed rather than a connect-failure
                // title.
                showSureMessage(TextUtils.isEmpty(error.getMsg()) ?
                        getString("ew_bind_huawei_failed") : error.getMsg());
            }

            private void bindHuaWeiAccount(HuaWeiUserData huaWeiUserData) {
                showLoading();
                // Only the display name and open id are sent; token and secret are empty, and the
                // type is 5.
                UserManager.bindAccount(getApplicationContext(), huaWeiUserData.getDisplayName(), huaWeiUserData.getOpenId(),
                        "", "", 5, new Callback<Void>() {

                            @Override
                            public void onSuccess(Void data) {
                                hideLoading();
                                refreshItems();
                                showSureMessage(getString("ew_bind_huawei_success"));
                            }

                            @Override
                            public void onError(@NonNull ExError error) {
                                hideLoading();
                                showSureMessage(TextUtils.isEmpty(error.getMsg()) ?
                                        getString("ew_bind_huawei_failed") : error.getMsg());
                            }
                        });
            }
        });
    }

    /**
     * Binds the account returned by the registration screen. The account string fills both the
     * name and the uid, and the type is 100.
     */
    private void bindPlat(PlatUserData data) {
        showLoading();
        UserManager.bindAccount(getApplicationContext(), data.getAccount(), data.getAccount(), data.getToken(), "", 100, new Callback<Void>() {

            @Override
            public void onSuccess(Void data) {
                hideLoading();
                refreshItems();
                showSureMessage(getString("ew_bind_plat_success"));
            }

            @Override
            public void onError(@NonNull ExError error) {
                hideLoading();
                // Unlike the other binds, this writes the fallback text into the error object
                // itself and then shows it through the error dialog rather than a plain message.
                error.setMsg(TextUtils.isEmpty(error.getMsg()) ?
                        getString("ew_connect_with_plat_fail_title") :
                        error.getMsg());
                showErrorDialog(null, error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result delivered by the platform account registration screen
        if (requestCode == 1286 && resultCode == 1287 && data != null) {
            // This local variable shadows the userData field and holds only the registration
            // result.
            PlatUserData userData = (PlatUserData) data.getSerializableExtra("PlatUserInfo");
            if (userData != null) {
                bindPlat(userData);
            }
            // The registration result is consumed here and never passed on to SdkCore or the
            // superclass.
            return;
        }

        // SdkCore gets the first chance at every other result, which is how provider logins
        // receive their callbacks; the superclass sees a result only when SdkCore reports it
        // unhandled.
        if (!SdkCore.getInstance().onActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The back action is routed to finishActivity rather than the default activity handling.
        finishActivity();
    }

    private void showTip(View targetView, String text) {
        // Any earlier tip is closed first so two popups never stack.
        dismissTip();

        tipPopup = new TipPopup(this, targetView, text, new TipPopup.OutsideTouchListener() {

            @Override
            public void onOutsideTouch() {
                // Touching outside the popup closes it and clears the field.
                dismissTip();
            }
        });
        tipPopup.show();
    }

    private void dismissTip() {
        if (tipPopup != null) {
            tipPopup.dismiss();
            // The field is cleared so a later dismissTip does nothing and a new tip can replace
            // it.
            tipPopup = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ViewConfig viewConfig = adapter.getItem(position);

        // Tapping a disabled (already linked) item never starts a bind. It shows the platform's
        // tip only when the stored info has flag 1 and non-empty tip text; otherwise the tap does
        // nothing.
        if (!viewConfig.isEnable()) {
            ThirdPlatformInfo thirdPlatformInfo =
                    DataManager.getInstance().getUserData(this).getThirdPlatformInfos().get(viewConfig.getCode());
            if (thirdPlatformInfo != null && 1 == thirdPlatformInfo.getFlag()
                    && StringUtils.isNotEmpty(thirdPlatformInfo.getTip())) {
                showTip(view, thirdPlatformInfo.getTip());
            }
            return;
        }

        // The codes match those assigned in loadItems; a code with no case here is ignored.
        switch (viewConfig.getCode()) {
            case 100: {
                // Platform accounts open the registration screen first, and the bind happens later
                // in onActivityResult.
                openPlatRegister();
                break;
            }
            case 1: {
                bindGoogle();
                break;
            }
            case 3: {
                bindFacebook();
                break;
            }
            case 4: {
                bindTwitter();
                break;
            }
            case 5: {
                bindHuaWei();
                break;
            }
            case 6: {
                bindApple();
                break;
            }
            case 7: {
                bindLine();
                break;
            }
            case 8: {
                bindNaver();
                break;
            }
        }
    }
}
