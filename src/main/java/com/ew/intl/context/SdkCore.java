/*
 * Serves as the single process-wide entry point a game calls for init, login, payment, store
 * queries, analytics events, sharing and web pages, and forwards each request to a channel or
 * platform manager. Init runs on a background executor. It writes the caller's settings into the
 * cached GlobalData, runs activation, fetches InitData, then prepares ads before reporting
 * success. Login, pay, preCZ and the unhandled-order check first call isInitialized, which needs
 * both this object's initSuccess flag and GlobalData's own flag. The last init, login and pay
 * listeners are kept in fields so results arriving later from other screens can reach the game,
 * and most listener calls are posted to the UI thread. The activity lifecycle hooks save the init
 * flag with the main activity's state and restore it when that activity is recreated.
 */
package com.ew.intl.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ew.intl.ad.AdManager;
import com.ew.intl.ad.open.IyaRewardedAdConfig;
import com.ew.intl.analytics.AppsFlyerManager;
import com.ew.intl.analytics2.EEventManager;
import com.ew.intl.api.EwApi;
import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.InitData;
import com.ew.intl.bean.ThirdLoginConfig;
import com.ew.intl.bean.UserData;
import com.ew.intl.cafe.CafeManager;
import com.ew.intl.data.DataManager;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.firebase.FirebaseManager;
import com.ew.intl.google.GoogleManager;
import com.ew.intl.google.GooglePayActivity;
import com.ew.intl.google.GooglePayManager;
import com.ew.intl.huawei.HuaWeiGameManager;
import com.ew.intl.line.LineManager;
import com.ew.intl.naver.game.NaverGameManager;
import com.ew.intl.onestore.OneStoreManager;
import com.ew.intl.open.BindInfo;
import com.ew.intl.open.Callback;
import com.ew.intl.open.Callback2;
import com.ew.intl.open.CollectInfo;
import com.ew.intl.open.EwReviewListener;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ExitListener;
import com.ew.intl.open.IWPFactory;
import com.ew.intl.open.InitConfig;
import com.ew.intl.open.InitListener;
import com.ew.intl.open.InitResult;
import com.ew.intl.open.LoginListener;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.PayListener;
import com.ew.intl.open.PayResult;
import com.ew.intl.open.Result;
import com.ew.intl.open.ShareListener;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.TranslationConfig;
import com.ew.intl.open.TranslationResult;
import com.ew.intl.open.UserInfo;
import com.ew.intl.open.WPClient;
import com.ew.intl.open.WPData;
import com.ew.intl.order.OrderHelper;
import com.ew.intl.taptap.TapTapGameManager;
import com.ew.intl.twitter.TwitterManager;
import com.ew.intl.ui.activity.AutoLoginActivity;
import com.ew.intl.ui.activity.CommonWebActivity;
import com.ew.intl.ui.activity.SwitchAccountActivity;
import com.ew.intl.ui.activity.UserCenterActivity;
import com.ew.intl.ui.view.DialogButton;
import com.ew.intl.ui.view.LoadingManager;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.ui.view.SDKMultiBtnDialog;
import com.ew.intl.ui.view.SDKMultiCheckDialog;
import com.ew.intl.util.AppInfoUtil;
import com.ew.intl.util.CountryUtil;
import com.ew.intl.util.DelayUtils;
import com.ew.intl.util.ExecutorManager;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.loader.ClientFactoryLoader;
import com.lorneren.open.ErrorInfo;

import java.net.URLEncoder;
import java.util.List;

/**
 * Init registers this class as the app's ActivityLifecycleCallbacks, so it sees every activity in
 * the app. Only the create and save-state events carry logic, and both act on the main activity
 * alone.
 */
public class SdkCore implements Application.ActivityLifecycleCallbacks {

    /**
     * Created lazily by getInstance. Every caller shares the one object, so the listener fields,
     * the pay flag and gameInfo below form process-wide state.
     */
    private static SdkCore instance;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private SdkCore() {
    }

