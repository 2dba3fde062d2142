/*
 * Singleton facade that carries out the SDK's public calls (initialization, login, product
 * queries, payment, sharing, binding and lifecycle forwarding) by combining server helpers
 * (DomainManager, InitHelper, UserManager, QueryHelper) with a channel object loaded by reflection
 * in getChannel. Initialization is a chain of asynchronous steps: basic data and ad id, domain
 * server data, init data, update check, notice, popup, then channel init. Success of that last
 * step sets initSuccess, which isInitialized and the gated methods check; the flag can also be
 * restored from the main activity's saved state. Login and payment also compare the caller's API
 * version with the one stored during init, and payment requires a logged-in user. Volatile busy
 * flags, claimed under small lock objects and cleared by delayed tasks as a fallback, keep init,
 * server login and payment from overlapping. Results produced here reach callers through callback*
 * helpers that ignore a null callback and post to the UI thread.
 */
package com.lorneren.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.lorneren.analytics.EEventManager;
import com.lorneren.api.ErrorCodes;
import com.lorneren.api.ResponseCallback;
import com.lorneren.common.DataManager;
import com.lorneren.bean.DeviceIds;
import com.lorneren.bean.DomainInfo;
import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InnerInitData;
import com.lorneren.bean.InnerUserData;
import com.lorneren.bean.PaymentInfo;
import com.lorneren.bean.PopupInfo;
import com.lorneren.bean.ProductDetail2;
import com.lorneren.bean.ServerData;
import com.lorneren.bean.ShareInfo;
import com.lorneren.channel.open.ChannelExitListener;
import com.lorneren.channel.open.ChannelInitConfig;
import com.lorneren.channel.open.ChannelInitListener;
import com.lorneren.channel.open.ChannelInitResult;
import com.lorneren.channel.open.ChannelLoginListener;
import com.lorneren.channel.open.ChannelPayConfig;
import com.lorneren.channel.open.ChannelPayListener;
import com.lorneren.channel.open.ChannelPayResult;
import com.lorneren.channel.open.ChannelShareListener;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.channel.open.IChannel;
import com.lorneren.open.AgreementListener;
import com.lorneren.open.AppInfo;
import com.lorneren.open.BindConfig;
import com.lorneren.open.BindListener;
import com.lorneren.open.Callback;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.MultiplePermissionsListener;
import com.lorneren.open.PayConfig;
import com.lorneren.open.PayResult;
import com.lorneren.open.PermissionListener;
import com.lorneren.open.PlayAdVideoListener;
import com.lorneren.open.ProductInfo;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ResultInfo;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ServerInfo;
import com.lorneren.open.ShareConfig;
import com.lorneren.open.ShareListener;
import com.lorneren.open.SimpleCallback;
import com.lorneren.open.SuperCallback;
import com.lorneren.open.TranslationConfig;
import com.lorneren.open.TranslationResult;
import com.lorneren.open.UserBindInfo;
import com.lorneren.openapi.ExitCallback;
import com.lorneren.openapi.InitCallback;
import com.lorneren.openapi.InitConfig;
import com.lorneren.openapi.InitData;
import com.lorneren.openapi.LoginCallback;
import com.lorneren.openapi.OrderInfo;
import com.lorneren.openapi.PaymentCallback;
import com.lorneren.openapi.QueryProductCallback;
import com.lorneren.openapi.UserData;
import com.lorneren.ui.activity.CommonWebActivity;
import com.lorneren.ui.view.DialogButton;
import com.lorneren.ui.view.LoadingView;
import com.lorneren.ui.view.NetworkDialog;
import com.lorneren.ui.view.SDKDialog;
import com.lorneren.util.AppUtils;
import com.lorneren.util.CollectionUtils;
import com.lorneren.util.DeviceIdUtils;
import com.lorneren.util.DeviceUtils;
import com.lorneren.util.LanguageUtils;
import com.lorneren.util.LogUtils;
import com.lorneren.util.NetworkUtils;
import com.lorneren.util.ResourceUtils;
import com.lorneren.util.StringUtils;
import com.lorneren.util.ThreadUtils;
import com.lorneren.util.ToastUtils;
import com.lorneren.util.oaid.OaidHelper;
import com.lorneren.util.permission.IMultiplePermissionsRequestCallback;
import com.lorneren.util.permission.IPermissionRequestCallback;
import com.lorneren.util.permission.PermissionHelper;
import com.lorneren.util.permission.PermissionOps;
import com.lorneren.util.permission.PermissionResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * SDK核心类,负责大部分接口功能的实现
 */
