/*
 * Adapts the MainSdk API onto SDKManager and IyaAdSdk: incoming Ew* objects are copied into their
 * SDKManager counterparts, the call is forwarded, and results come back through wrapper callbacks
 * that convert them into Ew* types. Lifecycle hooks and plain getters are forwarded with nothing
 * added beyond a cast to Activity. The object is a lazily created singleton reached through
 * getInstance. Ads need two calls in order: loadAdVideo stores the loaded ad in adMap under its
 * config's tag, and showAd later looks it up by that tag and type. Private create* helpers hold
 * the shared copying, and most of them map null to null.
 */
package com.ew.unity.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ew.intl.ad.open.IyaAdSdk;
import com.ew.intl.ad.open.IyaInterstitialAd;
import com.ew.intl.ad.open.IyaInterstitialAdConfig;
import com.ew.intl.ad.open.IyaInterstitialAdListener;
import com.ew.intl.ad.open.IyaRewardResult;
import com.ew.intl.ad.open.IyaRewardedAd;
import com.ew.intl.ad.open.IyaRewardedAdConfig;
import com.ew.intl.ad.open.IyaRewardedAdListener;
import com.ew.unity.open.EwCommunityInfo;
import com.ew.unity.open.EwErrorInfo;
import com.ew.unity.open.EwExitCallback;
import com.ew.unity.open.EwGameInfo;
import com.ew.unity.open.EwInitCallback;
import com.ew.unity.open.EwInitConfig;
import com.ew.unity.open.EwInitData;
import com.ew.unity.open.EwIyaAdConfig;
import com.ew.unity.open.EwIyaAdVideoListener;
import com.ew.unity.open.EwLoginCallback;
import com.ew.unity.open.EwOrderInfo;
import com.ew.unity.open.EwPayResult;
import com.ew.unity.open.EwPaymentCallback;
import com.ew.unity.open.EwProductInfo;
import com.ew.unity.open.EwQueryProductCallback;
import com.ew.unity.open.EwResultInfo;
import com.ew.unity.open.EwReviewListener;
import com.ew.unity.open.EwRoleInfo;
import com.ew.unity.open.EwShareConfig;
import com.ew.unity.open.EwShareListener;
import com.ew.unity.open.EwSimpleCallback;
import com.ew.unity.open.EwSuperCallback;
import com.ew.unity.open.EwUserBindInfo;
import com.ew.unity.open.EwUserData;
import com.ew.unity.open.MainSdk;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.PayResult;
import com.lorneren.open.ProductInfo;
import com.lorneren.open.ResultInfo;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ShareConfig;
import com.lorneren.open.ShareListener;
import com.lorneren.open.SimpleCallback;
import com.lorneren.open.SuperCallback;
import com.lorneren.open.UserBindInfo;
import com.lorneren.openapi.ExitCallback;
import com.lorneren.openapi.GameInfo;
import com.lorneren.openapi.InitCallback;
import com.lorneren.openapi.InitConfig;
import com.lorneren.openapi.InitData;
import com.lorneren.openapi.LoginCallback;
import com.lorneren.openapi.OrderInfo;
import com.lorneren.openapi.PaymentCallback;
import com.lorneren.openapi.QueryProductCallback;
import com.lorneren.openapi.RoleInfo;
import com.lorneren.openapi.SDKManager;
import com.lorneren.openapi.UserData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class is package-private and its only constructor is private, so code outside this class can
 * get the object only through getInstance.
 */
class MainSdkImpl extends MainSdk {

    /**
     * Volatile so that the double-checked lazy creation in getInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile MainSdkImpl instance;

    // Loaded ads, keyed by the tag of their config
    private Map<String, Object> adMap = new HashMap<>();

    /**
     * Each lifecycle hook below that receives a Context casts it to Activity before passing it on,
     * so the caller must pass an Activity or the cast throws ClassCastException.
     */
    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {
        SDKManager.getInstance().onSaveInstanceState((Activity) context, outState);
    }

    @Override
    public void onCreate(Context context) {
        SDKManager.getInstance().onCreate((Activity) context);
    }

    @Override
    public void onResume(Context context) {
        SDKManager.getInstance().onResume((Activity) context);
    }

    @Override
    public void onStart(Context context) {
        SDKManager.getInstance().onStart((Activity) context);
    }

    @Override
    public void onRestart(Context context) {
        SDKManager.getInstance().onRestart((Activity) context);
    }