    public static SdkCore getInstance() {
        // The first null check lets every call after creation skip the lock. The second check,
        // made inside the lock, stops two threads that both saw null from each building an
        // instance.
        if (instance == null) {
            synchronized (SdkCore.class) {
                if (instance == null) {
                    instance = new SdkCore();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the channel id from SdkConfigs as a decimal string, so a channel id of 12 yields
     * "12".
     */
    public static String getConfigFlag(Context context) {
        SdkConfigs sdkConfigs = SdkConfigs.loadInstance(context);
        int channelId = sdkConfigs.getChannelId();
        return String.valueOf(channelId);
    }

    private static final String TAG = LogUtils.makeLogTag("Core");
    /**
     * A zero-length array used only as a monitor, so that pay can check and set payInProgress as
     * one step.
     */
    private static final byte[] LOCK = new byte[0];
    /**
     * Set true only in pay, inside LOCK. It is cleared by the pay success, cancel and failure
     * paths, by the five-second timer that pay posts, and by onDestroy. It is volatile so writes
     * made on those other threads are seen by the next pay call.
     */
    private volatile boolean payInProgress = false;

    /**
     * Set by init and used by callbackInitSuccess and callbackInitFailed.
     */
    private InitListener initListener;
    /**
     * Set by login only after the init check passes. The login, cancel, failure and switch-account
     * callbacks all report through this field.
     */
    private LoginListener loginListener;
    /**
     * Set by pay only after the duplicate check. Later success, cancel and failure reports from
     * the store screens reach the game through this field.
     */
    private PayListener payListener;
    /**
     * Updated by init and login. Login-failure OK dialogs and the switch-account dialog attach to
     * it.
     */
    private Activity currentActivity;
    /**
     * The last known server and role. It is read and written only through the synchronized
     * accessors at the end of the class.
     */
    private EwGameInfo gameInfo;


    /**
     * 初始化 SDK
     */
    public void init(Activity activity, InitConfig initConfig, InitListener initListener) {
        // 应用注册ActivityLifecycleCallbacks
        activity.getApplication().registerActivityLifecycleCallbacks(this);
        // The init flag is saved with this activity's state (onActivitySaveInstanceState).
        SdkUtils.saveMainActivityName(activity);
        // The activity and the listener are stored before the config check, so a null config can
        // still be reported to this listener.
        this.currentActivity = activity;
        this.initListener = initListener;
        // A null config fails at once, before any worker thread starts, and initSuccess stays
        // unchanged.
        if (initConfig == null) {
            callbackInitFailed(ResourceUtil.getString(getContext(), "ew_error_param_wrong"));
            return;
        }
        startInit(activity, initConfig);
    }

    private void startInit(final Activity activity, final InitConfig initConfig) {
        // The work runs on an ExecutorManager thread, so disk and network steps stay off the
        // caller's thread. The three steps run in order on that one thread, so GlobalData is
        // written before activation and the InitData fetch begin.
        ExecutorManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Every InitConfig value is unpacked here; applyConfig does not see the InitConfig
                // object itself.
                applyConfig(activity, initConfig.getAppId(), initConfig.getSignKey(),
                        initConfig.getPacketId(), initConfig.isDebug(), initConfig.getBizCenter(),
                        initConfig.getGameAreaId(), initConfig.getCpAreaId());
                activateGame(activity);
                initSdk(activity);
            }
        });
    }

    /**
     * Copies the init settings onto the cached GlobalData object and then persists it. DataManager
     * is initialised before GlobalData is read from it.
     */
    private void applyConfig(Activity activity, String appId, String signKey, String packetId, boolean isDebug, String bizCenter, String gameAreaId, String cpAreaId) {
        LogUtils.d(TAG, "SDKConfigs: " + SdkConfigs.loadInstance(activity));
        DataManager dataManager = DataManager.getInstance();
        // 初始化数据管理
        dataManager.init(activity);
        // GlobalData
        GlobalData globalData = dataManager.getGlobalData(activity);
        // The app id and sign key are stored exactly as passed; nothing here checks them for empty
        // values.
        globalData.setAppId(appId);
        // 签名Key
        globalData.setSignKey(signKey);
        // 包id
        packetId = resolvePacketId(activity, packetId);
        globalData.setPacketId(packetId);
        // 是否开启调试
        globalData.setDebug(isDebug);
        // 不是切换账号
        globalData.setSwitchingAccount(false);
        // 当前语言
        globalData.setLanguage(String.valueOf(SdkUtils.getLanguage(activity)));
        // ThirdLoginConfig
        globalData.setThirdLoginConfig(ThirdLoginConfig.createFromFeatures());
        // 加入外部配置
        globalData.setBizCenter(bizCenter);
        globalData.setGameAreaId(gameAreaId);
        globalData.setCpAreaId(cpAreaId);
        // The cache is saved only after every setter has run, so the persisted snapshot already
        // holds the area ids, packet id and language.
        DataManager.getInstance().saveCache(activity);

        // init for multi-language
        SdkUtils.setLanguage(activity, SdkUtils.getLanguage(activity));
        // Runs after the language has been applied.
        initServices(activity);

        // LAT
        SdkUtils.saveLimitAdTracking(activity);
    }

    private void initServices(Activity activity) {
        // 刷新设备唯一标识
        SdkUtils.refreshUniqueId(activity);
    }

    private void activateGame(Activity activity) {
        LogUtils.d(TAG, "activate() called with: activity = [" + activity + "]");
        // Passes a null callback, so nothing here waits on the activation result or reacts to it.
        // initSdk runs next on the same thread.
        SdkInitializer.initSdk(activity, null);
    }

    private void initSdk(final Activity activity) {
        LogUtils.d(TAG, "initSDK() called with: activity = [" + activity + "]");
        // The loading view appears only when the configuration asks for it. Both the error and the
        // success branch hide it again.
        if (SdkConfigs.loadInstance(activity).getShowInitLoading()) {
            LoadingManager.getInstance().show(activity);
        }
        // The fetched InitData arrives in onSuccess. Any failure arrives as an ExError whose
        // message may be shown to the user or passed to the game.
        SdkInitializer.fetchInitData(activity, new Callback<InitData>() {
            @Override
            public void onSuccess(InitData data) {
                initSuccess(data);
            }

            @Override
            public void onError(ExError error) {
                LogUtils.w(TAG, "initSDK: error: " + error);
                LoadingManager.getInstance().hide();
                // When the failure dialog is enabled, the game's listener receives no failure
                // callback. The user can only exit the app or retry from the dialog.
                if (SdkConfigs.loadInstance(SdkUtils.getContext()).getShowInitFailDialog()) {
                    showInitError(activity, error);
                } else {
                    callbackInitFailed(error.getMsg());
                }
            }

            // This is a helper inside the anonymous callback, not an override; onSuccess is its
            // only caller.
            public void initSuccess(InitData data) {
                LogUtils.d(TAG, "initSDK: success");
                // Refreshes the domain configuration now that InitData is available. The false
                // argument is passed as given.
                DomainManager.getInstance().refreshConfig(false);

                LoadingManager.getInstance().hide();
                // Init success is reported only from prepareAd's callback, so the game hears
                // nothing until ad preparation calls back.
                AdManager.getInstance().prepareAd(activity, new SimpleCallback<Void>() {
                    @Override
                    public void callback(Void data) {
                        // 预加载激励广告
                        AdManager.getInstance().loadRewardedAd(activity, new IyaRewardedAdConfig());
                        // The rewarded-ad load is requested just before the success callback.
                        // InitResult carries the current Firebase token, and callbackInitSuccess
                        // also sets initSuccess.
                        callbackInitSuccess(new InitResult().setFirebaseToken(FirebaseManager.getInstance(SdkUtils.getContext()).getFirebaseToken()));
                    }
                });
            }
        });
    }

    /**
     * Builds a failure dialog with three buttons: exit game, retry, and a check-network button
     * made from the error.
     */
    private void showInitError(final Activity activity, ExError error) {
        DialogButton checkNetworkButton = DialogButton.checkNetworkDialog(activity, error);
        DialogButton exitGameButton = new DialogButton(ResourceUtil.getString(activity, "ew_exit_game"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppInfoUtil.exitApp(activity);
                    }
                });
        DialogButton retryButton = new DialogButton(ResourceUtil.getString(activity, "ew_retry"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A retry repeats only the InitData fetch and the steps after it. The
                        // config and activation done on the first attempt are kept.
                        initSdk(activity);
                    }
                });
        // Shows no title. The buttons are passed in this order: exit, retry, check network.
        SDKDialog.showButtonsDialog(activity, null, error.getMsg(), exitGameButton, retryButton, checkNetworkButton, null);
    }

    /**
     * SDK 登录调用
     */
    public void login(Activity activity, LoginListener loginListener) {
        // The activity is stored before the init check, so a not-initialised failure dialog can
        // attach to it.
        LogUtils.d(TAG, "login() called with: activity = [" + activity + "]");
        this.currentActivity = activity;
        if (!isInitialized()) {
            // Uses the passed listener directly because the field has not been set yet. The true
            // flag shows an OK dialog before the listener hears the failure.
            notifyLoginFailed(ResourceUtil.getString(activity, "ew_error_not_init"), true, loginListener);
            return;
        }
        // Stored only after the init check passes, so a login rejected before init does not
        // replace a listener that is already stored.
        this.loginListener = loginListener;
        // 开启用户协议且尚未同意时, 先弹出用户协议
        if (SdkConfigs.loadInstance(activity).getEnableUserAgreement()
                && !SdkUtils.hasAgreed(activity)) {
            // Agreement is saved through SdkUtils.setAgreed when the user accepts, so later logins
            // skip this dialog.
            showPrivacyDialog(activity);
        } else {
            startAutoLogin(activity);
        }
    }

    private void showPrivacyDialog(final Activity activity) {
        // Chooses between two layouts. The check-style dialog has a decline option, links and two
        // start options; the button-style dialog has two links and a single agree button.
        if (SdkConfigs.loadInstance(activity).getEnableCheckUserAgreement()) {
            SDKMultiCheckDialog.showMultiCheck(activity, ResourceUtil.getString(activity, "ew_ua_title"),
                    new SDKMultiCheckDialog.CheckOption("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 不同意
                            dialog.dismiss();
                            // Declining reports a login-cancel message as a failure through the
                            // field that login set just before this dialog opened.
                            notifyLoginFailed(ResourceUtil.getString(activity, "ew_error_login_cancel"), true, loginListener);
                        }
                    }),
                    new SDKMultiCheckDialog.CheckOption(ResourceUtil.getString(activity, "ew_privacy_policy_tv"), ResourceUtil.getColor(activity, "ew_black_383b48"), false, false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The privacy-policy label opens the UA url from InitData. The
                            // term-of-use label opens the term url.
                            CommonWebActivity.start(activity, null, DataManager.getInstance().getInitData(activity).getUaUrl(), false);
                        }
                    }),
                    new SDKMultiCheckDialog.CheckOption(ResourceUtil.getString(activity, "ew_term_of_use_tv"), ResourceUtil.getColor(activity, "ew_black_383b48"), false, false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommonWebActivity.start(activity, null, DataManager.getInstance().getInitData(activity).getTermUrl(), false);
                        }
                    }),
                    new SDKMultiCheckDialog.CheckOption(ResourceUtil.getString(activity, "ew_start_game_btn"), ResourceUtil.getColor(activity, "ew_gray_999999"), true, false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Agreement is saved before auto login starts. Both start options
                            // behave the same way on click.
                            SdkUtils.setAgreed(activity);
                            startAutoLogin(activity);
                        }
                    }),
                    new SDKMultiCheckDialog.CheckOption(ResourceUtil.getString(activity, "ew_agree_and_start_btn"), ResourceUtil.getColor(activity, "ew_translucent_e0"), true, false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SdkUtils.setAgreed(activity);
                            startAutoLogin(activity);
                        }
                    }),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Dismissing the agreement dialog asks the user to confirm exit. The
                            // agreement dialog is passed along so that exiting can close it too.
                            showExitDialog(activity, dialog);
                        }
                    });
        } else {
            // The plain layout has no decline option. The user either agrees or goes to the exit
            // confirmation.
            String title = ResourceUtil.getString(activity, "ew_ua_title");
            String content = ResourceUtil.getString(activity, "ew_ua_content");
            // The only path in this layout that saves agreement and starts login.
            SDKMultiBtnDialog.ButtonOption optionAgree = new SDKMultiBtnDialog.ButtonOption(ResourceUtil.getString(activity, "ew_agree"), ResourceUtil.getColor(activity, "ew_color_main"), true, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SdkUtils.setAgreed(activity);
                    startAutoLogin(activity);
                }
            });
            // Argument order: title, content, privacy link, terms link, agree button, no fourth
            // button, then the dismiss handler.
            SDKMultiBtnDialog.showMultiButton(activity, title, content, new SDKMultiBtnDialog.ButtonOption(ResourceUtil.getString(activity, "ew_privacy_policy_btn"), ResourceUtil.getColor(activity, "ew_color_main"), false, false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommonWebActivity.start(activity, null, DataManager.getInstance().getInitData(activity).getUaUrl(), false);
                        }
                    }),
                    new SDKMultiBtnDialog.ButtonOption(ResourceUtil.getString(activity, "ew_term_of_use_btn"), ResourceUtil.getColor(activity, "ew_color_main"), false, false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommonWebActivity.start(activity, null, DataManager.getInstance().getInitData(activity).getTermUrl(), false);
                        }
                    }), optionAgree, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showExitDialog(activity, dialog);
                        }
                    });
        }
    }

    /**
     * The exit button closes both dialogs and exits the app. The go-on-playing button and the
     * dismiss handler close only this dialog, which leaves any parent agreement dialog on screen.
     */
    private void showExitDialog(final Activity activity, final DialogInterface parentDialog) {
        SDKDialog.showLabeledThreeButtonDialog(activity,
                ResourceUtil.getString(activity, "ew_exit_game_title"),
                ResourceUtil.getString(activity, "ew_exit_game_content"),
                ResourceUtil.getString(activity, "ew_exit_game"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A null parent lets this dialog be shown on its own.
                        if (parentDialog != null) {
                            parentDialog.dismiss();
                        }
                        AppInfoUtil.exitApp(activity);
                    }
                },
                ResourceUtil.getString(activity, "ew_go_on_playing"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private void startAutoLogin(final Activity activity) {
        // When the third-party client is available, login starts only from the TapTap license
        // check's callback.
        if (SdkUtils.isThirdClientAvailable()) {
            TapTapGameManager.getInstance().checkLicense(activity, new com.lorneren.open.SimpleCallback<Void>() {
                @Override
                public void callback(Void data) {
                    // 调用SDK登录
                    AnalyticsManager.onLoginStart(activity);
                    AutoLoginActivity.start(activity, false);
                }
            });
        } else {
            // The same two steps run without a license check. Analytics is told about the login
            // start before the auto-login screen opens.
            AnalyticsManager.onLoginStart(activity);
            AutoLoginActivity.start(activity, false);
        }
    }


    /**
     * 获取 SKU 产品列表
     */
    public void doQueryProductList(Activity context, List<String> list, SimpleCallback<List<EwSkuDetails>> callback) {
        // The channel is checked in the same order as in pay and onLoginSuccess: OneStore first,
        // then Huawei, otherwise Google. The callback is passed straight to the chosen manager.
        if (isOneStoreChannel()) {
            // OneStore
            OneStoreManager.getInstance().queryProductList(context, list, callback);
        } else if (isHuaweiChannel()) {
            // Huawei
            HuaWeiGameManager.getInstance().queryProductList(context, list, callback);
        } else {
            // Google
            GooglePayManager.queryProductList(context, list, callback);
        }
    }

    /**
     * 充值前置处理, 回调 0 表示失败, 2 表示未初始化
     */
    public void preCZ(final Activity activity, final PayConfig paymentConfig, final SimpleCallback<Integer> simpleCallback) {
        LogUtils.d(TAG, "preCZ: activity: " + activity + ", config: " + paymentConfig + ", callback: " + simpleCallback);
        // Reports 2 without touching the network. Every other result comes from the paths below.
        if (!isInitialized()) {
            if (simpleCallback != null) {
                simpleCallback.callback(2);
            }
            return;
        }
        // A null client means WP is off or no factory could be loaded; either way the result is 0.
        final WPClient wpClient = createWPClient();
        if (wpClient != null) {
            // The role info in paymentConfig is submitted first. WP starts only once the server
            // returns WPData.
            EwApi.submitRoleInfo(SdkUtils.getContext(), paymentConfig, new Callback<WPData>() {
                @Override
                public void onSuccess(WPData wpData) {
                    // The client receives the caller's callback, so any result other than 0 or 2
                    // is decided by the client.
                    wpClient.doWP(activity, paymentConfig, wpData, simpleCallback);
                }

                @Override
                public void onError(ExError error) {
                    LogUtils.w(TAG, "getWPInfo onError: " + error);
                    if (simpleCallback != null) {
                        simpleCallback.callback(0);
                    }
                }
            });
        } else {
            if (simpleCallback != null) {
                simpleCallback.callback(0);
            }
        }
    }

    private WPClient createWPClient() {
        InitData initData = DataManager.getInstance().getInitData(SdkUtils.getContext());
        // The InitData flag is checked before the loader, so the factory class is never looked up
        // while WP is off.
        if (!initData.isEnableWP()) {
            return null;
        }
        // Loads the factory by class name. A null result means no implementation could be loaded.
        IWPFactory factory = ClientFactoryLoader.load("com.ew.intl.open.WPFactory", IWPFactory.class);
        if (factory == null) {
            return null;
        }
        return factory.createClient();
    }

    /**
     * SDK 支付调用
     */
    public void pay(Activity activity, PayConfig paymentConfig, PayListener payListener) {
        // The checks run in this order: init, login, null config, duplicate payment. Each failure
        // reports through the listener passed to this call, not through the stored field.
        LogUtils.d(TAG, "pay() called with: activity = [" + activity + "], config = [" + paymentConfig + "], listener = [" + payListener + "]");
        if (!isInitialized()) {
            notifyPayFailed(ResourceUtil.getString(activity, "ew_error_not_init"), payListener);
            return;
        }

        // 检查是否已经正常登录
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            notifyPayFailed(ResourceUtil.getString(activity, "ew_error_not_login"), payListener);
            return;
        }

        // 校验支付参数
        if (paymentConfig == null) {
            notifyPayFailed(ResourceUtil.getString(activity, "ew_error_param_wrong"), payListener);
            return;
        }

        // The server and role are recorded before the duplicate check, so even a rejected second
        // call replaces the stored game info.
        setGameInfo(new EwGameInfo(paymentConfig.getServerId(), paymentConfig.getServerName(), paymentConfig.getRoleId(), paymentConfig.getRoleName()));

        // 检查是否有支付正在进行中
        synchronized (LOCK) {
            // Test and set happen under LOCK, so two threads calling at once cannot both see false
            // and both start a payment.
            if (payInProgress) {
                LogUtils.w(TAG, "pay: 正在支付, 请勿重复...");
                notifyPayFailed(ResourceUtil.getString(activity, "ew_error_order_duplicated"), payListener);
                return;
            }
            payInProgress = true;
        }

        // 在5s后将支付状态误差校正
        DelayUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared 5000 ms (1000 * 5) after the payment starts, whether or not
                // a result has come back. A pay call at t=0 with no result yet makes a second call
                // at t=3s fail as a duplicate, but a call at t=6s goes through.
                if (payInProgress) {
                    payInProgress = false;
                }
            }
        }, 1000 * 5, true);

        // Set only after the duplicate check, so a rejected call cannot overwrite the listener of
        // the payment already running.
        this.payListener = payListener;
        // 统计支付开始
        AnalyticsManager.onPurchaseStart(activity, paymentConfig.getPrice(), paymentConfig.getCurrency(), paymentConfig.getProductId(), paymentConfig.getProductName(), paymentConfig.getOrder());
        // The channel that owns the purchase reports its result later through callbackPaySuccess,
        // callbackPayCancel or callbackPayFailed.
        if (isOneStoreChannel()) {
            OneStoreManager.getInstance().pay(activity, paymentConfig);
        } else if (isHuaweiChannel()) {
            HuaWeiGameManager.getInstance().pay(activity, paymentConfig);
        } else {
            GooglePayActivity.navigate(activity, paymentConfig);
        }
    }

    /**
     * The check is delegated to SdkUtils. Callers test this before isHuaweiChannel, so OneStore
     * wins when both are available.
     */
    private boolean isOneStoreChannel() {
        return SdkUtils.isOneStoreAvailable();
    }

    /**
     * Checked only after OneStore has been ruled out.
     */
    private boolean isHuaweiChannel() {
        return SdkUtils.isHuaWeiAvailable();
    }

    /**
     * 游戏预注册
     */
    public void requestPreRegistration(Activity activity, PayConfig paymentConfig, Callback<Void> callback) {
        // Blank server and role fields in paymentConfig are filled from the stored game info,
        // which changes the caller's object in place. With a stored serverId "s1" and a config
        // serverId of "", the config ends up with "s1".
        EwGameInfo gameInfo = getGameInfo();
        if (gameInfo != null) {
            // TextUtils.isEmpty treats null and "" alike, so either one is replaced. Non-empty
            // values from the caller are kept.
            if (TextUtils.isEmpty(paymentConfig.getServerId())) {
                paymentConfig.setServerId(gameInfo.getServerId());
            }
            if (TextUtils.isEmpty(paymentConfig.getServerName())) {
                paymentConfig.setServerName(gameInfo.getServerName());
            }
            if (TextUtils.isEmpty(paymentConfig.getRoleId())) {
                paymentConfig.setRoleId(gameInfo.getRoleId());
            }
            if (TextUtils.isEmpty(paymentConfig.getRoleName())) {
                paymentConfig.setRoleName(gameInfo.getRoleName());
            }
        } else {
            // With no stored info, the config's own values become the stored game info, including
            // any blanks.
            setGameInfo(new EwGameInfo(paymentConfig.getServerId(), paymentConfig.getServerName(), paymentConfig.getRoleId(), paymentConfig.getRoleName()));
        }

        // Always goes through GooglePayManager, whatever the channel, and reports to the passed
        // callback rather than to payListener.
        GooglePayManager.pay(activity, paymentConfig, callback);
    }


    /**
     * 用户中心
     */
    public void go2UserCenter(Context context, EwGameInfo gameInfo) {
        LogUtils.d(TAG, "go2UserCenter() called with: ctx = [" + context + "]");
        // Returns silently when no user is logged in; the game gets no signal.
        if (!DataManager.getInstance().isLoggedIn(context)) {
            return;
        }
        UserCenterActivity.start(context, gameInfo);
    }

    /**
     * 跳转 FaceBook
     */
    public void openFacebook(final Activity activity) {
        LogUtils.d(TAG, "openFacebook() called with: activity = [" + activity + "]");
        // The url comes from InitData. An empty url does nothing.
        final String facebookUrl = DataManager.getInstance().getInitData(activity).getFacebookUrl();
        if (StringUtils.isEmpty(facebookUrl)) {
            return;
        }
        if (!facebookUrl.startsWith("https://www.facebook")) {
            CommonWebActivity.start(activity, null, facebookUrl, true);
            return;
        }
        // Posted to the UI thread because it may start an activity.
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getApplicationInfo throws when the package is missing. The catch below then
                    // falls back to the web view, and so does a package that is installed but
                    // disabled.
                    ApplicationInfo info = activity.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                    boolean installed = info.enabled;
                    if (installed) {
                        LogUtils.d(TAG, "gotoFacebookWeb by FacebookApp: %s", facebookUrl);
                        Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);
                    } else {
                        CommonWebActivity.start(activity, null, facebookUrl, true);
                    }
                } catch (Exception e) {
                    CommonWebActivity.start(activity, null, facebookUrl, true);
                }
            }
        });
    }


    /**
     * 跳转 twitter
     */
    public void openTwitter(Activity activity) {
        LogUtils.d(TAG, "openTwitter() called with: activity = [" + activity + "]");
        // Nothing happens until init has succeeded in GlobalData. The url is read from the
        // InitData held there.
        GlobalData globalData = DataManager.getInstance().getGlobalData(activity);
        if (!globalData.isInitSuccess()) {
            return;
        }
        String twitterUrl = globalData.getInitData().getTwitterUrl();
        if (TextUtils.isEmpty(twitterUrl)) {
            LogUtils.w(TAG, "Twitter Url is Null");
            return;
        }
        Uri uri = Uri.parse(twitterUrl);
        // Opens the url with a plain ACTION_VIEW intent, so any app that handles the url may take
        // it. The true flag is passed to SdkUtils as given.
        SdkUtils.startActivity(activity, new Intent(Intent.ACTION_VIEW, uri), true);
    }


    /**
     * 跳转 LINE
     */
    public void openLINE(Activity activity) {
        LogUtils.d(TAG, "openLINE() called with: activity = [" + activity + "]");
        // Follows the same steps as openTwitter, using the LINE url instead.
        GlobalData globalData = DataManager.getInstance().getGlobalData(activity);
        if (!globalData.isInitSuccess()) {
            return;
        }
        String lineUrl = globalData.getInitData().getLineUrl();
        if (TextUtils.isEmpty(lineUrl)) {
            LogUtils.w(TAG, "LINE Url is Null");
            return;
        }
        Uri uri = Uri.parse(lineUrl);
        SdkUtils.startActivity(activity, new Intent(Intent.ACTION_VIEW, uri), true);
    }


    /**
     * 跳转 Naver
     */
    // naversearchapp
    public void openNaver(Activity activity) {
        // Requires GlobalData init success and a non-empty Naver url, as openTwitter does.
        LogUtils.d(TAG, "openNaver() called with: activity = [" + activity + "]");
        GlobalData globalData = DataManager.getInstance().getGlobalData(activity);
        if (!globalData.isInitSuccess()) return;
        String naverUrl = globalData.getInitData().getNaverUrl();
        if (TextUtils.isEmpty(naverUrl)) {
            LogUtils.w(TAG, "Naver Url is Null");
            return;
        }
        try {
            String scheme = "naversearchapp://inappbrowser?url=" + URLEncoder.encode(naverUrl, "UTF-8") + "&target=new&version=6";
            Uri uri = Uri.parse(scheme);
            SdkUtils.startActivity(activity, new Intent(Intent.ACTION_VIEW, uri), true);
        } catch (Exception e) {
            // An exception from encoding or from the start call sends the raw url to the SDK web
            // view instead.
            CommonWebActivity.start(activity, null, naverUrl, false);
        }
    }


    /**
     * 启动 Cafe
     */
    public void launchCafe(Context context) {
        LogUtils.d(TAG, "launchCafe: ctx: " + context);
        // Passes the context straight to CafeManager, with no init or login check here.
        CafeManager.getInstance().launchCafe(context);
    }

    /**
     * Naver Game 首页
     */
    public void launchNaverGame(Activity activity) {
        LogUtils.d(TAG, "launch NaverGame: activity: " + activity);
        // This and the three methods below pass straight to NaverGameManager. The board and feed
        // ids go through unchanged.
        NaverGameManager.getInstance().startHome(activity);
    }

    /**
     * 1开启还没开放的页面
     */
    public void startNaverGameSorry(Activity activity) {
        LogUtils.d(TAG, "naverGameSorry: activity: " + activity);
        NaverGameManager.getInstance().startSorry(activity);
    }

    /**
     * 2.1 公告列表
     */
    public void naverGameStartBoard(Activity activity, int i) {
        LogUtils.d(TAG, "naverGameStartBoard: activity: " + activity + ", boardId: " + i);
        NaverGameManager.getInstance().startBoard(activity, i);
    }

    /**
     * 2.2 公告Feed
     */
    public void naverGameStartFeed(Activity activity, long feedId, boolean tempFeedId) {
        LogUtils.d(TAG, "naverGameStartFeed: activity: " + activity + ", feedId: " + feedId + ", isTempFeedId: " + tempFeedId);
        NaverGameManager.getInstance().startFeed(activity, feedId, tempFeedId);
    }


    /**
     * 官方官网
     */
    public void openOfficial(Context context, EwGameInfo gameInfo) {
        LogUtils.d(TAG, "openOfficial() called with: ctx = [" + context + "], info = [" + gameInfo + "]");
        // gameInfo is only logged. The official url comes straight from InitData, and there is no
        // init check.
        CommonWebActivity.start(context, null, DataManager.getInstance().getInitData(context).getOfficialUrl(), false);
    }


    /**
     * 官方客服
     */
    public void openCustomService(Context context, EwGameInfo gameInfo) {
        LogUtils.d(TAG, "openCustomService() called with: ctx = [" + context + "], info = [" + gameInfo + "]");
        // The init check reads GlobalData through the app context, not the passed one. WebManager
        // builds the service url from the context and gameInfo.
        GlobalData globalData = DataManager.getInstance().getGlobalData(SdkUtils.getContext());
        if (!globalData.isInitSuccess()) {
            return;
        }
        CommonWebActivity.start(context, null, WebManager.getCustomServiceUrl(context, gameInfo), true);
    }

    public void collectData(Context context, CollectInfo collectInfo) {
        LogUtils.d(TAG, "collectData() called with: context = [" + context + "], info = [" + collectInfo + "]");
        // Events are dropped when no user is logged in or the info is null. Both checks come
        // before gameInfo is updated.
        if (!DataManager.getInstance().isLoggedIn(context)) {
            return;
        }
        if (collectInfo == null) {
            return;
        }
        // Every accepted event replaces the stored game info, including event types that neither
        // switch handles.
        setGameInfo(collectInfo.getGameInfo());
        // Server reporting covers only types 0 and 1, and passes a null callback so the result is
        // not awaited.
        switch (collectInfo.getEventType()) {
            case 0:
            case 1:
                // 角色上报
                UserManager.reportCollectInfo(context, collectInfo, null);
                break;
            default:
                break;
        }
        // Analytics routing by type: 0 is role create, 1 is game login, 2 is level up, 101 is
        // tutorial complete, 108 is any other event. Type 1, for example, is both reported to the
        // server and logged as a game login, while type 2 only reaches analytics.
        switch (collectInfo.getEventType()) {
            case 0:
                AnalyticsManager.onRoleCreate(collectInfo);
                break;
            case 2:
                // Reads the level from the event's own game info, not from the stored copy.
                AnalyticsManager.onLevelUp(context, collectInfo.getGameInfo().getRoleLevel());
                break;
            case 1:
                AnalyticsManager.onLoginGame(context, collectInfo);
                break;
            case 101:
                AnalyticsManager.onTutorialComplete(context, collectInfo);
                break;
            case 108:
                AnalyticsManager.onOtherEvent(context, collectInfo);
                break;
        }
    }

    /**
     * 自定义事件上报
     */
    public void logEvent(String eventName, Bundle params) {
        // Each platform receives the name with its own configured prefix added. With an AppsFlyer
        // prefix of "af_", the event "buy" is sent there as "af_buy".
        Log.d(TAG, "logEvent: event: " + eventName + ", params: " + params);

        // AppsFlyer
        logAFEvent(SdkConfigs.getInstance().getAfEventPrefix() + eventName, params);
        // Firebase
        logFirebaseEvent(SdkConfigs.getInstance().getFirebaseEventPrefix() + eventName, params);
        // FaceBook
        logFacebookEvent(SdkConfigs.getInstance().getFbEventPrefix() + eventName, params);
        // 华为事件上报
        logHuaWeiEvent(SdkConfigs.getInstance().getHuaWeiEventPrefix() + eventName, params);
        // 自有事件上报
        logOtherEvent(SdkConfigs.getInstance().getEEventPrefix() + eventName, params);
    }

    /**
     * AF自定义事件上报
     */
    public void logAFEvent(String eventName, Bundle params) {
        // Public so a caller can send to one platform alone. No prefix is added here, unlike
        // logEvent.
        AppsFlyerManager.getInstance().logOtherEvent(eventName, params);
    }

    /**
     * Firebase自定义事件上报
     */
    public void logFirebaseEvent(String eventName, Bundle params) {
        // FirebaseManager is obtained with the SDK's app context, not a caller-supplied one.
        FirebaseManager.getInstance(SdkUtils.getContext()).logOtherEvent(eventName, params);
    }

    /**
     * FB自定义事件上报
     */
    public void logFacebookEvent(String eventName, Bundle params) {
        // The name and params are forwarded to FacebookManager unchanged.
        FacebookManager.getInstance().onOtherEvent(eventName, params);
    }

    /**
     * 华为自定义事件上报
     */
    public void logHuaWeiEvent(String eventName, Bundle params) {
        // The only platform method here that also passes a context.
        HuaWeiGameManager.getInstance().onOtherEvent(getContext(), eventName, params);
    }

    /**
     * 自有自定义事件上报
     */
    public void logOtherEvent(String eventName, Bundle params) {
        // Reports to the SDK's own event manager.
        EEventManager.getInstance().onOtherEvent(eventName, params);
    }

    /**
     * 订单漏单检测
     */
    public void checkUnhandledOrders(Activity activity, final boolean showLoading, final SimpleCallback<Result<Void>> callback) {
        // Each early failure still reaches the callback on the UI thread as a Result with null
        // data, 0 and false, titled with ew_tips.
        if (!isInitialized()) {
            notifyResult(callback, new Result<Void>(null, 0, false, getString("ew_tips"), getString("ew_error_not_init")));
            return;
        }

        if (!DataManager.getInstance().isLoggedIn(activity)) {
            notifyResult(callback, new Result<Void>(null, 0, false, getString("ew_tips"), getString("ew_error_not_login")));
            return;
        }
        // The showLoading flag and the callback go to OrderHelper unchanged.
        OrderHelper.getInstance().checkUnhandledOrders(activity, showLoading, callback);
    }

    public String getPrivacyUrl() {
        // Returns the UA url, the same one the privacy-policy link in the agreement dialog opens.
        InitData initData = DataManager.getInstance().getInitData(getContext());
        return initData.getUaUrl();
    }

    public String getUserAgreementUrl() {
        // Returns the term url, the same one the term-of-use link opens.
        InitData initData = DataManager.getInstance().getInitData(getContext());
        return initData.getTermUrl();
    }

    public void showPrivacy() {
        InitData initData = DataManager.getInstance().getInitData(getContext());
        String uaUrl = initData.getUaUrl();
        // Opens the page from the SDK's app context, not from an activity.
        CommonWebActivity.start(getContext(), null, uaUrl, false);
    }

    public void showUserAgreement() {
        InitData initData = DataManager.getInstance().getInitData(getContext());
        String termUrl = initData.getTermUrl();
        CommonWebActivity.start(getContext(), null, termUrl, false);
    }

    public BindInfo getUserBindInfo() {
        // Returns null, not an empty BindInfo, when no user is logged in.
        if (!DataManager.getInstance().isLoggedIn(getContext())) {
            return null;
        }
        UserData userData = DataManager.getInstance().getUserData(getContext());
        // Copies all nine bind flags from the stored UserData.
        BindInfo bindInfo = new BindInfo();
        bindInfo.setBoundFacebook(userData.isBoundFacebook());
        bindInfo.setBoundGoogle(userData.isBoundGoogle());
        bindInfo.setBoundTwitter(userData.isBoundTwitter());
        bindInfo.setBoundLINE(userData.isBoundLine());
        bindInfo.setBoundNaver(userData.isBoundNaver());
        bindInfo.setBoundApple(userData.isBoundApple());
        bindInfo.setBoundOneStore(userData.isBoundOneStore());
        bindInfo.setBoundPlatAccount(userData.isBoundPlatAccount());
        bindInfo.setBoundHuaWei(userData.isBoundHuaWei());
        return bindInfo;
    }

    public void switchAccount(final Activity activity) {
        LogUtils.d(TAG, "switchAccount: ctx: " + activity);
        // Does nothing when no user is logged in.
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            return;
        }
        UserData userData = DataManager.getInstance().getUserData(activity);
        // A user with a bound, enabled platform goes straight to the switch screen. Anyone else
        // first sees a warning, where continue opens the same screen and cancel or dismiss only
        // closes the dialog.
        if (UserManager.hasBoundEnabledPlatform(userData)) {
            SwitchAccountActivity.start(activity, 2);
        } else {
            SDKDialog.showLabeledThreeButtonDialog(activity,
                    null,
                    ResourceUtil.getString(activity, "ew_switch_account_warning"),
                    ResourceUtil.getString(activity, "ew_continue"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SwitchAccountActivity.start(activity, 2);
                        }
                    },
                    ResourceUtil.getString(activity, "ew_cancel"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    public void exit(Activity context, ExitListener exitListener) {
        LogUtils.d(TAG, "exit() called with: ctx = [" + context + "], listener = [" + exitListener + "]");
        // Shows no dialog and does no cleanup; it only tells the listener on the UI thread.
        notifyExit(exitListener);
    }

    /**
     * 分享
     */
    public void share(Activity context, int platform, int type, ShareListener shareListener) {
        LogUtils.d(TAG, "share() called with: ctx = [" + context + "], platform = [" + platform + "], type = [" + type + "], listener = [" + shareListener + "]");
        // Platform and type are forwarded unchanged to ShareManager.
        ShareManager.share(context, platform, type, shareListener);
    }

    /**
     * 应用评分
     */
    public void gotoReview(final Activity activity, final EwReviewListener reviewListener) {
        LogUtils.d(TAG, "gotoReview() called with: activity = [" + activity + "], listener = [" + reviewListener + "]");
        // Always shows the SDK's own review dialog first.
        showReviewDialog(activity, reviewListener);
    }

    /**
     * The submit button opens the app market and then reports onClickReview. The refuse button and
     * dismissal both report onClickRefused. A null listener just closes the dialog.
     */
    private void showReviewDialog(final Activity activity, final EwReviewListener reviewListener) {
        String title = ResourceUtil.getString(activity, "ew_review_title");
        String content = ResourceUtil.getString(activity, "ew_review_content");
        SDKMultiBtnDialog.ButtonOption option1 = new SDKMultiBtnDialog.ButtonOption(ResourceUtil.getString(activity, "ew_review_submit"), ResourceUtil.getColor(activity, "ew_color_main"), true, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The market opens before the listener is told.
                SdkUtils.openMarket(activity);
                if (reviewListener != null) {
                    SdkUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            reviewListener.onClickReview();
                        }
                    });
                }
            }
        });
        SDKMultiBtnDialog.ButtonOption option2 = new SDKMultiBtnDialog.ButtonOption(ResourceUtil.getString(activity, "ew_review_refuse"), ResourceUtil.getColor(activity, "ew_gray_453b54"), false, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (reviewListener != null) {
                    SdkUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            reviewListener.onClickRefused();
                        }
                    });
                }
            }
        });
        // Passes two buttons and two nulls, then the dismiss handler that reports a refusal.
        SDKMultiBtnDialog.showMultiButton(activity, title, content, option1, option2, null, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (reviewListener != null) {
                    SdkUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            reviewListener.onClickRefused();
                        }
                    });
                }
            }
        });
    }

    /**
     * 设置当前语言
     */
    public void setLanguage(Activity context, int language) {
        // A no-op when multi-language is unsupported or the requested language is already the
        // current one.
        if (!SdkUtils.supportMultiLanguage(context)) {
            return;
        }
        if (language == SdkUtils.getLanguage(context)) {
            return;
        }
        // The new language is saved before the locale change, so onAttachBaseContext picks it up
        // on later activities.
        SdkUtils.setLanguage(context, language);
        CountryUtil.changeLanguage(context, language, false);
    }

    public void translate(Context context, TranslationConfig translationConfig, SimpleCallback<TranslationResult> translationResultSimpleCallback) {
        // Delegates to TranslationManager with the passed context and callback.
        TranslationManager.translate(context, translationConfig, translationResultSimpleCallback);
    }

    public Activity getCurrentActivity() {
        // Returns the activity last given to init or login, which may already be finished.
        return currentActivity;
    }

    /**
     * 优先使用缓存的包ID, 其次使用指定的包ID
     */
    private String resolvePacketId(Context context, String packetId) {
        // With "p1" cached and "p2" passed in, the result is "p1". If the cache is null or empty,
        // the result is "p2".
        String pid = SdkUtils.readPacketId(context);
        if (StringUtils.isEmpty(pid)) {
            pid = packetId;
        }
        return pid;
    }

    // 将Activity回调放到主线程防止多线程影响

    public void callbackInitSuccess(final InitResult initResult) {
        Log.d(TAG, "callbackInitSuccess");
        // The flag is set before the listener check, so init counts as done even when there is no
        // listener.
        initSuccess = true;
        if (this.initListener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is called on the UI thread whatever thread init finished on.
                initListener.onSuccess(initResult);
            }
        });
    }

    private void callbackInitFailed(final String msg) {
        // Leaves initSuccess unchanged, so a retried init may still succeed later.
        Log.w(TAG, "callbackInitFailed: " + msg);
        if (this.initListener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initListener.onFailed(msg);
            }
        });
    }

    public void onLoginSuccess(UserData userData) {
        LogUtils.d(TAG, "onLoginSuccess openId: " + userData);
        // After login, the channel that owns purchases checks the new user's pending records. The
        // channel order matches pay.
        if (isOneStoreChannel()) {
            // OneStore
            OneStoreManager.getInstance().openRecordValidation(userData);
        } else if (isHuaweiChannel()) {
            // Huawei
            HuaWeiGameManager.getInstance().checkConsumeRecord(SdkUtils.getContext(), userData);
        } else {
            // Google
            GooglePayManager.openRecordValidate(SdkUtils.getContext(), userData);
        }
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public void callbackLoginSuccess(final UserData userData) {
        // Reads the open id directly, so userData must not be null.
        Log.d(TAG, "callbackLoginSuccess openId: " + userData.getOpenId());
        if (loginListener == null) {
            LogUtils.w(TAG, "mLoginListener is null");
            return;
        }

        // Login-finish analytics is sent only when a listener exists, because the method returns
        // before this line otherwise.
        AnalyticsManager.onLoginFinish(SdkUtils.getContext());
        // The UserInfo is built on the calling thread; only the listener call is posted.
        final UserInfo user = buildUserInfo(userData);

        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginListener.onSuccess(user);
            }
        });
    }

    public void callbackLoginCancel() {
        Log.w(TAG, "callbackLoginCancel");
        if (this.loginListener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancel is reported only to the stored login listener, with no dialog.
                loginListener.onCancel();
            }
        });
    }

    public void callbackLoginFailed(String msg, boolean hasDialog) {
        // Reports through the stored listener. Login's own early failure instead uses the listener
        // it was given.
        notifyLoginFailed(msg, hasDialog, loginListener);
    }

    private void notifyLoginFailed(final String msg, boolean hasDialog, final LoginListener listener) {
        Log.w(TAG, "callbackLoginFailed: " + msg);
        // A null listener stops everything, the dialog included.
        if (listener == null) {
            return;
        }
        // The dialog needs both hasDialog and a valid current activity. Otherwise the failure goes
        // straight to the UI thread with no dialog.
        if (hasDialog && SdkUtils.isActivityValid(currentActivity)) {
            SDKDialog.showOkDialog(currentActivity, msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The listener hears the failure only after the user taps OK.
                    listener.onFailed(msg);
                }
            });
        } else {
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(msg);
                }
            });
        }
    }

    public void callbackSwitchAccountSuccess(UserData data) {
        Log.w(TAG, "callbackSwitchAccountSuccess openId: " + data.getOpenId());
        // Analytics records the login finish before the listener check, so it is sent even when no
        // listener exists.
        AnalyticsManager.onLoginFinish(SdkUtils.getContext());
        if (this.loginListener == null) {
            LogUtils.w(TAG, "callbackSwitchAccountSuccess: mLoginListener is null");
            // With no login listener, the only way forward is a dialog whose single button exits
            // the app.
            SDKDialog.showCustomOkDialog(currentActivity,
                    ResourceUtil.getString(SdkUtils.getContext(), "ew_switch_account_finish"),
                    ResourceUtil.getString(SdkUtils.getContext(), "ew_exit_game"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AppInfoUtil.exitApp(SdkUtils.getContext());
                        }
                    });
            return;
        }
        // The old account's role is cleared, so requestPreRegistration does not fill blanks from
        // it.
        clearGameInfo();
        // The listener is told 500 ms later through runDelayed, not through runOnUiThread.
        SdkUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                loginListener.onSwitchAccount();
            }
        }, 500);
    }

    private UserInfo buildUserInfo(UserData userData) {
        UserInfo user = new UserInfo();
        user.setOpenId(userData.getOpenId());
        user.setUsername(userData.getUsername());
        user.setToken(userData.getToken());
        user.setSign(userData.getSign());
        // The area id is always null here, and firstOpen comes from SdkUtils rather than from the
        // user data.
        user.setAreaId(null);
        user.setExtra(userData.getExtra());
        user.setAge(userData.getAge());
        user.setTimestamp(userData.getTimeStamp());
        user.setFirstOpen(SdkUtils.isFirstOpen(SdkUtils.getContext()));
        user.setNewUser(userData.isNewUser());
        // Carries six bind flags, fewer than the nine that getUserBindInfo copies.
        user.setBoundGoogle(userData.isBoundGoogle());
        user.setBoundFacebook(userData.isBoundFacebook());
        user.setBoundTwitter(userData.isBoundTwitter());
        user.setBoundLine(userData.isBoundLine());
        user.setBoundApple(userData.isBoundApple());
        user.setBoundNaver(userData.isBoundNaver());
        return user;
    }

    void callbackPaySuccess(final PayResult payResult) {
        // The flag is cleared before the listener check, so a payment that finishes without a
        // listener still frees the next pay call.
        payInProgress = false;

        if (this.payListener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                payListener.onSuccess(payResult);
            }
        });
    }

    public void callbackPayCancel() {
        // Reports through the stored pay listener.
        notifyPayCancel(payListener);
    }

    /**
     * Called when the HuaWei app update check has ended, with null when it had nothing to show.
     * Nothing waits on it: the update dialog is HuaWei's own.
     */
    public void onUpdateChecked(Intent result) {
        // Only logs the result; nothing else reacts to it.
        LogUtils.d(TAG, "onUpdateChecked: result: " + result);
    }

    private void notifyPayCancel(final PayListener listener) {
        Log.w(TAG, "callbackPayCancel");
        // Like success and failure, a cancel clears the in-progress flag first.
        payInProgress = false;

        if (listener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    void callbackPayFailed(String msg) {
        // Uses the stored listener. pay's early checks call notifyPayFailed directly with their
        // own listener.
        notifyPayFailed(msg, payListener);
    }

    private void notifyPayFailed(final String msg, final PayListener listener) {
        Log.w(TAG, "callbackPayFailed: msg: " + msg);
        // Clears the in-progress flag on every failure report.
        payInProgress = false;

        if (listener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onFail(msg);
            }
        });
    }

    private void notifyExit(final ExitListener listener) {
        // Listener calls are posted to the UI thread so the game sees them there.
        Log.d(TAG, "callbackExit");
        if (listener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onExit();
            }
        });
    }

    private void notifyCallbackSuccess(final com.lorneren.open.Callback<Void> callback, final Void t) {
        // This helper and the three below return when the callback is null and otherwise post the
        // call to the UI thread.
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(t);
            }
        });
    }

    private void notifyCallbackFailed(final com.lorneren.open.Callback<Void> callback, final int code, final String msg) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The code and message are wrapped in an ErrorInfo.
                callback.onFail(new ErrorInfo(code, msg));
            }
        });
    }

    private <T> void notifyCallback2Success(final Callback2<T> callback2, final T t) {
        if (callback2 == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback2.onSuccess(t);
            }
        });
    }

    private <T> void notifyCallback2Failed(final Callback2<T> callback2, final String msg) {
        if (callback2 == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the message reaches the callback; there is no code.
                callback2.onError(msg);
            }
        });
    }

    private <T> void notifyResult(final SimpleCallback<Result<T>> simpleCallback, final Result<T> result) {
        // Used by checkUnhandledOrders for its early failures.
        if (simpleCallback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                simpleCallback.callback(result);
            }
        });
    }

    private String getString(String key) {
        // Strings are resolved through the SDK's app context, so no activity is needed.
        return ResourceUtil.getString(SdkUtils.getContext(), key);
    }

    private String getString(String key, Object... params) {
        // The params fill the placeholders of the formatted string resource.
        return ResourceUtil.getFormattedString(SdkUtils.getContext(), key, params);
    }

    private Context getContext() {
        // Every context-free helper here goes through SdkUtils.getContext.
        return SdkUtils.getContext();
    }

    /**********************************************************
     *
     * Activity Lifecycle
     *
     ***********************************************************/

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Restores the flag only for the main activity, and only when the saved bundle has the
        // key. isInitialized still needs GlobalData to agree, so a restored true alone is not
        // enough.
        if (SdkUtils.isMainActivity(activity)) {
            if (savedInstanceState != null
                    && savedInstanceState.containsKey("CW_IS_INIT_SUCCESS")) {
                this.initSuccess = savedInstanceState.getBoolean("CW_IS_INIT_SUCCESS");
            }
        }
    }

    /**
     * This hook and the four empty ones below are left empty; only create and save-state events
     * carry logic here.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // The key is written only when init has succeeded, so a bundle without it leaves the flag
        // untouched on the next create.
        if (this.initSuccess && SdkUtils.isMainActivity(activity)) {
            outState.putBoolean("CW_IS_INIT_SUCCESS", this.initSuccess);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    /**********************************************************
     *
     * 联运业务专用Activity生命周期回调
     *
     **********************************************************/

    public Context onAttachBaseContext(Context context) {
        Log.w(TAG, "onAttachBaseContext() called with: ctx = [" + context + "]");
        // Below API 24 (N) the context is returned unchanged. Callers must use the returned
        // context for the language to take effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return context;
        }
        if (!SdkUtils.supportMultiLanguage(context)) {
            return context;
        }
        // Wraps the context with the saved language; the false argument is passed as given.
        return CountryUtil.changeLanguage(context, SdkUtils.getLanguage(context), false);
    }

    /**
     * Called by the game's activity. AdManager's onCreate runs before its init, and Naver Game and
     * HuaWei are set up after ads.
     */
    public void onCreate(Activity activity) {
        LogUtils.d(TAG, "onCreate");

        // Start of ads
        AdManager.getInstance().onCreate(activity);
        AdManager.getInstance().init(activity);

        // Naver Game
        NaverGameManager.getInstance().init(activity);
        HuaWeiGameManager.getInstance().onCreate(activity);
    }

    public void onResume(Activity activity) {
        LogUtils.d(TAG, "onResume");
        // Ads resume before the SDK's own event manager is told.
        AdManager.getInstance().onResume(activity);
        EEventManager.getInstance().onResume();
    }

    public void onStart(Activity activity) {
        LogUtils.d(TAG, "onStart");
        // Forwards the start event to AdManager only.
        AdManager.getInstance().onStart(activity);
    }

    public void onRestart(Activity activity) {
        LogUtils.d(TAG, "onRestart");
        // Forwards the restart event to AdManager only.
        AdManager.getInstance().onRestart(activity);
    }

    public void onPause(Activity activity) {
        LogUtils.d(TAG, "onPause");
        // Forwards the pause event to AdManager only.
        AdManager.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        LogUtils.d(TAG, "onStop");
        // Forwards the stop event to AdManager only.
        AdManager.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        LogUtils.d(TAG, "onDestroy");
        // The in-progress flag is cleared when the activity is destroyed, so a payment left
        // pending cannot block the next one.
        this.payInProgress = false;
        AdManager.getInstance().onDestroy(activity);
    }

    public void onBackPressed(Activity activity) {
        LogUtils.d(TAG, "onBackPressed");
        // The back press goes only to AdManager; the return value does not say whether it was
        // handled.
        AdManager.getInstance().onBackPressed(activity);
    }

    /**
     * Accepts the permission results but acts on none of them.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "onActivityResult() called with: activity = [" + activity + "], requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // The first manager that returns true consumes the result. The order is Facebook, Google,
        // LINE, HuaWei, then Twitter.
        if (FacebookManager.getInstance().handleActivityResult(activity, requestCode, resultCode, data)) {
            return true;
        }
        if (GoogleManager.getInstance().onActivityResult(activity, requestCode, resultCode, data)) {
            return true;
        }
        if (LineManager.getInstance().onActivityResult(activity, requestCode, resultCode, data)) {
            return true;
        }
        if (HuaWeiGameManager.getInstance().onActivityResult(activity, requestCode, resultCode, data)) {
            return true;
        }
        if (TwitterManager.getInstance().handleActivityResult(activity, requestCode, resultCode, data)) {
            return true;
        }
        // False means no manager claimed the result, so the game should handle it.
        return false;
    }

    public void onNewIntent(Activity activity, Intent intent) {
        // Only logs the intent.
        LogUtils.d(TAG, "onNewIntent() called with: activity = [" + activity + "], intent = [" + intent + "]");
    }

    /**
     * Written by callbackInitSuccess and by onActivityCreated when restoring state. Read by
     * isInitialized and onActivitySaveInstanceState.
     */
    private boolean initSuccess;

    public boolean isInitialized() {
        // Both flags must be true. A restored initSuccess with a GlobalData that reports no init
        // success still counts as not initialised.
        return initSuccess && DataManager.getInstance().getGlobalData(SdkUtils.getContext()).isInitSuccess();
    }

    /**
     * Synchronized on this object, so writes from pay, collectData and requestPreRegistration do
     * not interleave with reads.
     */
    private synchronized void setGameInfo(EwGameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public synchronized EwGameInfo getGameInfo() {
        // Returns the stored reference itself, so callers see later changes made to that object.
        return gameInfo;
    }

    public synchronized void clearGameInfo() {
        // Called after an account switch, so the next pay or requestPreRegistration starts with no
        // stored role.
        gameInfo = null;
    }
}