public class SuperSdkCore implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = LogUtils.makeLogTag("Core");
    /**
     * Empty byte arrays used only as monitors. Each guards the check-and-set of its matching busy
     * flag (initializing, loggingIn, paying), so two threads cannot both see the flag false and
     * both start the same flow.
     */
    private static final byte[] initLock = new byte[0];
    private static final byte[] loginLock = new byte[0];
    private static final byte[] payLock = new byte[0];

    /**
     * Created lazily by getInstance and then shared by the static callers and the activity
     * lifecycle registration in onAppCreate.
     */
    private static SuperSdkCore instance;
    /**
     * Filled on the first getChannel call. It stays null if the reflective load fails, and every
     * caller dereferences getChannel() directly, so a failed load shows up as a
     * NullPointerException at the first channel call.
     */
    private IChannel channel;
    /**
     * Cleared at the start of each init call and set true only by callbackInitSuccess or by the
     * bundle restore in onActivityCreated. isInitialized additionally requires stored init data,
     * so this flag alone does not mean the SDK is ready.
     */
    private volatile boolean initSuccess;
    /**
     * Busy flags for init, server login and payment. Each is claimed under its lock, cleared when
     * its flow reports a result, and force-cleared by a delayed task (10 s, 3 s and 5 s) so a
     * callback that never arrives cannot block later calls for good.
     */
    private volatile boolean initializing = false;
    private volatile boolean loggingIn = false;
    private volatile boolean paying = false;

    /**
     * Keyed by the CP product id and holding the merged ProductInfo. It is filled only in
     * queryChannelProducts, so products answered in cp-channel mode are never cached, and nothing
     * in this class removes entries.
     */
    private TreeMap<String, ProductInfo> productCache;

    /**
     * Updated by init, login, queryProductList, pay and onCreate for any activity, but by onResume
     * only for the main activity; getCurrentActivity returns it.
     */
    private Activity currentActivity;
    private volatile boolean active;

    private SuperSdkCore() {
    }

    /**
     * Double-checked lazy creation: the second null check inside the class lock stops two threads
     * that both saw null from each building an instance.
     */
    public static SuperSdkCore getInstance() {
        if (instance == null) {
            synchronized (SuperSdkCore.class) {
                if (instance == null) {
                    instance = new SuperSdkCore();
                }
            }
        }
        return instance;
    }

    /**
     * Class.newInstance needs a public no-argument constructor on the loaded class. Any failure
     * (class missing, wrong type, constructor error) is only printed, and the call is tried again
     * on the next getChannel because channel is still null.
     */
    public IChannel getChannel() {
        if (channel == null) {
            try {
                channel = (IChannel) Class.forName("com.lorneren.channel.Channel")
                        .newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channel;
    }

    /**
     * Only switches LogUtils debug mode. LogUtils.isDebug later decides whether the product id is
     * appended to "product invalid" messages in the payment and reward flows.
     */
    public void configureRuntime(Context ctx, boolean isDebug) {
        LogUtils.setDebug(ctx, isDebug);
    }

    /**
     * String.valueOf turns whatever the channel returns into text; the same value is logged in
     * initData and placed into InitData on channel init success.
     */
    public String getChannelId(Context ctx) {
        return String.valueOf(getChannel().getChannelId(ctx));
    }

    /**
     * 首次进游戏弹窗
     */
    public void showFirstEnterGameAgreement(Activity activity, AgreementListener listener) {
        getChannel().showFirstEnterGameAgreement(activity, listener);
    }

    /**
     * SDK初始化
     *
     * @param ctx      上下文
     * @param config   初始化参数
     * @param apiVer   接口版本号
     * @param callback 初始化结果回调接口
     */
    public void init(final Activity ctx, final InitConfig config, final int apiVer, final InitCallback callback) {
        // Returns at once; the real work runs on ThreadUtils' executor. Order matters: make sure
        // SdkUtils has a context, record the activity, claim the initializing flag, schedule its
        // reset, clear initSuccess, then hand off to validateAndInit.
        LogUtils.d(TAG, "init: ctx: " + ctx + ", config: " + config + ", apiVer: " + apiVer + ", callback: " + callback);
        LogUtils.d(TAG, "SDKConfigs: " + SDKConfigs.loadInstance(ctx));

        // When onAppCreate has already set the SDK context this is skipped, so the application
        // context stored there is kept rather than replaced.
        if (SdkUtils.getContext() == null) {
            SdkUtils.init(ctx.getApplicationContext());
        }

        currentActivity = ctx;
        // A second init while one is running is logged and dropped; its callback is never invoked,
        // so only the first caller's callback receives the result.
        synchronized (initLock) {
            if (initializing) {
                LogUtils.w(TAG, "init: 正在初始化,请勿重复");
                return;
            } else {
                initializing = true;
            }
        }
        // Safety reset: ten seconds after init starts the flag is cleared even if no result has
        // arrived, allowing a new init call. It does not stop the attempt already running, whose
        // callbacks can still fire later.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (initializing) {
                    initializing = false;
                }
            }
        }, 10 * 1000, true);

        // Cleared before the asynchronous work starts, so isInitialized reports false for the
        // whole duration of a re-init.
        initSuccess = false;
        ThreadUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                validateAndInit(ctx, config, apiVer, callback);
            }
        });
    }

    /**
     * Runs on the executor thread. A null config or any empty id, key or packet id fails before
     * any network work; otherwise the steps run strictly in sequence, each started from the
     * previous step's callback: initData, domain server data request, save, activate, initSdk.
     */
    private void validateAndInit(final Activity ctx, final InitConfig config, final int apiVer, final InitCallback callback) {
        String appId = null;
        String signKey = null;
        String packetId = null;
        // isLive defaults to true and, for a non-null config, is true only when getEnv() returns
        // 0. For example getEnv() 1 gives false. initData stores the value with setDebug.
        boolean isLive = true;
        if (config != null) {
            appId = config.getAppId();
            signKey = config.getSignKey();
            packetId = config.getPacketId();
            isLive = config.getEnv() == 0;
        }

        // A parameter error shows a dialog, and the callback hears about it only after the user
        // dismisses it. It then goes through callbackInitFailedWithRetry, whose retry resumes at
        // initSdk rather than repeating this validation.
        if (config == null || StringUtils.hasEmpty(appId, signKey, packetId)) {
            final ErrorInfo err = new ErrorInfo(-100002, ResourceUtils.getString(ctx, "super_error_param_wrong"));
            SDKDialog.show(ctx, "* " + err.getErrorMsg(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    callbackInitFailedWithRetry(ctx, callback, err);
                }
            });
        } else {
            // 1. 初始化基础数据(AppId, PacketId等)
            initData(ctx, appId, signKey, packetId, isLive, apiVer, new SimpleCallback<Void>() {
                @Override
                public void callback(Void unused) {
                    // 2. 查询初始化域名配置信息,并保存
                    DomainManager.getInstance().requestInitServerData(new Callback<ServerData>() {
                        @Override
                        public void onSuccess(ServerData data) {
                            // 3. 保存域名配置
                            DataManager.getInstance().getGlobalData().setServerData(DomainManager.getInstance().getServerData());
                            DataManager.getInstance().save();

                            // 4. 开始初始化
                            activate(ctx);
                            // activate starts InitHelper.doInit with a null callback, so initSdk
                            // begins immediately and does not wait for that call to finish.
                            initSdk(ctx, callback);
                        }

                        @Override
                        public void onFail(ErrorInfo err) {
                            // A domain request failure retries from the top: the retry callback
                            // re-runs validateAndInit, repeating the parameter check, initData and
                            // the domain request. Later failures retry from initSdk only.
                            callbackInitFailed(ctx, callback, err, new SimpleCallback<Void>() {
                                @Override
                                public void callback(Void unused) {
                                    validateAndInit(ctx, config, apiVer, callback);
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    private void activate(Activity ctx) {
        LogUtils.d(TAG, "activate: ctx: " + ctx);
        // The callback is null, so neither success nor failure of InitHelper.doInit is observed
        // here.
        InitHelper.doInit(ctx, null);
    }

    private void initSdk(final Activity activity, final InitCallback callback) {
        // Entry point both for the first init and for every retry after the domain step. The
        // optional loading view is hidden in both outcomes. Success continues the chain: refresh
        // domain config, prefetch popup images, check for updates, then notice, popup and channel
        // init.
        LogUtils.d(TAG, "initSDK: activity: " + activity + ", callback: " + callback);
        // 1. 显示初始化Loading弹窗
        if (SDKConfigs.loadInstance(activity).isShowInitLoading()) {
            LoadingView.getInstance().show(activity);
        }
        // 2. 获取初始化配置信息
        InitHelper.doInitData(activity, new ResponseCallback<InnerInitData>() {
            @Override
            public void onSuccess(final InnerInitData initData) {
                // 3. 隐藏Loading弹窗
                LoadingView.getInstance().hide();
                // 4. 更新线路
                DomainManager.getInstance().refreshConfig(false);
                // 5. 预加载弹窗图片
                prefetchPopups(initData);
                // 6. 检查更新
                runCheckUpdate(activity, initData, callback);
            }

            @Override
            public void onFailure(ErrorInfo error) {
                // 3. 隐藏Loading弹窗
                LoadingView.getInstance().hide();
                // Failure offers a retry that calls initSdk again, which re-requests init data but
                // keeps the saved domain data and the stored basic data.
                callbackInitFailedWithRetry(activity, callback, error);
            }
        });
    }

    // 预加载弹窗图片
    private void prefetchPopups(InnerInitData initData) {
        // Collects PopupInfo values from both popup groups into one list. Null init data, missing
        // popup data or empty groups are skipped, so a missing popup section never fails init.
        if (initData == null || initData.getPopupData() == null) {
            return;
        }

        List<PopupInfo> popups = new ArrayList<>();
        if (initData.getPopupData().getMsgOne() != null && CollectionUtils.isNotEmpty(initData.getPopupData().getMsgOne().getInfoMap())) {
            Map<Long, PopupInfo> iconMap = initData.getPopupData().getMsgOne().getInfoMap();
            if (CollectionUtils.isNotEmpty(iconMap)) {
                popups.addAll(iconMap.values());
            }
        }

        if (initData.getPopupData().getMsgTwo() != null && CollectionUtils.isNotEmpty(initData.getPopupData().getMsgTwo().getInfoMap())) {
            Map<Long, PopupInfo> pushMap = initData.getPopupData().getMsgTwo().getInfoMap();
            if (CollectionUtils.isNotEmpty(pushMap)) {
                popups.addAll(pushMap.values());
            }
        }

        prefetchPopupImages(popups);
    }

    // 预加载弹窗列表图片
    private void prefetchPopupImages(List<PopupInfo> popups) {
        // Picasso's fetch only warms its cache and displays nothing. Null entries and entries with
        // an empty image URL are skipped, and the context comes from SdkUtils instead of an
        // activity.
        if (CollectionUtils.isEmpty(popups)) {
            return;
        }

        for (PopupInfo popup : popups) {
            if (popup != null && StringUtils.isNotEmpty(popup.getImgUrl())) {
                // 预加载图片
                Picasso.with(SdkUtils.getContext())
                        .load(popup.getImgUrl())
                        .fetch();
            }
        }
    }

    private void runCheckUpdate(Activity ctx, InnerInitData initData, InitCallback callback) {
        LogUtils.d(TAG, "checkUpdate() called");
        // The init chain continues only from UpdateManager's callback; if it never calls back,
        // notice, popup and channel init do not run and no init result is reported.
        UpdateManager.getInstance().checkUpdate(ctx, new SimpleCallback<Void>() {
            @Override
            public void callback(Void unused) {
                runCheckNotice(ctx, initData, callback);
            }
        });
    }

    private void runCheckNotice(Activity ctx, InnerInitData initData, InitCallback callback) {
        LogUtils.d(TAG, "checkNotice() called");
        // Notice first, then popup type 1, then channel init, each waiting for the previous
        // callback. Popup type 2 is shown later by doSuperLogin after a successful normal login.
        NoticeManager.getInstance().showNotice(SdkUtils.getContext(), new SimpleCallback<Void>() {
            @Override
            public void callback(Void unused) {
                // 显示弹窗
                PopupMsgManager.getInstance().showPopup(ctx, 1, new SimpleCallback<Void>() {
                    @Override
                    public void callback(Void unused) {
                        doChannelInit(ctx, initData, callback);
                    }
                });
            }
        });
    }

    private void doChannelInit(Activity ctx, InnerInitData data, InitCallback callback) {
        // Builds ChannelInitConfig from the server init data (channel app id and key, merchant id,
        // extra) and from global data (packet id, debug flag, area ids). When no server data is
        // stored, both area ids are sent as empty strings instead of being read from it.
        LogUtils.d(TAG, "doChannelInit: activity: " + ctx + ", data: " + data + ", callback: " + callback);
        final GlobalData globalData = DataManager.getInstance().getGlobalData();

        ChannelInitConfig channelInitConfig = new ChannelInitConfig();
        channelInitConfig.setAppId(data.getChannelAppId());
        channelInitConfig.setAppKey(data.getChannelAppKey());
        channelInitConfig.setMerId(data.getMerId());
        channelInitConfig.setPacketId(DataManager.getInstance().getGlobalData(ctx).getPacketId());
        channelInitConfig.setExtra(data.getChannelExtra());
        channelInitConfig.setDebug(DataManager.getInstance().getGlobalData(ctx).isDebug());
        if (globalData.getServerData() != null) {
            channelInitConfig.setGameAreaId(globalData.getServerData().getGameAreaId());
            channelInitConfig.setCpAreaId(globalData.getServerData().getCpAreaId());
        } else {
            channelInitConfig.setGameAreaId("");
            channelInitConfig.setCpAreaId("");
        }
        // The biz center value comes from DomainManager, which was refreshed in initSdk just
        // before this step.
        channelInitConfig.setBizCenter(DomainManager.getInstance().getBizCenter());
        getChannel().doInit(ctx, channelInitConfig, new ChannelInitListener() {
            @Override
            public void onSuccess(ChannelInitResult initResult) {
                String firebaseToken = initResult.getFirebaseToken();

                // 存储firebase token
                DataManager.getInstance().getGlobalData().setFirebaseToken(firebaseToken);
                DataManager.getInstance().save();

                // EE投放初始化
                EEventManager.getInstance().init();

                // InitData for the game holds the app id from global data, the channel id, the H5
                // URL from init data and the cp area id. The area id falls back to an empty
                // string, matching the config above.
                InitData initData = new InitData();
                initData.setAppId(globalData.getAppId());
                initData.setChannelId(getChannelId(SdkUtils.getContext()));
                initData.setGameUrl(data.getH5Url());
                if (globalData.getServerData() != null) {
                    initData.setAreaId(globalData.getServerData().getCpAreaId());
                } else {
                    initData.setAreaId("");
                }
                // callbackInitSuccess is what finally sets initSuccess and clears initializing;
                // until it runs, login and payment still fail their init check.
                callbackInitSuccess(callback, initData);
            }

            @Override
            public void onFailed(String errorMsg) {
                // Channel init failure is wrapped with code -1 and retried from initSdk, so a
                // retry fetches init data and shows notices and popups again before channel init.
                callbackInitFailedWithRetry(ctx, callback, new ErrorInfo(-1, errorMsg));
            }
        });
    }

    /**
     * SDK登录
     *
     * @param ctx      上下文
     * @param apiVer   接口版本号
     * @param callback 登录结果回调接口
     */
    public void login(final Activity ctx, final int apiVer, final LoginCallback callback) {
        // Checks the init state and the API version stored during init. Each failed check shows a
        // dialog, and the error reaches the callback only after dismissal. handleLoginError passes
        // showDialog false, so no second dialog opens and onLoinFailed is called directly.
        LogUtils.d(TAG, "login: activity: " + ctx + ", apiVer: " + apiVer + ", callback: " + callback);

        // Recorded before validation, so even a rejected login updates the stored main activity
        // name.
        SdkUtils.saveMainActivityName(ctx);

        currentActivity = ctx;

        // 未初始化
        if (!isInitialized()) {
            final ErrorInfo err = new ErrorInfo(-1, ResourceUtils.getString(ctx, "super_error_not_init"));
            SDKDialog.show(ctx, "* " + err.getErrorMsg(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    handleLoginError(ctx, callback, err, false, apiVer);
                }
            });
            return;
        }
        // API版本不一致
        if (apiVer != DataManager.getInstance().getGlobalData().getApiVer()) {
            final ErrorInfo err = new ErrorInfo(-1, "Wrong API Version: current: " + apiVer + ", required: " + getApiVersion());
            SDKDialog.show(ctx, "* " + err.getErrorMsg(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    handleLoginError(ctx, callback, err, false, apiVer);
                }
            });
            return;
        }

        // 1.渠道登录
        getChannel().doLogin(ctx, new ChannelLoginListener() {
            @Override
            public void onSuccess(ChannelUserInfo userInfo) {
                // 超级SDK登录
                doSuperLogin(ctx, userInfo, false, callback);
            }

            @Override
            public void onCancel() {
                callbackLoginCancel(callback);
            }

            @Override
            public void onFailed(String errorMsg) {
                // A channel login failure is reported straight to the callback with code -1,
                // without a dialog.
                handleLoginError(ctx, callback, new ErrorInfo(-1, errorMsg), false, apiVer);
            }

            @Override
            public void onSwitchAccount() {
                callbackLogout(callback);
            }

            @Override
            public void onSwitchAccountSuccess(ChannelUserInfo userInfo) {
                // 超级SDK登录
                doSuperLogin(ctx, userInfo, true, callback);
            }
        });
    }

    private void doSuperLogin(Activity ctx, ChannelUserInfo userInfo, final boolean isSwitchAccount, final LoginCallback callback) {
        // Only one server login may run at a time. A duplicate is dropped without any callback.
        // The flag is cleared on either server result and, as a fallback, three seconds after it
        // was claimed.
        LogUtils.d(TAG, "doSuperLogin: activity: " + ctx + ", ChannelUserInfo: " + userInfo + ", switchAccount: " + isSwitchAccount + ", callback: " + callback);
        synchronized (loginLock) {
            if (loggingIn) {
                LogUtils.w(TAG, "doSuperLogin: 正在登录超级SDK,请勿重复");
                return;
            } else {
                loggingIn = true;
            }
        }
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loggingIn) {
                    loggingIn = false;
                }
            }
        }, 3 * 1000, true);

        // Exchanges the channel user for SDK user data on the server; userInfo is captured by the
        // callback and is also needed for the channel fields in buildUserData.
        UserManager.loginWithChannel(ctx, userInfo, new ResponseCallback<InnerUserData>() {
            @Override
            public void onSuccess(InnerUserData innerUserData) {
                // UserData merges server fields (open id, token, timestamp, sign, area, username)
                // with channel fields (age, first-open and the binding flags).
                UserData userData = buildUserData(innerUserData, userInfo);
                loggingIn = false;

                // The channel's isNewUser flag chooses between the sign-up event and the login
                // event.
                if (userInfo.isNewUser()) {
                    EEventManager.getInstance().onSignUp();
                } else {
                    EEventManager.getInstance().onSdkLogin();
                }

                // A switch-account success skips popup type 2 and reports through
                // onSwitchAccountSuccess. A normal login shows popup type 2 first and reports
                // success only when that popup's callback fires.
                if (isSwitchAccount) {
                    callbackSwitchAccountSuccess(callback, userData);
                } else {
                    PopupMsgManager.getInstance().showPopup(ctx, 2, new SimpleCallback<Void>() {
                        @Override
                        public void callback(Void unused) {
                            callbackLoginSuccess(callback, userData);
                        }
                    });
                }
            }

            @Override
            public void onFailure(ErrorInfo error) {
                loggingIn = false;
                // During an account switch a server failure logs the user out (user data cleared,
                // onLogout) instead of showing an error. A normal login requests the error dialog
                // and adds a contact button when the error asks for one.
                if (isSwitchAccount) {
                    callbackLogout(callback);
                } else {
                    boolean showErrorDialog = true;
                    boolean showCustomService = error.shouldShowCustomService();
                    // apiVer is read back from global data, so a retry started from the dialog
                    // passes the version stored at init and always passes login's version check.
                    int apiVer = DataManager.getInstance().getGlobalData().getApiVer();
                    showLoginErrorDialog(ctx, callback, error, showErrorDialog, showCustomService, apiVer);
                }
            }
        });
    }

    private UserData buildUserData(InnerUserData innerUserData, ChannelUserInfo info) {
        // A straight field copy with no null checks; both arguments must be non-null.
        UserData userData = new UserData();
        userData.setOpenId(innerUserData.getOpenId());
        userData.setToken(innerUserData.getToken());
        userData.setTimestamp(innerUserData.getTimestamp());
        userData.setSign(innerUserData.getSign());
        userData.setAreaId(innerUserData.getAreaId());
        userData.setUsername(innerUserData.getUsername());
        userData.setAge(info.getAge());
        userData.setFirstOpen(info.isFirstOpen());
        userData.setBoundGoogle(info.isBoundGoogle());
        userData.setBoundFacebook(info.isBoundFacebook());
        userData.setBoundTwitter(info.isBoundTwitter());
        userData.setBoundLine(info.isBoundLine());
        userData.setBoundApple(info.isBoundApple());
        userData.setBoundNaver(info.isBoundNaver());
        userData.setBoundOneStore(info.isBoundOneStore());
        userData.setBoundPlatAccount(info.isBoundPlatAccount());
        return userData;
    }

    /**
     * 获取区服信息
     */
    public void getServerInfo(Activity activity, SuperCallback<ServerInfo> callback) {
        // Not initialized or not logged in fails through onFail with a plain string, and the
        // not-logged-in case uses the param-wrong message. Otherwise the caller's callback goes to
        // the channel unchanged, without the UI-thread posting used by this class's callback*
        // helpers.
        LogUtils.d(TAG, "getServerInfo() called with: activity = [" + activity + "], callback = [" + callback + "]");

        if (!isInitialized()) {
            LogUtils.w(TAG, "getServerInfo onFail: not init");
            if (callback != null) {
                callback.onFail(ResourceUtils.getString(activity, "super_error_not_init"));
            }
            return;
        }
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            LogUtils.w(TAG, "getServerInfo onFail: not login");
            if (callback != null) {
                callback.onFail(ResourceUtils.getString(activity, "super_error_param_wrong"));
            }
            return;
        }
        // 获取区服信息
        getChannel().doGetServerInfo(activity, callback);
    }

    /**
     * 切换区服
     */
    public void switchServer(final Activity activity, String zone, final SuperCallback<Void> callback) {
        // Same gates and messages as getServerInfo; the zone string is passed to the channel as
        // given, and the result comes back through the caller's callback directly from the
        // channel.
        LogUtils.d(TAG, "switchServer() called with: activity = [" + activity + "], zone = [" + zone + "], callback = [" + callback + "]");

        if (!isInitialized()) {
            LogUtils.w(TAG, "switchServer onFail: not init");
            if (callback != null) {
                callback.onFail(ResourceUtils.getString(activity, "super_error_not_init"));
            }
            return;
        }
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            LogUtils.w(TAG, "switchServer onFail: not login");
            if (callback != null) {
                callback.onFail(ResourceUtils.getString(activity, "super_error_param_wrong"));
            }
            return;
        }

        // 切换区服
        getChannel().switchZone(activity, zone, callback);
    }

    public String getCurrentZone() {
        return getChannel().getCurrentZone();
    }

    private Map<String, ProductInfo> getProductCache() {
        // Created on first use. The TreeMap keeps keys sorted, but callers only use get and put.
        if (this.productCache == null) {
            this.productCache = new TreeMap<>();
        }
        return this.productCache;
    }

    /**
     * 查询商品列表
     *
     * @param ctx              上下文
     * @param cpProductIdList  商品ID列表
     * @param productQueryCB   商品列表查询完成回调接口
     */
    public void queryProductList(Activity ctx, List<String> cpProductIdList, QueryProductCallback productQueryCB) {
        // Also used internally by queryAndPay and requestPreRegistrationReward. Requested ids are
        // split into cached and uncached; empty ids are skipped. If no non-empty id is uncached,
        // the answer comes from the cache without a network call. Example: [a, b, ""] with a
        // cached gives cached [a] and server query [b]; a list holding only "" reports success
        // with an empty list.
        LogUtils.d(TAG, "doQueryProductList: activity: " + ctx + ", cpProductIdList: " + cpProductIdList + ", callback: " + productQueryCB);
        if (!isInitialized()) {
            LogUtils.w(TAG, "doQueryProductList onFail: not init");
            // Gate failures report straight to the callback with no dialog; the error codes differ
            // for not initialized and for an empty id list.
            callbackProductQueryFailed(productQueryCB, new ErrorInfo(-100022, getString("super_error_not_init")));
            return;
        }
        if (cpProductIdList == null || cpProductIdList.isEmpty()) {
            LogUtils.w(TAG, "doQueryProductList onFail: cpProductIdList is empty");
            callbackProductQueryFailed(productQueryCB, new ErrorInfo(-100020, getString("super_error_param_wrong")));
            return;
        }

        SdkUtils.saveMainActivityName(ctx);

        currentActivity = ctx;

        // 1. 检查商品缓存, 分为已缓存列表和未缓存列表
        List<String> notCachedCpProductIdList = new ArrayList<>();
        List<ProductInfo> cachedProductList = new ArrayList<>();
        // A repeated id is looked up each time, so a cached duplicate appears twice in the result
        // and an uncached duplicate is sent twice to the server.
        for (String cpProductId : cpProductIdList) {
            if (TextUtils.isEmpty(cpProductId)) {
                continue;
            }
            ProductInfo cachedProduct = getProductCache().get(cpProductId);
            if (cachedProduct == null) {
                notCachedCpProductIdList.add(cpProductId);
            } else {
                cachedProductList.add(cachedProduct);
            }
        }
        LogUtils.d(TAG, "doQueryProductList cache found: " + cachedProductList);
        LogUtils.d(TAG, "doQueryProductList query target: " + notCachedCpProductIdList);
        // 缓存命中
        if (CollectionUtils.isEmpty(notCachedCpProductIdList)) {
            LogUtils.d(TAG, "doQueryProductList onSuccess: " + cachedProductList);
            callbackProductQuerySuccess(productQueryCB, cachedProductList);
            return;
        }

        // 2. 从服务器拉取未缓存的商品价格
        queryProductsFromServer(ctx, notCachedCpProductIdList, cachedProductList, productQueryCB);
    }

    private void queryProductsFromServer(Activity ctx, List<String> notCachedCpProductIdList, List<ProductInfo> cachedProductList, QueryProductCallback productQueryCB) {
        // The server answer is a map keyed by channel product id. In cp-channel mode the server
        // details become the result directly; otherwise the map keys are sent to the channel for a
        // second query that supplies local prices.
        QueryHelper.queryProductList(ctx, notCachedCpProductIdList, new ResponseCallback<Map<String, ProductDetail2>>() {
            @Override
            public void onSuccess(final Map<String, ProductDetail2> cpProductDetails) {
                LogUtils.d(TAG, "doQueryProductList onSuccess: " + cpProductDetails);
                // 商品ID透传
                if (getChannel().isCpChannel()) {
                    List<ProductInfo> productList = new ArrayList<>();
                    if (cachedProductList != null) {
                        productList.addAll(cachedProductList);
                    }
                    List<ProductInfo> notCachedProductList = cpProductDetails.values().stream().map(ProductDetail2::toProductInfo).collect(Collectors.toList());
                    productList.addAll(notCachedProductList);
                    // The combined list is sorted by product id, so the result order does not
                    // follow the order of the request.
                    productList = productList.stream().sorted(Comparator.comparing(ProductInfo::getProductId)).collect(Collectors.toList());
                    LogUtils.d(TAG, "doQueryProductList channelProductList: " + productList);
                    callbackProductQuerySuccess(productQueryCB, productList);
                } else {
                    // 渠道商品ID
                    List<String> channelProductIdList = extractProductIds(cpProductDetails);
                    LogUtils.d(TAG, "doQueryProductList channelProductIdList: " + channelProductIdList);

                    // 查询渠道商品
                    queryChannelProducts(ctx, channelProductIdList, cachedProductList, cpProductDetails, productQueryCB);
                }
            }

            @Override
            public void onFailure(ErrorInfo error) {
                LogUtils.w(TAG, "doQueryProductList onError: error: " + error);
                // A server failure still reports success when any cached products exist. The
                // caller then receives a partial list and must check for missing ids, as
                // findProduct does during payment.
                if (CollectionUtils.isNotEmpty(cachedProductList)) {
                    callbackProductQuerySuccess(productQueryCB, cachedProductList);
                } else {
                    callbackProductQueryFailed(productQueryCB, error);
                }
            }
        });
    }

    // 查询Channel商品
    private void queryChannelProducts(Activity activity, List<String> channelProductIdList, final List<ProductInfo> cachedProductList, final Map<String, ProductDetail2> cpProductDetails, QueryProductCallback productQueryCB) {
        // A null channel list yields a cache-only success. Otherwise server prices are merged in
        // and each merged product is cached under its CP id.
        getChannel().doQueryProductList(activity, channelProductIdList, new ProductQueringListener() {
            @Override
            public void onQueryFinished(List<ProductInfo> channelProductList) {
                LogUtils.d(TAG, "queryChannelProduct onSuccess Before Replace: " + channelProductList);
                if (channelProductList == null) {
                    callbackProductQuerySuccess(productQueryCB, cachedProductList);
                    return;
                }

                List<ProductInfo> productList = new ArrayList<>();
                // 1. 添加缓存商品集合
                if (cachedProductList != null) {
                    productList.addAll(cachedProductList);
                }
                // 2. 添加未缓存商品集合
                List<ProductInfo> notCachedProductList = mergeProductPrices(cpProductDetails, channelProductList);
                if (notCachedProductList != null) {
                    // 存入缓存
                    productList.addAll(notCachedProductList);
                    for (ProductInfo product : notCachedProductList) {
                        // The key is the CP id set by mergeProductPrices, which matches the key
                        // queryProductList uses for lookups.
                        getProductCache().put(product.getProductId(), product);
                    }
                }
                LogUtils.d(TAG, "queryChannelProduct onSuccess: " + productList);
                callbackProductQuerySuccess(productQueryCB, productList);
            }
        });
    }

    // 提取渠道商品ID
    private List<String> extractProductIds(Map<String, ProductDetail2> cpProductDetails) {
        // Returns the map keys (channel product ids) in the map's iteration order. Null or empty
        // input gives an empty list, which is still passed on to the channel.
        List<String> channelIdList = new ArrayList<>();
        if (cpProductDetails == null || cpProductDetails.isEmpty()) {
            return channelIdList;
        }

        for (Map.Entry<String, ProductDetail2> entry : cpProductDetails.entrySet()) {
            channelIdList.add(entry.getKey());
        }
        return channelIdList;
    }

    // 获取商品真实显示价格
    // CP的商品ID和渠道的商品ID绑定,转换成渠道商品后获得价格
    private List<ProductInfo> mergeProductPrices(Map<String, ProductDetail2> cpProductDetails, List<ProductInfo> channelProductList) {
        // Changes the channel's ProductInfo objects in place: price and currency are replaced by
        // server values and productId is changed from the channel id to the CP id. Channel
        // products with no server entry are dropped. Example: channel item ch_1 plus server entry
        // ch_1 with CP id gem100 and price 0.99 gives an item with id gem100 and price 0.99, and
        // its local price is left as the channel set it.
        List<ProductInfo> productList = new ArrayList<>();
        if (channelProductList == null || channelProductList.isEmpty() || cpProductDetails == null) {
            return productList;
        }
        for (ProductInfo channelProduct : channelProductList) {
            ProductDetail2 cpProductDetail = cpProductDetails.get(channelProduct.getProductId());
            if (cpProductDetail != null) {
                // CP自己的商品ID
                channelProduct.setPrice(cpProductDetail.getPrice());
                channelProduct.setCurrency(cpProductDetail.getCurrency());
                channelProduct.setProductId(cpProductDetail.getCpProductId());
                productList.add(channelProduct);
            }
        }
        return productList;
    }

    /**
     * 拉起支付
     *
     * @param ctx         应用上下文
     * @param orderInfo   订单信息
     * @param apiVer      接口版本
     * @param paymentCB  支付结果回调接口
     */
    public synchronized void pay(final Activity ctx, final OrderInfo orderInfo, final int apiVer, final PaymentCallback paymentCB) {
        // Synchronized on the instance as well as on payLock. Gates run in this order:
        // initialized, logged in, API version, non-null order. Each failure shows a dialog and
        // reports onPaymentFailed on dismissal, and none of them touches the paying flag.
        LogUtils.d(TAG, "pay: activity: " + ctx + ", orderInfo: " + orderInfo + ", apiVer: " + apiVer + ", callback: " + paymentCB);

        SdkUtils.saveMainActivityName(ctx);

        currentActivity = ctx;

        if (!isInitialized()) {
            final ErrorInfo err = new ErrorInfo(-100022, getString("super_error_not_init"));
            SDKDialog.show(ctx, "* " + err.getErrorMsg(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    callbackPayFailed(ctx, paymentCB, err);
                }
            });
            return;
        }
        if (!DataManager.getInstance().isLoggedIn(ctx)) {
            final ErrorInfo err = new ErrorInfo(-100023, getString("super_error_not_login"));
            SDKDialog.show(ctx, "* " + err.getErrorMsg(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    callbackPayFailed(ctx, paymentCB, err);
                }
            });
            return;
        }
        if (apiVer != DataManager.getInstance().getGlobalData().getApiVer()) {
            final ErrorInfo err = new ErrorInfo(-1, "Wrong API Version: current: " + apiVer + ", required: " + getApiVersion());
            SDKDialog.show(ctx, "* " + err.getErrorMsg(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    callbackPayFailed(ctx, paymentCB, err);
                }
            });
            return;
        }
        if (orderInfo == null) {
            final ErrorInfo err = new ErrorInfo(-100020, getString("super_pay_failed"));
            SDKDialog.show(ctx, "* " + err.getErrorMsg(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    callbackPayFailed(ctx, paymentCB, err);
                }
            });
            return;
        }

        // A second pay while one is in progress returns silently, and its callback is never
        // invoked. The flag is cleared on every channel outcome and on failures, and falls back to
        // clearing itself five seconds after it was claimed.
        synchronized (payLock) {
            if (paying) {
                LogUtils.w(TAG, "pay: 正在支付, 请勿重复...");
                return;
            } else {
                paying = true;
            }
        }

        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paying) {
                    paying = false;
                }
            }
        }, 5 * 1000, true);

        // The empty amount is replaced on the caller's own OrderInfo object, so the later
        // PayResult built from it also reports "0".
        if (TextUtils.isEmpty(orderInfo.getAmount())) {
            orderInfo.setAmount("0");
            LogUtils.w(TAG, "pay: Original price is empty, set price to 0");
        }

        // Pre-check config taken from the order as given, with an empty mark; the config actually
        // used for payment is rebuilt later from the server answer in fetchPayConfig.
        ChannelPayConfig channelPayConfig = new ChannelPayConfig();
        channelPayConfig.setPrice(orderInfo.getAmount());
        channelPayConfig.setProductId(orderInfo.getProductId());
        channelPayConfig.setProductName(orderInfo.getProductName());
        channelPayConfig.setOrder(orderInfo.getOrderNo());
        channelPayConfig.setCurrency(orderInfo.getCurrency());
        channelPayConfig.setExtra(orderInfo.getExtend());
        channelPayConfig.setMark("");
        channelPayConfig.setGameInfo(new GameInfo(orderInfo.getRoleInfo()));
        // Code 0 continues to the product query and order creation. Code 1 reports cancel only
        // when pre-check callbacks are enabled in SDKConfigs, otherwise nothing is reported. Any
        // other code reports cancel. In the non-zero cases paying is not cleared here and stays
        // set until the five-second reset.
        getChannel().preCZ(ctx, channelPayConfig, new SimpleCallback<Integer>() {
            @Override
            public void callback(Integer code) {
                switch (code) {
                    case 0:
                        queryAndPay(ctx, orderInfo, paymentCB);
                        break;
                    case 1:
                        if (SDKConfigs.loadInstance(ctx).isEnablePreCZCallback()) {
                            callbackPayCancel(ctx, paymentCB);
                        }
                        break;
                    default:
                        callbackPayCancel(ctx, paymentCB);
                        break;
                }
            }
        });
    }

    private void queryAndPay(final Activity ctx, final OrderInfo orderInfo, final PaymentCallback paymentCB) {
        // 1. 显示支付Loading弹窗
        if (SDKConfigs.loadInstance(ctx).isShowPayLoading()) {
            LoadingView.getInstance().show(ctx);
        }
        // 2. 查询商品价格信息
        List<String> cpProductIdList = new ArrayList<>();
        cpProductIdList.add(orderInfo.getProductId());
        queryProductList(ctx, cpProductIdList, new QueryProductCallback() {
            @Override
            public void onQuerySuccess(List<ProductInfo> productList) {
                // Matches by exact CP id, so a cache-only partial result that lacks the ordered id
                // also ends up in the invalid-product branch. In debug mode the id is appended to
                // the message, e.g. "<invalid text>(gem100)".
                ProductInfo targetProduct = findProduct(orderInfo.getProductId(), productList);
                if (productList == null || productList.isEmpty() || targetProduct == null) {
                    // Cleared before reporting, so the caller can start a new payment right away
                    // from its failure callback.
                    paying = false;
                    final String productInvalid = ResourceUtils.getString(ctx, "super_product_invalid");
                    final String msg = LogUtils.isDebug() ? productInvalid + "(" + orderInfo.getProductId() + ")" : productInvalid;
                    // 2.1. 隐藏支付Loading窗口
                    if (SDKConfigs.loadInstance(ctx).isShowPayLoading()) {
                        LoadingView.getInstance().hide();
                    }
                    // 2.2 商品无效
                    final ErrorInfo err = new ErrorInfo(-100034, msg);
                    if (SDKConfigs.loadInstance(ctx).isShowPayTipsDialog()) {
                        SDKDialog.show(ctx, "* " + msg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                callbackPayFailed(ctx, paymentCB, err);
                            }
                        });
                    } else {
                        callbackPayFailed(ctx, paymentCB, err);
                    }
                    return;
                }

                // 3. 校验下单参数
                PayConfig payConfig = new PayConfig(orderInfo);
                payConfig.setLocalPrice(targetProduct.getLocalPrice());
                payConfig.setLocalCurrency(targetProduct.getLocalCurrency());
                EEventManager.getInstance().onPurchaseStartByPayConfig(ctx, payConfig);
                fetchPayConfig(ctx, payConfig, new ResponseCallback<ChannelPayConfig>() {
                    @Override
                    public void onSuccess(ChannelPayConfig channelPayConfig) {
                        // 4. 拉起渠道支付
                        doChannelPay(ctx, orderInfo, channelPayConfig, paymentCB);
                    }

                    @Override
                    public void onFailure(final ErrorInfo error) {
                        paying = false;
                        // 4.1 隐藏支付Loading窗口
                        if (SDKConfigs.loadInstance(ctx).isShowPayLoading()) {
                            LoadingView.getInstance().hide();
                        }
                        // 4.2 下单失败
                        if (SDKConfigs.loadInstance(ctx).isShowPayTipsDialog()) {
                            error.setErrorMsg(TextUtils.isEmpty(error.getErrorMsg()) ? ResourceUtils.getString(ctx, "super_pay_failed") : error.getErrorMsg());

                            final DialogButton closeBtn = DialogButton.closeButton(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    callbackPayFailed(ctx, paymentCB, error);
                                }
                            });
                            // If customServiceButton returns null, the close button moves to the
                            // second slot and the first slot is null; otherwise close and custom
                            // service fill the first two slots. The check-network button and close
                            // button are always the third and fourth arguments.
                            final DialogButton followBtn = DialogButton.checkNetworkButton(ctx, error);
                            final DialogButton customServiceBtn = DialogButton.customServiceButton(ctx, error);
                            final DialogButton replaceCloseBtn = customServiceBtn == null ? null : closeBtn;
                            final DialogButton replaceCustomServiceBtn = customServiceBtn == null ? closeBtn : customServiceBtn;
                            SDKDialog.showWithButtons(ctx, null, "* " + error.getErrorMsg(), replaceCloseBtn, replaceCustomServiceBtn, followBtn, closeBtn);
                        } else {
                            callbackPayFailed(ctx, paymentCB, error);
                        }
                    }
                });
            }

            @Override
            public void onQueryFailed(final ErrorInfo err) {
                // Same handling as an order-creation failure: clear paying, hide loading, then
                // either a button dialog or a direct failure report, depending on
                // isShowPayTipsDialog.
                paying = false;
                // 2.5. 隐藏支付Loading窗口
                if (SDKConfigs.loadInstance(ctx).isShowPayLoading()) {
                    LoadingView.getInstance().hide();
                }
                // 2.6. 查询失败
                if (SDKConfigs.loadInstance(ctx).isShowPayTipsDialog()) {
                    err.setErrorMsg(TextUtils.isEmpty(err.getErrorMsg()) ? ResourceUtils.getString(ctx, "super_pay_failed") : err.getErrorMsg());

                    final DialogButton closeBtn = DialogButton.closeButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            callbackPayFailed(ctx, paymentCB, err);
                        }
                    });
                    final DialogButton followBtn = DialogButton.checkNetworkButton(ctx, err);
                    final DialogButton customServiceBtn = DialogButton.customServiceButton(ctx, err);
                    final DialogButton replaceCloseBtn = customServiceBtn == null ? null : closeBtn;
                    final DialogButton replaceCustomServiceBtn = customServiceBtn == null ? closeBtn : customServiceBtn;
                    SDKDialog.showWithButtons(ctx, null, "* " + err.getErrorMsg(), replaceCloseBtn, replaceCustomServiceBtn, followBtn, closeBtn);
                } else {
                    callbackPayFailed(ctx, paymentCB, err);
                }
            }
        });
    }

    // 商品查询
    private ProductInfo findProduct(String cpProductId, List<ProductInfo> productList) {
        // Linear search in which the first match wins. Null is returned for a null or empty list
        // or an empty id.
        if (productList == null || productList.isEmpty() || TextUtils.isEmpty(cpProductId)) {
            return null;
        }
        for (ProductInfo product : productList) {
            if (TextUtils.equals(product.getProductId(), cpProductId)) {
                return product;
            }
        }
        return null;
    }

    // 获取支付相关参数
    private void fetchPayConfig(final Activity activity, PayConfig config, ResponseCallback<ChannelPayConfig> responseB) {
        // Turns the server PaymentInfo into a ChannelPayConfig. Price, order, channel product id
        // and currency come from the server; name, extra, mark and game info come from the
        // PayConfig built from the caller's order. Loading is hidden only on success and only when
        // isShowPayLoading is set, independent of requestPreRegistrationReward's showLoading flag.
        QueryHelper.queryPayConfig(activity, config, new ResponseCallback<PaymentInfo>() {
            @Override
            public void onSuccess(PaymentInfo data) {
                if (SDKConfigs.loadInstance(activity).isShowPayLoading()) {
                    LoadingView.getInstance().hide();
                }
                ChannelPayConfig channelPayConfig = new ChannelPayConfig();
                channelPayConfig.setPrice(data.getPrice());
                channelPayConfig.setOrder(data.getOrder());
                channelPayConfig.setProductId(data.getChannelProductId());
                channelPayConfig.setCurrency(data.getCurrency());
                channelPayConfig.setProductName(config.getProductName());
                channelPayConfig.setExtra(config.getExtra());
                channelPayConfig.setMark(config.getMark());
                channelPayConfig.setGameInfo(config.getGameInfo());
                if (responseB != null) {
                    responseB.onSuccess(channelPayConfig);
                }
            }

            @Override
            public void onFailure(ErrorInfo error) {
                if (responseB != null) {
                    responseB.onFailure(error);
                }
            }
        });
    }

    private void doChannelPay(final Activity ctx, final OrderInfo orderInfo, final ChannelPayConfig channelPayConfig, final PaymentCallback paymentCB) {
        LogUtils.d(TAG, "doChannelPay: activity: " + ctx + ", orderInfo: " + orderInfo + ", channelConfig: " + channelPayConfig + ", callback: " + paymentCB);

        // Each channel outcome clears paying before reporting. A failure message is the pay-failed
        // text, followed by ": " and the channel message when that is non-empty, e.g. "<pay failed
        // text>: timeout".
        getChannel().doPay(ctx, channelPayConfig, new ChannelPayListener() {
            @Override
            public void onSuccess(ChannelPayResult payResult) {
                paying = false;
                // Built from the caller's order, not from the channel result, so the price
                // reported is the order amount, or "0" if it was empty.
                PayResult data = buildPayResult(orderInfo);
                callbackPaySuccess(ctx, paymentCB, data);
            }

            @Override
            public void onCancel() {
                paying = false;
                callbackPayCancel(ctx, paymentCB);
            }

            @Override
            public void onFail(String errorMsg) {
                paying = false;
                String originMsg = ResourceUtils.getString(ctx, "super_pay_failed");
                String msg = originMsg + (TextUtils.isEmpty(errorMsg) ? "" : ": " + errorMsg);
                callbackPayFailed(ctx, paymentCB, new ErrorInfo(-100033, msg));
            }
        });
    }

    private PayResult buildPayResult(OrderInfo orderInfo) {
        PayResult data = new PayResult();
        data.setPrice(orderInfo.getAmount());
        data.setCpOrder(orderInfo.getOrderNo());
        data.setProductId(orderInfo.getProductId());
        data.setCurrency(orderInfo.getCurrency());
        return data;
    }

    /**
     * 信息采集
     *
     * @param ctx  上下文
     * @param info 采集数据
     */
    public void doCollectInfo(Activity ctx, CollectInfo info) {
        // Returns silently when not initialized, not logged in or given null info. Otherwise the
        // same info goes to the server (no result callback), to EEventManager and to the channel,
        // in that order.
        if (!isInitialized()) {
            return;
        }
        if (!DataManager.getInstance().isLoggedIn(ctx)) {
            return;
        }
        if (info == null) {
            return;
        }
        UserManager.collectUserInfo(ctx, info, null);
        EEventManager.getInstance().onCollectInfo(info);
        getChannel().doCollectInfo(ctx, info);
    }

    /**
     * AppsFlyer打点
     *
     * @param eventName 事件名称
     * @param values    事件数据
     */
    public void logAFEvent(String eventName, Bundle values) {
        getChannel().logAFEvent(eventName, values);
    }

    /**
     * facebook打点
     *
     * @param eventName 事件名称
     * @param values    事件数据
     */
    public void logFacebookEvent(String eventName, Bundle values) {
        getChannel().logFacebookEvent(eventName, values);
    }

    /**
     * firebase打点
     *
     * @param eventName 事件名称
     * @param values    事件数据
     */
    public void logFirebaseEvent(String eventName, Bundle values) {
        getChannel().logFirebaseEvent(eventName, values);
    }

    /**
     * 日志打点，所有日志统一入口，可以打点到渠道和超级SDK
     *
     * @param eventName 事件名称
     * @param values    事件数据
     */
    public void logEvent(String eventName, Bundle values) {
        // Sent internally with an "ee_" prefix and to the channel under the original name; for
        // example "level_up" is recorded by EEventManager as "ee_level_up".
        logInternalEvent("ee_" + eventName, values);
        getChannel().logEvent(eventName, values);
    }

    public void logInternalEvent(String eventName, Bundle values) {
        EEventManager.getInstance().onOtherEvent(eventName, values);
    }

    /**
     * 补单
     *
     * @param activity 上下文
     * @param showLoading 是否显示Loading
     * @param callback 提供查询结果的回调
     */
    public void checkUnhandledOrders(final Activity activity, final boolean showLoading, SimpleCallback<ResultInfo<Void>> callback) {
        getChannel().checkUnhandledOrders(activity, showLoading, callback);
    }

    /**
     * 进入用户中心
     *
     * @param activity 上下文
     * @param gameInfo 游戏角色信息
     */
    public void doEnterUserCenter(final Activity activity, GameInfo gameInfo) {
        LogUtils.d(TAG, "doEnterUserCenter");
        // Returns without any notice when not initialized; the same silent gate is used by
        // doGetCustomService and openCommunity.
        if (!isInitialized()) {
            return;
        }
        getChannel().doEnterUserCenter(activity, gameInfo);
    }

    /**
     * 进入客服中心
     *
     * @param activity 上下文
     * @param gameInfo 游戏角色信息
     */
    public void doGetCustomService(Activity activity, GameInfo gameInfo) {
        LogUtils.d(TAG, "doGetCustomService");
        if (!isInitialized()) {
            return;
        }
        getChannel().doGetCustomService(activity, gameInfo);
    }

    /**
     * 跳转评价
     *
     * @param activity 上下文
     * @param listener 被调起后的回调
     */
    public void gotoReview(Activity activity, ReviewListener listener) {
        LogUtils.d(TAG, "gotoReview");
        if (!isInitialized()) {
            // When not initialized, the listener is told onClickNextTime instead of opening the
            // review flow.
            if (listener != null) {
                listener.onClickNextTime();
            }
            return;
        }
        getChannel().gotoReview(activity, listener);
    }

    /**
     * 打开社区
     *
     * @param activity      上下文
     * @param communityInfo 社区相关信息
     */
    public void openCommunity(Activity activity, CommunityInfo communityInfo) {
        LogUtils.d(TAG, "openCommunity");
        if (!isInitialized()) {
            return;
        }
        getChannel().openCommunity(activity, communityInfo);
    }

    public void launchCafe(Context activity) {
        LogUtils.d(TAG, "launchCafe: ctx: " + activity);
        getChannel().launchCafe(activity);
    }

    /**
     * 打开官方渠道
     *
     * @param activity 上下文
     * @param gameInfo 游戏角色信息
     */
    public void openOfficial(Activity activity, GameInfo gameInfo) {
        LogUtils.d(TAG, "openOfficial");
        getChannel().openOfficial(activity, gameInfo);
    }

    public void doSwitchAccount(final Activity activity) {
        LogUtils.d(TAG, "doSwitchAccount activity: " + activity);
        // Silent no-op unless both initialized and logged in; no result callback is taken here.
        if (!isInitialized()) {
            return;
        }
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            return;
        }
        getChannel().doSwitchAccount(activity);
    }

    /**
     * 获取隐私政策地址
     */
    public String getPrivacyUrl() {
        return getChannel().getPrivacyUrl();
    }

    /**
     * 获取用户协议地址
     */
    public String getUserAgreementUrl() {
        return getChannel().getUserAgreementUrl();
    }

    /**
     * 显示渠道隐私政策
     */
    public void showPrivacy() {
        getChannel().showPrivacy();
    }

    /**
     * 展示渠道用户协议
     */
    public void showUserAgreement() {
        getChannel().showUserAgreement();
    }

    /**
     * 获取当前用户的绑定信息
     */
    public void getUserBindInfo(final Activity activity, SuperCallback<UserBindInfo> callback) {
        LogUtils.d(TAG, "getUserBindInfo");
        // Checks only the login state, not initialization; the callback then goes to the channel
        // unchanged.
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            if (callback != null) {
                callback.onFail(ResourceUtils.getString(activity, "super_error_param_wrong"));
            }
            return;
        }
        getChannel().getCurrentUserBindInfo(activity, callback);
    }

    /**
     * 渠道退出
     *
     * @param activity     上下文
     * @param exitCallback 退出游戏回调
     */
    public void doExit2(final Activity activity, final ExitCallback exitCallback) {
        LogUtils.d(TAG, "doExit");
        // The channel decides whether the game should exit at once or show its own exit dialog;
        // each choice is posted to the UI thread for the caller.
        getChannel().doExit(activity, new ChannelExitListener() {
            @Override
            public void onExitGame() {
                callbackExitGame(exitCallback);
            }

            @Override
            public void onShowGameExitDialog() {
                callbackShowExitDialog(exitCallback);
            }
        });
    }

    /**
     * 分享内容
     *
     * @param activity 上下文
     * @param config   分享配置
     * @param listener 分享结果回调
     */
    public void doShare(final Activity activity, final ShareConfig config, final ShareListener listener) {
        // Fails with a string message when not initialized or not logged in. One channel listener
        // serves both sharing paths and turns its results into UI-thread calls on the caller's
        // listener.
        LogUtils.d(TAG, "doShare config: " + config);
        if (!isInitialized()) {
            callbackShareFailed(listener, ResourceUtils.getString(activity, "super_error_not_init"));
            return;
        }
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            callbackShareFailed(listener, ResourceUtils.getString(activity, "super_error_param_wrong"));
            return;
        }

        ChannelShareListener channelShareListener = new ChannelShareListener() {
            @Override
            public void onSuccess() {
                callbackShareSuccess2(listener);
            }

            @Override
            public void onCancel() {
                callbackShareCancel2(listener);
            }

            @Override
            public void onFail(final String errorMsg) {
                callbackShareFailed(listener, errorMsg);
            }
        };

        // 分享
        if (getChannel().enableSuperShare()) {
            // 查询分享数据
            ShareHelper.requestShare(activity, config, new ResponseCallback<ShareInfo>() {
                @Override
                public void onSuccess(ShareInfo data) {
                    final ShareConfig shareConfig = ShareConfig.create(data);
                    // A server answer that ShareConfig.create cannot turn into a config is
                    // reported as a parameter error.
                    if (shareConfig == null) {
                        callbackShareFailed(listener, ResourceUtils.getString(activity, "super_error_param_wrong"));
                        return;
                    }
                    // 设置上层传下来的图片
                    shareConfig.setBitmap(config.getBitmap());
                    // 调用channelSDK分享
                    getChannel().doShare(activity, shareConfig, channelShareListener);
                }

                @Override
                public void onFailure(ErrorInfo error) {
                    // An empty server error message is replaced by the param-wrong text, so the
                    // listener never gets an empty failure message from this path.
                    callbackShareFailed(listener, TextUtils.isEmpty(error.getErrorMsg()) ? ResourceUtils.getString(activity, "super_error_param_wrong") : error.getErrorMsg());
                }
            });
        } else {
            final ShareConfig shareConfig = ShareConfig.create(config.getType(), config.getPlatform());
            // 设置上层传下来的图片
            shareConfig.setBitmap(config.getBitmap());
            // 调用channelSDK分享
            getChannel().doShare(activity, shareConfig, channelShareListener);
        }
    }

    // 加载广告视频
    public void loadAdVideo(Activity activity) {
        // The one-argument overload passes a null param to the channel.
        loadAdVideo(activity, null);
    }
    public void loadAdVideo(Activity activity, String param) {
        LogUtils.d(TAG, "loadAdVideo activity: " + activity + ", param: " + param);

        getChannel().loadAdVideo(activity, param);
    }

    // 播放广告视频
    public void playAdVideo(Activity activity, PlayAdVideoListener listener) {
        playAdVideo(activity, null, listener);
    }
    public void playAdVideo(Activity activity, String param, PlayAdVideoListener listener) {
        LogUtils.d(TAG, "playAdVideo activity: " + activity + ", param: " + param);

        getChannel().playAdVideo(activity, param, listener);
    }

    // 是否有切换账号功能
    public boolean hasSwitchAccount(Context activity) {
        return getChannel().hasSwitchAccount(activity);
    }

    // 是否有用户中心
    public boolean hasUserCenter(Context activity) {
        return getChannel().hasUserCenter(activity);
    }

    /**
     * 向系统申请权限的接口, 需要申请权限后再使用的功能可以调用
     * @param activity         上下文
     * @param op               权限信息配置
     * @param permissionListener 授权结果回调接口
     */
    public void requestPermission(Context activity, PermissionOps op, final PermissionListener permissionListener) {
        // Thin wrapper: results are forwarded only when a listener was given, on whatever thread
        // PermissionHelper calls back.
        PermissionHelper.getInstance().requestPermission(activity, op, new IPermissionRequestCallback() {
            @Override
            public void onFinished(String permissionName, boolean result) {
                if (permissionListener != null) {
                    permissionListener.onFinished(permissionName, result);
                }
            }
        });
    }

    /**
     * 向系统申请多个权限的接口, 需要申请权限后再使用的功能可以调用
     * @param activity                  上下文
     * @param ops                       权限信息配置(List)
     * @param multiplePermissionsListener 多个权限授权结果回调接口
     */
    public void requestPermissions(Context activity, List<PermissionOps> ops, final MultiplePermissionsListener multiplePermissionsListener) {
        PermissionHelper.getInstance().requestPermissions(activity, ops, new IMultiplePermissionsRequestCallback() {
            @Override
            public void onFinished(List<PermissionResult> results) {
                if (multiplePermissionsListener != null) {
                    multiplePermissionsListener.onFinished(results);
                }
            }
        });
    }

    // 切换语言
    public boolean changeLanguage(Context activity, int language) {
        // 判断渠道是否支持
        if (!getChannel().supportMultiLanguage(activity)) {
            // Returns false without saving when the channel lacks multi-language support.
            // Otherwise the language is saved, applied to the given context and, only for an
            // Activity, passed to the channel; a plain Context still returns true.
            return false;
        }
        // 保存语言
        SdkUtils.setLanguage(activity, language);
        // 修改语言
        LanguageUtils.changeLanguage(activity, language, false);
        // 通知渠道切换语言
        if (activity instanceof Activity) {
            getChannel().changeLanguage((Activity) activity, language);
        }
        return true;
    }

    /**
     * 是否是首次安装
     */
    public boolean isFirstOpen(Context activity) {
        return SdkUtils.isFirstOpen(activity);
    }

    /**
     * 渠道绑定第三方平台
     */
    public void doBind(final Activity activity, BindConfig config, BindListener listener) {
        LogUtils.d(TAG, "doBind activity: " + activity + ", config: " + config + ", listener: " + listener);

        getChannel().doBind(activity, config, listener);
    }

    /**
     * 绑定Twitter
     */
    public void bindTwitter(Activity activity, final Callback<Void> bindCallback) {
        // Both results are reposted to the UI thread through the callback helpers, which also skip
        // a null callback.
        getChannel().bindTwitter(activity, new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                callbackBindTwitterSuccess2(bindCallback, result);
            }

            @Override
            public void onFail(ErrorInfo error) {
                callbackBindTwitterFailed(bindCallback, error);
            }
        });
    }

    /**
     * 打开网页
     * @param context
     * @param url 网页URL
     * @param webview 是否使用内置webview打开
     */
    public void openUrl(Context context, String url, boolean webview) {
        // A null context falls back to the SDK context, and an empty URL does nothing. With
        // webview true the built-in CommonWebActivity opens the URL, otherwise the system browser
        // is used.
        if (context == null) {
            context = SdkUtils.getContext();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (webview) {
            CommonWebActivity.start(context, null, url);
        } else {
            AppUtils.openUrlByBrowser(context, url);
        }
    }

    /**
     * 服务端下发奖励接口
     * @param activity 上下文
     * @param orderInfo 下单信息
     * @param showLoading 是否显示loading
     * @param callback 下发结果回调
     */
    public void requestPreRegistrationReward(final Activity activity, final OrderInfo orderInfo, boolean showLoading, final SuperCallback<Void> callback) {
        // Follows the same product check and order creation as payment, but with no init,
        // API-version or paying gates, and its last step asks the channel for the reward instead
        // of paying. Errors reach the SuperCallback as plain strings.
        LogUtils.d(TAG, "requestPreRegistrationReward: activity: " + activity + ", orderInfo: " + orderInfo + ", showLoading: " + showLoading + ", callback: " + callback);

        if (!DataManager.getInstance().isLoggedIn(activity)) {
            if (callback != null) {
                callback.onFail(ResourceUtils.getString(activity, "super_error_param_wrong"));
            }
            return;
        }

        // 1. 查询商品价格信息
        List<String> cpProductIdList = new ArrayList<>();
        cpProductIdList.add(orderInfo.getProductId());
        if (showLoading) {
            // 1.1. 显示Loading弹窗
            LoadingView.getInstance().show(activity);
        }
        queryProductList(activity, cpProductIdList, new QueryProductCallback() {
            @Override
            public void onQuerySuccess(List<ProductInfo> productList) {
                ProductInfo targetProduct = findProduct(orderInfo.getProductId(), productList);
                // Same invalid-product test as in payment, with the debug id suffix. The dialog is
                // shown only when isShowPayTipsDialog is set, otherwise the failure is reported
                // directly.
                if (productList == null || productList.isEmpty() || targetProduct == null) {
                    // 1.2. 隐藏Loading窗口
                    if (showLoading) {
                        LoadingView.getInstance().hide();
                    }
                    // 1.3. 商品无效
                    final String productInvalid = ResourceUtils.getString(activity, "super_product_invalid");
                    final String msg = LogUtils.isDebug() ? productInvalid + "(" + orderInfo.getProductId() + ")" : productInvalid;
                    if (SDKConfigs.loadInstance(activity).isShowPayTipsDialog()) {
                        SDKDialog.show(activity, "* " + msg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                callbackFail(callback, msg);
                            }
                        });
                    } else {
                        callbackFail(callback, msg);
                    }
                    return;
                }

                // 2. 校验下单参数
                PayConfig payConfig = new PayConfig(orderInfo);
                payConfig.setLocalPrice(targetProduct.getLocalPrice());
                payConfig.setLocalCurrency(targetProduct.getLocalCurrency());
                fetchPayConfig(activity, payConfig, new ResponseCallback<ChannelPayConfig>() {
                    @Override
                    public void onSuccess(ChannelPayConfig channelPayConfig) {
                        // 3. 领取预注册奖励
                        getChannel().getPreRegistrationReward(activity, channelPayConfig, new SuperCallback<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                if (showLoading) {
                                    LoadingView.getInstance().hide();
                                }
                                callbackSuccess(callback, result);
                            }

                            @Override
                            public void onFail(String errorMsg) {
                                if (showLoading) {
                                    LoadingView.getInstance().hide();
                                }
                                callbackFail(callback, errorMsg);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final ErrorInfo error) {
                        // 3. 隐藏Loading窗口
                        if (showLoading) {
                            LoadingView.getInstance().hide();
                        }
                        // 4. 显示错误提示
                        final DialogButton closeBtn = DialogButton.closeButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                callbackFail(callback, error.getErrorMsg());
                            }
                        });
                        final DialogButton customServiceBtn = DialogButton.customServiceButton(activity, error);
                        final DialogButton followBtn = DialogButton.checkNetworkButton(activity, error);
                        final DialogButton replaceCloseBtn = customServiceBtn == null ? null : closeBtn;
                        final DialogButton replaceCustomServiceBtn = customServiceBtn == null ? closeBtn : customServiceBtn;
                        SDKDialog.showWithButtons(activity, null, "* " + error.getErrorMsg(), replaceCloseBtn, replaceCustomServiceBtn, followBtn, closeBtn);
                    }
                });
            }

            @Override
            public void onQueryFailed(final ErrorInfo err) {
                // A product query failure follows isShowPayTipsDialog: a simple dialog that
                // reports on dismissal, or a direct report.
                if (showLoading) {
                    LoadingView.getInstance().hide();
                }
                // 查询失败
                if (SDKConfigs.loadInstance(activity).isShowPayTipsDialog()) {
                    SDKDialog.show(activity, "* " + err.getErrorMsg(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            callbackFail(callback, err.getErrorMsg());
                        }
                    });
                } else {
                    callbackFail(callback, err.getErrorMsg());
                }
            }
        });
    }

    /**
     * 翻译
     * @param activity 上下文
     * @param config 翻译配置
     * @param callback 翻译结果回调
     */
    public void translate(Activity activity, TranslationConfig config, SimpleCallback<TranslationResult> callback) {
        getChannel().translate(activity, config, callback);
    }

    /**
     * 问卷调查入口
     * @param callback 问卷调查监听回调接口
     */
    public void setQuestionnaireCallback(SimpleCallback<String> callback) {
        getChannel().setQuestionnaireCallback(callback);
    }

    public String getCountryCode(Context activity) {
        return LanguageUtils.getLocalCountry();
    }

    public int getApiVersion() {
        return DataManager.getInstance().getGlobalData().getApiVer();
    }

    public String getAdId() {
        return SdkUtils.getAdId(SdkUtils.getContext());
    }

    public String getAppId() {
        return DataManager.getInstance().getGlobalData().getAppId();
    }

    public String getPacketId() {
        return DataManager.getInstance().getGlobalData().getPacketId();
    }

    public String getAreaId() {
        return DomainManager.getInstance().getCpAreaId();
    }

    /**
     * 获取App信息
     * @param activity 上下文
     */
    public AppInfo getAppInfo(Context activity) {
        // SDK version code and name are fixed in code, and the app version code is narrowed to int
        // by a cast.
        AppInfo appInfo = new AppInfo();
        appInfo.setDeviceId(DeviceUtils.getDeviceId(activity));
        appInfo.setDeviceModel(DeviceUtils.getModel());
        appInfo.setNetworkType(NetworkUtils.getNetworkType(activity));
        appInfo.setMacAddress(DeviceUtils.getMacAddress(activity));
        appInfo.setResolution(DeviceUtils.getResolution(activity));
        appInfo.setSdkVersionCode(504);
        appInfo.setSdkVersionName("5.0.4");
        appInfo.setAppVersionName(DeviceUtils.getAppVersionName(activity));
        appInfo.setAppVersionCode((int) DeviceUtils.getAppVersionCode(activity));
        appInfo.setSysVersionName(DeviceUtils.getSysVersionName());
        appInfo.setSysVersionCode(DeviceUtils.getSysVersionCode());
        appInfo.setLanguage(SdkUtils.getLanguage(activity));
        appInfo.setCountryCode(getCountryCode(activity));
        return appInfo;
    }

    private void initData(final Activity activity, String appId, String signKey, String packetId, boolean isLive, int apiVer, final SimpleCallback<Void> callback) {
        // Clears the login and pay flags so a new init starts without stale busy state, then loads
        // DataManager and stores ids passed through SdkUtils helpers, the isLive value,
        // orientation, language and API version before saving.
        LogUtils.d(TAG, "initData: activity: " + activity + ", appId: " + appId + ", signKey: ***, packetId: " + packetId + ", debug: " + isLive + ", apiVer: " + apiVer + ", callback: " + callback);

        loggingIn = false;
        paying = false;

        DataManager.getInstance().init(activity);
        GlobalData globalData = DataManager.getInstance().getGlobalData(activity);
        globalData.setAppId(SdkUtils.getAppId(appId));
        globalData.setSignKey(SdkUtils.getAppKey(signKey));
        globalData.setPacketId(SdkUtils.getPacketIdOrDefault(activity, packetId));
        // isLive is stored through setDebug; doChannelInit reads it back through isDebug for the
        // channel config.
        globalData.setDebug(isLive);
        globalData.setScreenOrientation(SdkUtils.getScreenOrientation(activity));
        globalData.setLanguage(SdkUtils.getLanguage(activity));
        globalData.setApiVer(apiVer);
        DataManager.getInstance().saveToStorage(activity);
        SdkUtils.setLanguage(activity, SdkUtils.getLanguage(activity));

        LogUtils.d(TAG, "final AppId: " + globalData.getAppId());
        LogUtils.d(TAG, "final SignKey: ***");
        LogUtils.d(TAG, "final PacketId: " + globalData.getPacketId());
        LogUtils.d(TAG, "final ChannelId: " + getChannelId(SdkUtils.getContext()));
        LogUtils.d(TAG, "final ApiVer: " + globalData.getApiVer());

        // The toast appears when isLive is true, that is when the config's env was 0.
        if (isLive) {
            ToastUtils.show(activity, "EwWarning: Debug Mode!");
        }

        // 获取广告Id
        if (SDKConfigs.loadInstance(SdkUtils.getContext()).isUseOAID()) {
            OaidHelper helper = new OaidHelper();
            helper.getDeviceIds(SdkUtils.getContext(), new SimpleCallback<DeviceIds>() {
                @Override
                public void callback(DeviceIds deviceIds) {
                    // An empty or missing id leaves the stored ad id untouched, and init still
                    // continues.
                    if (deviceIds != null && !TextUtils.isEmpty(deviceIds.getOaId())) {
                        String oAid = deviceIds.getOaId();
                        LogUtils.d(TAG, "OaId: " + oAid);
                        SdkUtils.setAdId(activity, oAid);
                    }
                    callback.callback(null);
                }
            });
        } else {
            String adId = DeviceIdUtils.getAdId(activity);
            LogUtils.d(TAG, "AdId: " + adId);
            SdkUtils.setAdId(activity, adId);
            callback.callback(null);
        }
    }

    ///////////////////////////////// Life cycle /////////////////////////////////////////

    public void onAppCreate(final Context ctx) {
        // Sets the SDK context and crash handler, and registers this object for activity lifecycle
        // callbacks so the main activity can save and restore initSuccess. It then forwards to the
        // channel and clears the image cache.
        Log.w(TAG, "onApplicationCreate() called with: ctx = [" + ctx + "]");
        SdkUtils.init(ctx.getApplicationContext());
        CrashHandler.getInstance().init(ctx);
        if (ctx.getApplicationContext() instanceof Application) {
            ((Application) ctx.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        }
        getChannel().onAppCreate(ctx.getApplicationContext());
        SdkUtils.clearImageCache(ctx);

        // 7.0以下, 初始化修改语言
        if (Build.VERSION.SDK_INT < 24) {
            if (getChannel().supportMultiLanguage(ctx)) {
                LanguageUtils.changeLanguage(ctx, SdkUtils.getLanguage(ctx), true);
            }
        }

        // EE投放初始化
        EEventManager.getInstance().onAppOpen(ctx);
    }

    public Context onAttachBaseContext(Context ctx) {
        return attachBaseContextInternal(ctx, true);
    }

    /**
     * Returns the context the host should use. From API 24 on, when the channel supports multiple
     * languages and wants the change at app creation, that is a new context in the saved language;
     * otherwise the given one. saveLang false skips SdkUtils.attachBaseContext.
     */
    public Context attachBaseContextInternal(Context ctx, boolean saveLang) {
        Log.w(TAG, "onAttachBaseContext() called with: ctx = [" + ctx + "]");

        if (saveLang) {
            SdkUtils.attachBaseContext(ctx);
        }

        Context newContext = ctx;
        // 7.0以上, 初始化修改语言
        if (Build.VERSION.SDK_INT >= 24) {
            if (getChannel().supportMultiLanguage(ctx)) {
                if (getChannel().changeLanguageOnAppCreate(ctx)) {
                    newContext = LanguageUtils.changeLanguage(ctx, SdkUtils.getLanguage(ctx), false);
                }
            }
        }
        return newContext;
    }

    public void onCreate(final Activity ctx) {
        LogUtils.d(TAG, "onCreate() called with: activity = [" + ctx + "]");
        // Every created activity becomes current here, whereas onResume switches only to the main
        // activity.
        currentActivity = ctx;
        getChannel().onCreate(ctx);
    }

    public void onResume(final Activity ctx) {
        LogUtils.d(TAG, "onResume() called with: activity = [" + ctx + "]");
        if (SdkUtils.isMainActivity(ctx)) {
            currentActivity = ctx;
        }
        getChannel().onResume(ctx);

        // EE投放
        EEventManager.getInstance().onResume();
    }

    public void onStart(final Activity ctx) {
        LogUtils.d(TAG, "onStart() called with: activity = [" + ctx + "]");
        getChannel().onStart(ctx);
    }

    public void onRestart(final Activity ctx) {
        LogUtils.d(TAG, "onRestart() called with: activity = [" + ctx + "]");
        getChannel().onRestart(ctx);
    }

    public void onPause(final Activity ctx) {
        LogUtils.d(TAG, "onPause() called with: activity = [" + ctx + "]");
        getChannel().onPause(ctx);
    }

    public void onStop(final Activity ctx) {
        LogUtils.d(TAG, "onStop() called with: activity = [" + ctx + "]");
        getChannel().onStop(ctx);
    }

    public void onDestroy(final Activity ctx) {
        LogUtils.d(TAG, "onDestroy() called with: activity = [" + ctx + "]");
        getChannel().onDestroy(ctx);
    }

    public void onBackPressed(final Activity ctx) {
        LogUtils.d(TAG, "onBackPressed() called with: activity = [" + ctx + "]");
        getChannel().onBackPressed(ctx);
    }

    public void onNewIntent(final Activity ctx, final Intent intent) {
        LogUtils.d(TAG, "onNewIntent() called with: activity = [" + ctx + "]");
        getChannel().onNewIntent(ctx, intent);
    }

    public boolean onActivityResult(final Activity ctx, int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "onActivityResult() called with: activity = [" + ctx + "], requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Returns the channel's answer, so the host can tell whether the channel handled the
        // result.
        return getChannel().onActivityResult(ctx, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(final Activity ctx, int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.d(TAG, "onRequestPermissionsResult() called with: activity = [" + ctx + "], requestCode = [" + requestCode + "], permissions = [" + Arrays.toString(permissions) + "], grantResults = [" + Arrays.toString(grantResults) + "]");
        getChannel().onRequestPermissionsResult(ctx, requestCode, permissions, grantResults);
    }

    // /////////////////////////////// 初始化结果回调 ////////////////////////////////
    private void callbackInitSuccess(final InitCallback callback, final InitData data) {
        // Clears initializing and sets initSuccess before the null check, so the state updates
        // even without a callback. The callback itself runs on the UI thread.
        LogUtils.d(TAG, "callbackInitSuccess: callback: " + callback + ", result: " + data);
        initializing = false;

        initSuccess = true;
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onInitSuccess(data);
            }
        });
    }

    /**
     * The retry restarts at initSdk and reuses the same activity and callback.
     */
    private void callbackInitFailedWithRetry(final Activity ctx, final InitCallback callback, ErrorInfo error) {
        callbackInitFailed(ctx, callback, error, new SimpleCallback<Void>() {
            @Override
            public void callback(Void unused) {
                initSdk(ctx, callback);
            }
        });
    }

    private void callbackInitFailed(final Activity ctx, final InitCallback callback, final ErrorInfo error, final SimpleCallback<Void> retry) {
        // With the init-fail dialog enabled, onInitFailed is never invoked: the user can only exit
        // the app or retry. With it disabled, onInitFailed is posted to the UI thread.
        LogUtils.w(TAG, "callbackInitFailed: activity: " + ctx + ", callback: " + callback + ", error: " + error);
        initializing = false;

        if (SDKConfigs.loadInstance(null).isShowInitFailDialog()) {
            showInitErrorDialog(ctx, callback, error, retry);
        } else {
            if (callback == null) {
                return;
            }
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onInitFailed(error);
                }
            });
        }
    }

    /**
     * Exit closes the app through AppUtils.exitApp, and retry runs the given retry callback. The
     * last button argument is null, unlike the payment dialogs that pass a close button there.
     */
    private void showInitErrorDialog(final Activity ctx, final InitCallback callback, final ErrorInfo error, final SimpleCallback<Void> retry) {
        DialogButton followBtn = DialogButton.checkNetworkButton(ctx, error);
        DialogButton exitBtn = new DialogButton(ResourceUtils.getString(ctx, "super_exit"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                AppUtils.exitApp(ctx);
            }
        });
        DialogButton retryBtn = new DialogButton(ResourceUtils.getString(ctx, "super_retry"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (retry != null) {
                    retry.callback(null);
                }
            }
        });
        SDKDialog.showWithButtons(ctx, null, "* " + error.getErrorMsg(), exitBtn, retryBtn, followBtn, null);
    }

    /**
     * 显示检测网络dialog
     * @param activity 上下文
     */
    public void showCheckNetworkDialog(final Activity activity) {
        showCheckNetworkDialog(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
    }
    /**
     * The host is the first URL of the "do_ping" domain entry. A fixed default host is used when
     * the entry is missing, its list is empty or its first URL is empty.
     */
    public void showCheckNetworkDialog(final Activity activity, DialogInterface.OnClickListener positiveClickListener) {
        DomainInfo domain = DomainManager.getInstance().getDomainInfo("do_ping");
        String host = "www.google.com";
        if (domain != null && CollectionUtils.isNotEmpty(domain.getUrls())) {
            host = domain.getUrls().get(0);
            if (TextUtils.isEmpty(host)) {
                host = "www.google.com";
            }
        }
        NetworkDialog.show2(activity, host, 5, positiveClickListener);
    }

    // /////////////////////////////// 登录结果回调 ////////////////////////////////
    private void callbackLoginSuccess(final LoginCallback callback, final UserData userData) {
        LogUtils.d(TAG, "callbackLoginSuccess: callback: " + callback + ", user: " + userData);

        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onLoginSuccess(userData);
            }
        });
    }

    /**
     * Always passes showCustomService false. Every caller in this class also passes showDialog
     * false, so these errors go straight to callbackLoginFailed.
     */
    private void handleLoginError(Activity ctx, final LoginCallback callback, ErrorInfo error, boolean showDialog, int apiVer) {
        showLoginErrorDialog(ctx, callback, error, showDialog, false, apiVer);
    }

    /**
     * With the retry setting on, the positive button calls login again with the same apiVer and
     * callback, and the negative button reports failure. With it off, the positive button reports
     * failure, and a check-network button is added only for retryable errors. The contact button
     * opens customer service and reports no result.
     */
    private void showLoginErrorDialog(final Activity ctx, final LoginCallback callback, final ErrorInfo error, boolean showDialog, boolean showCustomService, final int apiVer) {
        // 展示错误弹窗
        if (showDialog && SDKConfigs.loadInstance(ctx).isShowLoginFailDialog()) {
            final boolean isShowNegativeButton = SDKConfigs.loadInstance(ctx).isShowLoginRetryDialog();
            final DialogButton positiveButton = new DialogButton(ResourceUtils.getString(ctx, isShowNegativeButton ? "super_retry" : "super_sure"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    if (isShowNegativeButton) {
                        login(ctx, apiVer, callback);
                    } else {
                        callbackLoginFailed(callback, error);
                    }
                }
            });
            final DialogButton negativeButton = !isShowNegativeButton ? null : new DialogButton(ResourceUtils.getString(SdkUtils.getContext(), "super_cancel"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    callbackLoginFailed(callback, error);
                }
            });
            final DialogButton customServiceBtn = !showCustomService ? null : new DialogButton(ResourceUtils.getString(SdkUtils.getContext(), "super_contact_us"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    doGetCustomService(ctx, null);
                }
            });
            final DialogButton followBtn = !ErrorCodes.isRetryableError(error) ? null : new DialogButton(ResourceUtils.getString(ctx, "super_check_network"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showCheckNetworkDialog(ctx);
                }
            });
            // With retry on, the cancel button fills both the first and the fourth argument;
            // otherwise the slot rule matches the payment dialogs: positive moves to the second
            // slot when no contact button exists.
            if (isShowNegativeButton) {
                SDKDialog.showWithButtons(ctx, null, "* " + error.getErrorMsg(), negativeButton, positiveButton, customServiceBtn, negativeButton);
            } else {
                SDKDialog.showWithButtons(ctx, null, "* " + error.getErrorMsg(), customServiceBtn == null ? null : positiveButton, customServiceBtn == null ? positiveButton : customServiceBtn, followBtn, positiveButton);
            }
        } else {
            callbackLoginFailed(callback, error);
        }
    }

    private void callbackLoginFailed(final LoginCallback callback, final ErrorInfo error) {
        // The callback's method name onLoinFailed is used as the interface declares it.
        LogUtils.d(TAG, "callbackLoginFailedInner: callback: " + callback + ", error: " + error);

        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onLoinFailed(error);
            }
        });
    }

    private void callbackLoginCancel(final LoginCallback callback) {
        LogUtils.d(TAG, "callbackLoginCancel: callback: " + callback);
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onLoginCancel();
            }
        });
    }

    private void callbackLogout(final LoginCallback callback) {
        // Stored user data is cleared before the null check, so a logout clears data even when no
        // callback was given.
        LogUtils.d(TAG, "callbackLogout: callback: " + callback);

        DataManager.getInstance().clearUserData(SdkUtils.getContext());
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onLogout();
            }
        });
    }

    private void callbackSwitchAccountSuccess(final LoginCallback callback, final UserData userData) {
        LogUtils.d(TAG, "callbackSwitchAccountSuccess: callback: " + callback + ", user: " + userData);
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSwitchAccountSuccess(userData);
            }
        });
    }

    // /////////////////////////////// 商品查询回调 ////////////////////////////////
    private void callbackProductQuerySuccess(final QueryProductCallback callback, final List<ProductInfo> result) {
        // Like the other callback* helpers here: a null callback means nothing is delivered,
        // otherwise the call is posted to the UI thread, so callers never receive results on the
        // executor or network thread.
        LogUtils.d(TAG, "callbackProductQuerySuccess: callback: " + callback + ", productList: " + result);

        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onQuerySuccess(result);
            }
        });
    }

    private void callbackProductQueryFailed(final QueryProductCallback callback, final ErrorInfo error) {
        LogUtils.w(TAG, "callbackProductQueryFailed: callback: " + callback + ", error: " + error);
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onQueryFailed(error);
            }
        });
    }

    // /////////////////////////////// 支付回调 ////////////////////////////////
    private void callbackPaySuccess(final Activity activity, final PaymentCallback callback, final PayResult result) {
        LogUtils.d(TAG, "callbackPaySuccess: activity: " + activity + ", callback: " + callback + ", result: " + result);
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onPaymentCompleted(result);
            }
        });
    }

    private void callbackPayFailed(final Activity activity, final PaymentCallback callback, final ErrorInfo error) {
        LogUtils.w(TAG, "callbackPayFailed: activity: " + activity + ", callback: " + callback + ", error: " + error);
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onPaymentFailed(error);
            }
        });
    }

    private void callbackPayCancel(final Activity activity, final PaymentCallback callback) {
        LogUtils.w(TAG, "callbackPayCancel: activity: " + activity + ", callback: " + callback);
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onPaymentCanceled();
            }
        });
    }

    private void callbackExitGame(final ExitCallback callback) {
        LogUtils.d(TAG, "callbackExitGame: callback: " + callback);
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onExitGame();
            }
        });
    }

    private void callbackShowExitDialog(final ExitCallback callback) {
        LogUtils.d(TAG, "callbackShowGameExitDialog: callback: " + callback);
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onShowExitDialog();
            }
        });
    }

    private void callbackShareSuccess2(final ShareListener listener) {
        LogUtils.d(TAG, "callbackShareSuccess() called with: listener = [" + listener + "]");
        if (listener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    private void callbackShareCancel2(final ShareListener listener) {
        LogUtils.w(TAG, "callbackShareCancel() called with: listener = [" + listener + "]");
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

    private void callbackShareFailed(final ShareListener listener, final String errorMsg) {
        LogUtils.w(TAG, "callbackShareFailed() called with: listener = [" + listener + "], errorMsg = [" + errorMsg + "]");
        if (listener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onFail(errorMsg);
            }
        });
    }

    private void callbackBindTwitterSuccess2(final Callback<Void> callback, final Void result) {
        LogUtils.d(TAG, "callbackBindTwitterSuccess() called with: callback = [" + callback + "]");
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private void callbackBindTwitterFailed(final Callback<Void> callback, final ErrorInfo error) {
        LogUtils.d(TAG, "callbackBindTwitterFailed: callback: " + callback + ", error: " + error);
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onFail(error);
            }
        });
    }

    /**
     * Generic SuperCallback variants of the same pattern; used by the pre-registration reward flow
     * for success and for string failures.
     */
    private static <T> void callbackSuccess(final SuperCallback<T> callback, final T result) {
        if (callback != null) {
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    private static <T> void callbackFail(final SuperCallback<T> callback, final String errorMsg) {
        if (callback != null) {
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(errorMsg);
                }
            });
        }
    }

    protected void showToast(final String msg) {
        ToastUtils.show(SdkUtils.getContext(), msg);
    }

    /**
     * Resolves resource text through the SDK's application context, so it works without an
     * activity, as in the product query and pay gates.
     */
    protected String getString(final String key) {
        return ResourceUtils.getString(SdkUtils.getContext(), key);
    }

    protected String getFormattedString(final String key, Object... args) {
        return ResourceUtils.getFormattedString(SdkUtils.getContext(), key, args);
    }

    public boolean isInitialized() {
        // Both the flag and stored init data are required. After a restore from saved state, for
        // example, the restored flag alone is not enough.
        return initSuccess && DataManager.getInstance().getInitData(SdkUtils.getContext()) != null;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Only the main activity restores the flag, and only when the saved key exists. The log
        // prints the value held before it is overwritten.
        if (SdkUtils.isMainActivity(activity)) {
            if (bundle != null) {
                if (bundle.containsKey("SUPER_IS_INIT_SUCCESS")) {
                    LogUtils.w(TAG, "MainActivity onActivityCreated restore: isInitSuccess: " + this.initSuccess);
                    initSuccess = bundle.getBoolean("SUPER_IS_INIT_SUCCESS");
                }
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // Written only while initSuccess is true and only for the main activity, so false is never
        // saved and a restore without the key leaves the current value.
        if (initSuccess) {
            if (SdkUtils.isMainActivity(activity)) {
                LogUtils.w(TAG, "MainActivity onActivitySaveInstanceState: isInitSuccess: " + this.initSuccess);
                bundle.putBoolean("SUPER_IS_INIT_SUCCESS", initSuccess);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