    @Override
    public void onPause(Context context) {
        SDKManager.getInstance().onPause((Activity) context);
    }

    @Override
    public void onStop(Context context) {
        SDKManager.getInstance().onStop((Activity) context);
    }

    @Override
    public void onDestroy(Context context) {
        SDKManager.getInstance().onDestroy((Activity) context);
    }

    /**
     * Hooks that already receive an Activity, such as this one, permission results and window
     * focus, forward their arguments unchanged.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SDKManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        SDKManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        SDKManager.getInstance().onNewIntent((Activity) context, intent);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        SDKManager.getInstance().onWindowFocusChanged(activity, hasFocus);
    }

    @Override
    public void onBackPressed(Context context) {
        SDKManager.getInstance().onBackPressed((Activity) context);
    }

    /**
     * The first null check skips locking once the object exists; the second, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static MainSdkImpl getInstance() {
        if (instance == null) {
            synchronized (MainSdkImpl.class) {
                if (instance == null) {
                    instance = new MainSdkImpl();
                }
            }
        }
        return instance;
    }

    private MainSdkImpl() {
    }

    /**
     * Only appId, signKey and packetId go into the InitConfig constructor, and mode is applied
     * afterwards as the environment; callback may be null, in which case init still runs and its
     * outcome is dropped.
     */
    @Override
    public void init(Activity activity, EwInitConfig config, EwInitCallback callback) {
        InitConfig initConfig = new InitConfig(config.getAppId(), config.getSignKey(), config.getPacketId());
        initConfig.setEnv(config.getMode());
        SDKManager.getInstance().init(activity, initConfig, new InitCallback() {
            @Override
            public void onInitSuccess(InitData data) {
                if (callback != null) {
                    // Copies four fields of InitData into a fresh EwInitData through its chained
                    // setters.
                    callback.onInitSuccess(new EwInitData()
                            .setAppId(data.getAppId())
                            .setAreaId(data.getAreaId())
                            .setChannelId(data.getChannelId())
                            .setGameUrl(data.getGameUrl()));
                }
            }

            @Override
            public void onInitFailed(ErrorInfo errorInfo) {
                if (callback != null) {
                    callback.onInitFailed(createErrorInfo(errorInfo));
                }
            }

        });
    }

    /**
     * The wrapper carries five outcomes, including logout and account switch, so the caller's
     * callback receives those through this login call as well; every branch checks callback for
     * null first.
     */
    @Override
    public void login(Activity activity, EwLoginCallback callback) {
        SDKManager.getInstance().login(activity, new LoginCallback() {
            @Override
            public void onLoginSuccess(UserData data) {
                if (callback != null) {
                    callback.onLoginSuccess(createUserInfo(data));
                }
            }

            @Override
            public void onLoginCancel() {
                if (callback != null) {
                    callback.onLoginCancel();
                }
            }

            // Failure arrives as onLoinFailed and is forwarded as onLoginFail, with the error
            // converted by createErrorInfo.
            @Override
            public void onLoinFailed(ErrorInfo errorInfo) {
                if (callback != null) {
                    callback.onLoginFail(createErrorInfo(errorInfo));
                }
            }

            @Override
            public void onLogout() {
                if (callback != null) {
                    callback.onLogout();
                }
            }

            // A switched account is converted by createUserInfo just like a fresh login, so the
            // caller sees the same EwUserData shape in both cases.
            @Override
            public void onSwitchAccountSuccess(UserData data) {
                if (callback != null) {
                    callback.onSwitchAccountSuccess(createUserInfo(data));
                }
            }
        });
    }

    /**
     * Copies seven order fields one by one and converts the role; orderInfo itself must not be
     * null, since its getters are called without a check, while a null role just leaves the
     * order's role as null.
     */
    @Override
    public void pay(Activity activity, EwOrderInfo orderInfo, EwPaymentCallback callback) {
        OrderInfo createOrderInfo = new OrderInfo();
        createOrderInfo.setAmount(orderInfo.getAmount());
        createOrderInfo.setOrderNo(orderInfo.getOrderNo());
        createOrderInfo.setProductId(orderInfo.getProductId());
        createOrderInfo.setProductName(orderInfo.getProductName());
        createOrderInfo.setSign(orderInfo.getSign());
        createOrderInfo.setExtend(orderInfo.getExtend());
        createOrderInfo.setProductCount(orderInfo.getProductCount());

        createOrderInfo.setRoleInfo(createRoleInfo(orderInfo.getRoleInfo()));

        // A completed payment is converted by createPayResult and a failure by createErrorInfo
        // before reaching the caller, and each branch is skipped when callback is null.
        SDKManager.getInstance().pay(activity, createOrderInfo, new PaymentCallback() {
            @Override
            public void onPaymentCompleted(PayResult result) {
                if (callback != null) {
                    callback.onPaymentCompleted(createPayResult(result));
                }
            }

            @Override
            public void onPaymentCanceled() {
                if (callback != null) {
                    callback.onPaymentCanceled();
                }
            }

            @Override
            public void onPaymentFailed(ErrorInfo errorInfo) {
                if (callback != null) {
                    callback.onPaymentFailed(createErrorInfo(errorInfo));
                }
            }
        });
    }

    /**
     * gameInfo must not be null; only the event type, extend and role are copied, and a null role
     * is passed on as null.
     */
    @Override
    public void reportGameInfo(Activity activity, EwGameInfo gameInfo) {
        GameInfo info = new GameInfo();
        info.setEventType(gameInfo.getEventType());
        info.setExtend(gameInfo.getExtend());

        info.setRoleInfo(createRoleInfo(gameInfo.getRoleInfo()));

        SDKManager.getInstance().reportGameInfo(activity, info);
    }

    @Override
    public boolean isUserCenterSupported(Context context) {
        return SDKManager.getInstance().isUserCenterSupported(context);
    }

    /**
     * Role info is converted with createRoleInfo, so a null role is forwarded as null rather than
     * as an empty RoleInfo.
     */
    @Override
    public void enterUserCenter(Activity activity, EwRoleInfo roleInfo) {
        SDKManager.getInstance().enterUserCenter(activity, createRoleInfo(roleInfo));
    }

    @Override
    public boolean isSwitchAccountSupported(Context context) {
        return SDKManager.getInstance().isSwitchAccountSupported(context);
    }

    @Override
    public void logout(Activity activity) {
        SDKManager.getInstance().logout(activity);
    }

    /**
     * Both exit outcomes are forwarded only when callback is non-null; this method adds no choice
     * of its own between them.
     */
    @Override
    public void exit(Activity activity, EwExitCallback callback) {
        SDKManager.getInstance().exit(activity, new ExitCallback() {
            @Override
            public void onShowExitDialog() {
                if (callback != null) {
                    callback.onShowExitDialog();
                }
            }

            @Override
            public void onExitGame() {
                if (callback != null) {
                    callback.onExitGame();
                }
            }
        });
    }

    @Override
    public void releaseSDK(Activity activity) {
        SDKManager.getInstance().releaseSDK(activity);
    }

    /**
     * The getters from here through getUserAgreementUrl add nothing of their own: each returns
     * SDKManager's value unchanged, so any null or empty value comes straight from there.
     */
    @Override
    public String getChannelId() {
        return SDKManager.getInstance().getChannelId();
    }

    @Override
    public String getOAID() {
        return SDKManager.getInstance().getOAID();
    }

    @Override
    public String getAdId() {
        return SDKManager.getInstance().getAdId();
    }

    @Override
    public int getSDKVersionCode() {
        return SDKManager.getInstance().getSDKVersionCode();
    }

    @Override
    public String getAppId() {
        return SDKManager.getInstance().getAppId();
    }

    @Override
    public String getSdkUniqueId() {
        return SDKManager.getInstance().getSdkUniqueId();
    }

    @Override
    public String getAreaId() {
        return SDKManager.getInstance().getAreaId();
    }

    @Override
    public String getPrivacyUrl() {
        return SDKManager.getInstance().getPrivacyUrl();
    }

    @Override
    public String getUserAgreementUrl() {
        return SDKManager.getInstance().getUserAgreementUrl();
    }

    /**
     * Takes no Activity, and the call is forwarded without one to the method whose name ends in
     * Content.
     */
    @Override
    public void showPrivacy() {
        SDKManager.getInstance().showPrivacyContent();
    }

    @Override
    public void showUserAgreement() {
        SDKManager.getInstance().showUserAgreementContent();
    }

    /**
     * reviewListener is called without a null check, so it must be non-null whenever any of the
     * three review choices is reported.
     */
    @Override
    public void enterStoreReview(Activity activity, EwReviewListener reviewListener) {
        SDKManager.getInstance().enterStoreReview(activity, new ReviewListener() {
            @Override
            public void onClickReview() {
                reviewListener.onClickReview();
            }

            @Override
            public void onClickNextTime() {
                reviewListener.onClickNextTime();
            }

            @Override
            public void onClickRefused() {
                reviewListener.onClickRefused();
            }
        });
    }

    @Override
    public void enterCustomerServices(Activity activity, EwRoleInfo roleInfo) {
        SDKManager.getInstance().enterCustomerServices(activity, createRoleInfo(roleInfo));
    }

    /**
     * A null communityInfo is forwarded as null rather than rejected here, because
     * createCommunityInfo returns null for null input.
     */
    @Override
    public void enterCommunity(Activity activity, EwCommunityInfo communityInfo) {
        SDKManager.getInstance().enterCommunity(activity, createCommunityInfo(communityInfo));
    }

    /**
     * config may be null, which createShareConfig turns into a null ShareConfig, but callback must
     * be non-null since all three outcomes call it directly; the failure text is passed through as
     * a plain string.
     */
    @Override
    public void share(Activity activity, EwShareConfig config, EwShareListener callback) {
        SDKManager.getInstance().share(activity, createShareConfig(config), new ShareListener() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onFail(String error) {
                callback.onFail(error);
            }
        });

    }

    /**
     * When SDKManager reports a null UserBindInfo, createEwUserBindInfo returns null, so the
     * caller's onSuccess can receive null; callback must be non-null.
     */
    @Override
    public void getBindInfo(Activity activity, EwSuperCallback<EwUserBindInfo> callback) {
        SDKManager.getInstance().getBindInfo(activity, new SuperCallback<UserBindInfo>() {
            @Override
            public void onSuccess(UserBindInfo result) {
                callback.onSuccess(createEwUserBindInfo(result));
            }

            @Override
            public void onFail(String error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * language is an int code passed through as is, and the boolean result comes straight from
     * SDKManager.
     */
    @Override
    public boolean changeLanguage(Context context, int language) {
        return SDKManager.getInstance().changeLanguage(context, language);
    }

    @Override
    public void openUrl(Context context, String url, boolean isUseBrowser) {
        SDKManager.getInstance().openUrl(context, url, isUseBrowser);
    }

    /**
     * Builds the OrderInfo with the same seven field copies and role conversion as pay;
     * enableReplay is passed through untouched, and callback must be non-null because both
     * outcomes call it directly.
     */
    @Override
    public void requestPreRegistrationReward(Activity activity, EwOrderInfo orderInfo, boolean enableReplay, EwSuperCallback<Void> callback) {
        OrderInfo createOrderInfo = new OrderInfo();
        createOrderInfo.setAmount(orderInfo.getAmount());
        createOrderInfo.setOrderNo(orderInfo.getOrderNo());
        createOrderInfo.setProductId(orderInfo.getProductId());
        createOrderInfo.setProductName(orderInfo.getProductName());
        createOrderInfo.setSign(orderInfo.getSign());
        createOrderInfo.setExtend(orderInfo.getExtend());
        createOrderInfo.setProductCount(orderInfo.getProductCount());

        createOrderInfo.setRoleInfo(createRoleInfo(orderInfo.getRoleInfo()));

        SDKManager.getInstance().requestPreRegistrationReward(activity, createOrderInfo, enableReplay, new SuperCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                callback.onFail(error);
            }
        });
    }

    @Override
    public void checkUnhandledOrders(Activity activity, boolean isNeedFinish, EwSimpleCallback<EwResultInfo<Void>> callback) {
        SDKManager.getInstance().checkUnhandledOrders(activity, isNeedFinish, new SimpleCallback<ResultInfo<Void>>() {
            @Override
            public void callback(ResultInfo<Void> result) {
                // Rebuilds the result from five values; title and message are read with toString,
                // so both must be non-null or this throws NullPointerException before the caller's
                // callback is reached.
                EwResultInfo<Void> info = new EwResultInfo<>(result.getResult(), result.getCode(),
                        result.isSuccess(), result.getTitle().toString(), result.getMsg().toString());

                callback.callback(info);
            }
        });
    }

    @Override
    public void getProductList(Activity activity, List<String> productIds, EwQueryProductCallback callback) {
        SDKManager.getInstance().getProductList(activity, productIds, new QueryProductCallback() {
            @Override
            public void onQuerySuccess(List<ProductInfo> productList) {
                // Logs only the product count under the tag Test, using 0 when the list is null.
                Log.d("Test", "onQuerySuccess: " + (productList == null ? 0 : productList.size()));
                // A null list becomes an empty list, so the caller never receives null here; null
                // entries stay in place because createEwProductInfo returns null for them, e.g.
                // three products with one null yield a list of three holding one null item.
                List<EwProductInfo> productList1 = new ArrayList<>();
                if (productList != null) {
                    for (ProductInfo productInfo : productList) {
                        productList1.add(createEwProductInfo(productInfo));
                    }
                }
                callback.onQuerySuccess(productList1);
            }

            @Override
            public void onQueryFailed(ErrorInfo errorInfo) {
                callback.onQueryFailed(createErrorInfo(errorInfo));
            }
        });
    }

    /**
     * The four event methods forward the event name and Bundle unchanged to the SDKManager method
     * of the same name.
     */
    @Override
    public void logAppsFlyerEvent(String s, Bundle bundle) {
        SDKManager.getInstance().logAppsFlyerEvent(s, bundle);
    }

    @Override
    public void logFacebookEvent(String s, Bundle bundle) {
        SDKManager.getInstance().logFacebookEvent(s, bundle);
    }

    @Override
    public void logFireBaseEvent(String s, Bundle bundle) {
        SDKManager.getInstance().logFireBaseEvent(s, bundle);
    }

    @Override
    public void logEvent(String s, Bundle bundle) {
        SDKManager.getInstance().logEvent(s, bundle);
    }

    @Override
    public void loadAdVideo(Activity activity, EwIyaAdConfig ewIyaAdConfig, EwIyaAdVideoListener listener) {
        // Type 0 selects a rewarded ad and 1 an interstitial; any other type does nothing and no
        // listener method is called, so the caller gets no failure signal.
        if (ewIyaAdConfig.getType() == 0) {
            loadRewardedAd(activity, ewIyaAdConfig, listener);
        } else if (ewIyaAdConfig.getType() == 1) {
            loadInterstitialAd(activity, ewIyaAdConfig, listener);
        }
    }


    /**
     * The listener is set on the config before IyaAdSdk.loadRewardedAd is called, so the events of
     * this load reach the wrapper that relays them to the caller.
     */
    public void loadRewardedAd(Activity activity, EwIyaAdConfig ewIyaAdConfig, EwIyaAdVideoListener listener) {
        IyaRewardedAdConfig iyaRewardedAdConfig = new IyaRewardedAdConfig();
        iyaRewardedAdConfig.setAdUnitId(ewIyaAdConfig.getAdUnitId());
        iyaRewardedAdConfig.setShowLoading(ewIyaAdConfig.isShowLoading());

        iyaRewardedAdConfig.setListener(new IyaRewardedAdListener() {
            @Override
            public void onAdLoaded(IyaRewardedAd iyaRewardedAd) {
                // Stores the loaded ad under the config's tag so that showAd can find it later; a
                // second load with the same tag replaces the earlier ad, and nothing in this class
                // removes entries.
                adMap.put(ewIyaAdConfig.getTag(), iyaRewardedAd);
                listener.onAdLoaded(ewIyaAdConfig);
            }

            @Override
            public void onAdLoadFailed(String s) {
                // The error text is written onto the caller's own config object before it is
                // handed back, so that config carries the last error message.
                ewIyaAdConfig.setErrorMsg(s);
                listener.onAdLoadFailed(ewIyaAdConfig);
            }

            @Override
            public void onRewardedVideoCompleted(IyaRewardedAd iyaRewardedAd, IyaRewardResult iyaRewardResult) {
                // Completion of the rewarded video is reported to the caller as onAdDisplayed; the
                // IyaRewardResult is not forwarded, so the caller learns only that the video
                // finished.
                listener.onAdDisplayed(ewIyaAdConfig);
            }

            @Override
            public void onAdDisplayFailed(String s) {
                ewIyaAdConfig.setErrorMsg(s);
                listener.onAdDisplayFailed(ewIyaAdConfig);
            }

            @Override
            public void onAdClicked(IyaRewardedAd iyaRewardedAd) {
                listener.onAdClicked(ewIyaAdConfig);
            }
        });
        IyaAdSdk.loadRewardedAd(activity, iyaRewardedAdConfig);
    }

    /**
     * Same flow as loadRewardedAd but for interstitials, whose onAdDisplayed is forwarded directly
     * rather than mapped from video completion.
     */
    public void loadInterstitialAd(Activity activity, EwIyaAdConfig ewIyaAdConfig, EwIyaAdVideoListener listener) {
        IyaInterstitialAdConfig config = new IyaInterstitialAdConfig();
        config.setAdUnitId(ewIyaAdConfig.getAdUnitId());
        config.setShowLoading(ewIyaAdConfig.isShowLoading());

        config.setListener(new IyaInterstitialAdListener() {
            @Override
            public void onAdLoaded(IyaInterstitialAd iyaInterstitialAd) {
                // Shares adMap with rewarded ads, so a rewarded and an interstitial ad loaded
                // under the same tag overwrite each other.
                adMap.put(ewIyaAdConfig.getTag(), iyaInterstitialAd);
                listener.onAdLoaded(ewIyaAdConfig);
            }

            @Override
            public void onAdLoadFailed(String s) {
                ewIyaAdConfig.setErrorMsg(s);
                listener.onAdLoadFailed(ewIyaAdConfig);
            }

            @Override
            public void onAdDisplayed(IyaInterstitialAd iyaInterstitialAd) {
                listener.onAdDisplayed(ewIyaAdConfig);
            }

            @Override
            public void onAdDisplayFailed(String s) {
                ewIyaAdConfig.setErrorMsg(s);
                listener.onAdDisplayFailed(ewIyaAdConfig);
            }

            @Override
            public void onAdClicked(IyaInterstitialAd iyaInterstitialAd) {
                listener.onAdClicked(ewIyaAdConfig);
            }
        });
        IyaAdSdk.loadInterstitialAd(activity, config);
    }

    /**
     * Looks up the ad by tag and casts it by the config's type, so showAd must follow onAdLoaded
     * for that tag and use the type it was loaded with; a missing entry is ignored, and a type
     * mismatch makes the cast throw ClassCastException.
     */
    @Override
    public void showAd(EwIyaAdConfig ewIyaAdConfig) {
        if (ewIyaAdConfig.getType() == 0) {
            IyaRewardedAd iyaRewardedAd = (IyaRewardedAd) adMap.get(ewIyaAdConfig.getTag());
            if (iyaRewardedAd != null) {
                // The entry is left in adMap after this call, so calling showAd again with the
                // same tag calls showAd on the same object again.
                iyaRewardedAd.showAd();
            }
        } else if (1 == ewIyaAdConfig.getType()) {
            IyaInterstitialAd iyaInterstitialAd = (IyaInterstitialAd) adMap.get(ewIyaAdConfig.getTag());
            if (iyaInterstitialAd != null) {
                iyaInterstitialAd.showAd();
            }
        }
    }


    /**
     * userData must be non-null; the timestamp is turned into text with String.valueOf, e.g. a
     * timestamp of 12345 becomes "12345".
     */
    private EwUserData createUserInfo(UserData userData) {
        EwUserData ewUserData = new EwUserData();
        ewUserData.setOpenId(userData.getOpenId());
        ewUserData.setToken(userData.getToken());
        ewUserData.setSign(userData.getSign());
        ewUserData.setTimestamp(String.valueOf(userData.getTimestamp()));
        ewUserData.setAreaId(userData.getAreaId());
        ewUserData.setUsername(userData.getUsername());
        return ewUserData;
    }

    /**
     * Shared by pay, reportGameInfo, enterUserCenter, enterCustomerServices and
     * requestPreRegistrationReward; null maps to null, otherwise all ten role fields are copied,
     * including properties, combat value and game version.
     */
    private RoleInfo createRoleInfo(EwRoleInfo roleInfo) {
        if (null == roleInfo) {
            return null;
        }
        RoleInfo createRoleInfo = new RoleInfo();
        createRoleInfo.setRoleId(roleInfo.getRoleId());
        createRoleInfo.setRoleName(roleInfo.getRoleName());
        createRoleInfo.setServerId(roleInfo.getServerId());
        createRoleInfo.setServerName(roleInfo.getServerName());
        createRoleInfo.setRoleLevel(roleInfo.getRoleLevel());
        createRoleInfo.setRoleVipLevel(roleInfo.getRoleVipLevel());
        createRoleInfo.setRoleCreateTime(roleInfo.getRoleCreateTime());
        createRoleInfo.setProperties(roleInfo.getProperties());
        createRoleInfo.setCombatValue(roleInfo.getCombatValue());
        createRoleInfo.setGameVersion(roleInfo.getGameVersion());
        return createRoleInfo;
    }

    /**
     * Arguments go to EwPayResult's constructor by position, so their order must match it: price,
     * currency, the value of getCpOrder, product id, then mark.
     */
    private EwPayResult createPayResult(PayResult payResult) {
        return new EwPayResult(payResult.getPrice(), payResult.getCurrency(),
                payResult.getCpOrder(), payResult.getProductId(), payResult.getMark());
    }

    /**
     * Like createUserInfo and createPayResult it has no null check, so errorInfo must be non-null.
     */
    private EwErrorInfo createErrorInfo(ErrorInfo errorInfo) {
        return new EwErrorInfo(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * Null maps to null; otherwise platform, url and extend are copied.
     */
    private CommunityInfo createCommunityInfo(EwCommunityInfo ewCommunityInfo) {
        if (ewCommunityInfo == null) {
            return null;
        }
        CommunityInfo communityInfo = new CommunityInfo();
        communityInfo.setPlatform(ewCommunityInfo.getPlatform());
        communityInfo.setUrl(ewCommunityInfo.getUrl());
        communityInfo.setExtend(ewCommunityInfo.getExtend());
        return communityInfo;
    }

    /**
     * Null maps to null; otherwise all seven share settings, including tag and image url, are
     * copied one to one.
     */
    private ShareConfig createShareConfig(EwShareConfig ewShareConfig) {
        if (ewShareConfig == null) {
            return null;
        }
        ShareConfig shareConfig = new ShareConfig();
        shareConfig.setType(ewShareConfig.getType());
        shareConfig.setPlatform(ewShareConfig.getPlatform());
        shareConfig.setTitle(ewShareConfig.getTitle());
        shareConfig.setText(ewShareConfig.getText());
        shareConfig.setTag(ewShareConfig.getTag());
        shareConfig.setImgUrl(ewShareConfig.getImgUrl());
        shareConfig.setShareUrl(ewShareConfig.getShareUrl());
        return shareConfig;
    }

    /**
     * Copies each of the eight bound flags one to one; a null input yields null, which getBindInfo
     * then passes to the caller's onSuccess.
     */
    private EwUserBindInfo createEwUserBindInfo(UserBindInfo userBindInfo) {
        if (userBindInfo == null) {
            return null;
        }
        EwUserBindInfo ewUserBindInfo = new EwUserBindInfo();
        ewUserBindInfo.setBoundFacebook(userBindInfo.isBoundFacebook());
        ewUserBindInfo.setBoundGoogle(userBindInfo.isBoundGoogle());
        ewUserBindInfo.setBoundTwitter(userBindInfo.isBoundTwitter());
        ewUserBindInfo.setBoundLINE(userBindInfo.isBoundLINE());
        ewUserBindInfo.setBoundNaver(userBindInfo.isBoundNaver());
        ewUserBindInfo.setBoundApple(userBindInfo.isBoundApple());
        ewUserBindInfo.setBoundOneStore(userBindInfo.isBoundOneStore());
        ewUserBindInfo.setBoundPlatAccount(userBindInfo.isBoundPlatAccount());
        return ewUserBindInfo;
    }

    /**
     * Copies eight price and product fields; priceAmountMicros is carried over unchanged, with no
     * conversion to or from the other price fields.
     */
    private EwProductInfo createEwProductInfo(ProductInfo productInfo) {
        if (productInfo == null) {
            return null;
        }
        EwProductInfo ewProductInfo = new EwProductInfo();
        ewProductInfo.setPrice(productInfo.getPrice());
        ewProductInfo.setDisplayPrice(productInfo.getDisplayPrice());
        ewProductInfo.setLocalPrice(productInfo.getLocalPrice());
        ewProductInfo.setLocalCurrency(productInfo.getLocalCurrency());
        ewProductInfo.setProductId(productInfo.getProductId());
        ewProductInfo.setCurrency(productInfo.getCurrency());
        ewProductInfo.setDescription(productInfo.getDescription());
        ewProductInfo.setPriceAmountMicros(productInfo.getPriceAmountMicros());
        return ewProductInfo;
    }
}
