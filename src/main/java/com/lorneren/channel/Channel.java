/*
 * Adapts the BChannel channel interface to the static EwSDK API so the rest of the program can use
 * the channel-neutral types from com.lorneren.open and com.lorneren.channel.open. Each overridden
 * operation copies the caller's config object into the matching EwSDK type, calls one EwSDK
 * method, and turns EwSDK's listener events back into the base class's callback helpers, which
 * deliver the result to the caller's listener. Channel id, default language, language-on-create
 * and the switch-account flag are read from SdkConfigs for the given Context on every call rather
 * than cached. Activity lifecycle, activity-result and permission events are forwarded to EwSDK so
 * it can follow the host Activity. The only field is the log tag, so calls share no mutable state
 * in this class.
 */
package com.lorneren.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.context.SdkConfigs;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.open.BindInfo;
import com.ew.intl.open.EwReviewListener;
import com.ew.intl.open.EwSDK;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ExitListener;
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
import com.ew.intl.open.UserInfo;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.NumberUtil;
import com.lorneren.channel.open.ChannelExitListener;
import com.lorneren.channel.open.ChannelInitConfig;
import com.lorneren.channel.open.ChannelInitListener;
import com.lorneren.channel.open.ChannelInitResult;
import com.lorneren.channel.open.ChannelLogUtils;
import com.lorneren.channel.open.ChannelLoginListener;
import com.lorneren.channel.open.ChannelPayConfig;
import com.lorneren.channel.open.ChannelPayListener;
import com.lorneren.channel.open.ChannelPayResult;
import com.lorneren.channel.open.ChannelShareListener;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.channel.open.ChannelUtils;
import com.lorneren.open.Callback;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.PlayAdVideoListener;
import com.lorneren.open.ProductInfo;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ResultInfo;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ShareConfig;
import com.lorneren.open.SuperCallback;
import com.lorneren.open.TranslationConfig;
import com.lorneren.open.TranslationResult;
import com.lorneren.open.UserBindInfo;

import java.util.ArrayList;
import java.util.List;

public class Channel extends BChannel {
    /**
     * Log tag built through ChannelLogUtils; it is used here only for the per-product debug line
     * in queryProductList.
     */
    private static final String TAG = ChannelLogUtils.makeLogTag("Channel");

    @Override
    public String getChannelVersion() {
        return "5.0.3";
    }

    @Override
    public String getChannelName() {
        return "IYAGAMES";
    }

    @Override
    public int getChannelId(Context context) {
        // Loads the SdkConfigs instance for this Context on each call, so the value always
        // reflects what that config holds at call time.
        return SdkConfigs.loadInstance(context).getChannelId();
    }

    @Override
    public boolean changeLanguageOnAppCreate(Context context) {
        return SdkConfigs.loadInstance(context).getChangeLanguageOnAppCreate();
    }

    @Override
    public boolean supportMultiLanguage(Context context) {
        return SdkUtils.supportMultiLanguage(context);
    }

    @Override
    public int getDefaultLanguage(Context context) {
        return SdkConfigs.loadInstance(context).getDefaultLanguage();
    }

    @Override
    public void changeLanguage(Activity activity, int language) {
        // The base class handles the change first, then EwSDK gets the same language code so its
        // own UI text matches.
        super.changeLanguage(activity, language);
        EwSDK.setLanguage(activity, language);
    }

    @Override
    public void doInit(Activity activity, ChannelInitConfig config, final ChannelInitListener listener) {
        // The base class receives the original listener first; the EwSDK outcome is reported later
        // through callbackInitSuccess or callbackInitFailed.
        super.doInit(activity, config, listener);

        // 更新语言
        EwSDK.setLanguage(activity, ChannelUtils.getLanguage(activity));

        // 初始化
        InitConfig initConfig = new InitConfig();
        initConfig.setAppId(config.getAppId());
        // The channel config's app key becomes EwSDK's sign key; the other fields keep the same
        // meaning under matching names.
        initConfig.setSignKey(config.getAppKey());
        initConfig.setPacketId(config.getPacketId());
        initConfig.setDebug(config.isDebug());
        initConfig.setBizCenter(config.getBizCenter());
        initConfig.setCpAreaId(config.getCpAreaId());
        initConfig.setGameAreaId(config.getGameAreaId());

        EwSDK.init(activity, initConfig, new InitListener() {
            @Override
            public void onSuccess(InitResult result) {
                ChannelInitResult channelInitResult = new ChannelInitResult();
                // A null InitResult is still reported as success, just with an empty
                // ChannelInitResult that has no Firebase token or H5 URL set.
                if (result != null) {
                    channelInitResult.setFirebaseToken(result.getFirebaseToken());
                    channelInitResult.setH5Url(result.getH5Url());
                }
                callbackInitSuccess(listener, channelInitResult);
            }

            @Override
            public void onFailed(String msg) {
                callbackInitFailed(listener, msg);
            }
        });
    }

    @Override
    public void doLogin(Activity activity, final ChannelLoginListener listener) {
        super.doLogin(activity, listener);

        // EwSDK reports five outcomes; success and switch-account-success both convert the
        // UserInfo through createChannelUserInfo, while onSwitchAccount only signals the switch
        // and carries no user or listener.
        EwSDK.login(activity, new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                ChannelUserInfo channelUserInfo = createChannelUserInfo(userInfo);
                callbackLoginSuccess(listener, channelUserInfo);
            }

            @Override
            public void onCancel() {
                callbackLoginCanceled(listener);
            }

            @Override
            public void onFailed(String msg) {
                callbackLoginFailed(listener, msg);
            }

            @Override
            public void onSwitchAccount() {
                callbackSwitchAccount();
            }

            @Override
            public void onSwitchAccountSuccess(UserInfo userInfo) {
                ChannelUserInfo channelUserInfo = createChannelUserInfo(userInfo);
                // The new account after a switch goes to the same login listener that received the
                // first login.
                callbackSwitchAccountSuccess(listener, channelUserInfo);
            }
        });
    }

    private ChannelUserInfo createChannelUserInfo(UserInfo userInfo) {
        // Arguments follow the ChannelUserInfo constructor order; the username fills both the
        // second and third slots, and the remaining bound-account flags are copied one to one.
        ChannelUserInfo channelUserInfo = new ChannelUserInfo(
                userInfo.getOpenId(),
                userInfo.getUsername(),
                userInfo.getUsername(),
                userInfo.getToken(),
                userInfo.getExtra(),
                userInfo.getAge(),
                userInfo.getTimestamp(),
                userInfo.isFirstOpen(),
                userInfo.isNewUser(),
                userInfo.isBoundGoogle(),
                userInfo.isBoundFacebook(),
                userInfo.isBoundTwitter(),
                userInfo.isBoundLine(),
                userInfo.isBoundApple(),
                userInfo.isBoundNaver(),
                userInfo.isBoundOneStore(),
                userInfo.isBoundPlatAccount()
        );
        return channelUserInfo;
    }

    @Override
    protected void queryProductList(Activity activity, List<String> xSDKProductIds, final ProductQueringListener xSDKProductQueringListener) {
        // Asks EwSDK for the store details of the given product ids and converts each result into
        // a ProductInfo for the caller's listener.
        EwSDK.doQueryProductList(activity, xSDKProductIds, new SimpleCallback<List<EwSkuDetails>>() {
            @Override
            public void callback(List<EwSkuDetails> skuDetails) {
                // A null or empty result reaches the listener as null, not as an empty list, so
                // listeners must handle null.
                if (skuDetails == null || skuDetails.isEmpty()) {
                    callbackQueryProductListFinished(xSDKProductQueringListener, null);
                } else {
                    List<ProductInfo> productInfos = new ArrayList<ProductInfo>();
                    for (EwSkuDetails skuDetail : skuDetails) {
                        ProductInfo product = new ProductInfo();
                        // The store price comes in micros and is scaled to units, e.g. 4990000
                        // micros times 0.000001 gives 4.99; the same string serves as both the
                        // price and the local price.
                        String price = NumberUtil.multiply(String.valueOf(skuDetail.getPriceAmountMicros()), "0.000001", 2).toString();
                        product.setProductId(skuDetail.getSku());
                        product.setPrice(price);
                        // Currency and local currency both come from the store currency code,
                        // since only one price is available per SKU.
                        product.setCurrency(skuDetail.getPriceCurrencyCode());
                        product.setDisplayPrice(skuDetail.getDisplayPrice());
                        product.setLocalPrice(price);
                        product.setLocalCurrency(skuDetail.getPriceCurrencyCode());
                        product.setPriceAmountMicros(skuDetail.getPriceAmountMicros());
                        product.setDescription(skuDetail.getDescription());
                        LogUtils.d(TAG, "queryProductList: product: " + product);
                        productInfos.add(product);
                    }
                    callbackQueryProductListFinished(xSDKProductQueringListener, productInfos);
                }
            }
        });
    }

    /**
     * Passes the order details to EwSDK.preCZ and relays its Integer reply unchanged; config and
     * its GameInfo are dereferenced without a null check.
     */
    @Override
    public void preCZ(Activity activity, ChannelPayConfig config, final com.lorneren.open.SimpleCallback<Integer> preCZListener) {
        PayConfig payConfig = new PayConfig();
        payConfig.setPrice(config.getPrice());
        payConfig.setCurrency(config.getCurrency());
        payConfig.setProductId(config.getProductId());
        payConfig.setProductName(config.getProductName());
        payConfig.setServerId(config.getGameInfo().getServerId());
        payConfig.setServerName(config.getGameInfo().getServerName());
        payConfig.setRoleId(config.getGameInfo().getRoleId());
        payConfig.setRoleName(config.getGameInfo().getRoleName());
        payConfig.setLevel(config.getGameInfo().getRoleLevel());
        payConfig.setVipLevel(config.getGameInfo().getVipLevel());
        payConfig.setCombatValue(config.getGameInfo().getCombatValue());
        // Unlike doPay, this mapping also carries the combat value and the role properties.
        payConfig.setProperties(config.getGameInfo().getProperties());
        payConfig.setOrder(config.getOrder());
        payConfig.setExtra(config.getExtra());
        payConfig.setMark(config.getMark());

        EwSDK.preCZ(activity, payConfig, new SimpleCallback<Integer>() {
            @Override
            public void callback(Integer data) {
                // A null preCZListener is allowed; the EwSDK reply is then dropped.
                if (preCZListener != null) {
                    preCZListener.callback(data);
                }
            }
        });
    }

    @Override
    public void doPay(Activity activity, final ChannelPayConfig config, final ChannelPayListener listener) {
        // Builds the same PayConfig as preCZ minus combat value and properties, starts payment,
        // and maps success, cancel and failure onto the base class pay callbacks.
        super.doPay(activity, config, listener);

        PayConfig payConfig = new PayConfig();
        payConfig.setPrice(config.getPrice());
        payConfig.setCurrency(config.getCurrency());
        payConfig.setProductId(config.getProductId());
        payConfig.setProductName(config.getProductName());
        payConfig.setServerId(config.getGameInfo().getServerId());
        payConfig.setServerName(config.getGameInfo().getServerName());
        payConfig.setRoleId(config.getGameInfo().getRoleId());
        payConfig.setRoleName(config.getGameInfo().getRoleName());
        payConfig.setLevel(config.getGameInfo().getRoleLevel());
        payConfig.setVipLevel(config.getGameInfo().getVipLevel());
        payConfig.setOrder(config.getOrder());
        payConfig.setExtra(config.getExtra());
        payConfig.setMark(config.getMark());

        EwSDK.pay(activity, payConfig, new PayListener() {
            @Override
            public void onSuccess(PayResult payResult) {
                ChannelPayResult channelPayResult = new ChannelPayResult();
                // Price, currency, product id and mark are taken from the request config captured
                // by this listener, while the order comes from PayResult's CP order, so the
                // reported result echoes what was asked for plus the SDK's order reference.
                channelPayResult.setPrice(config.getPrice());
                channelPayResult.setCurrency(config.getCurrency());
                channelPayResult.setProductId(config.getProductId());
                channelPayResult.setMark(config.getMark());
                channelPayResult.setOrder(payResult.getCpOrder());
                callbackPaySuccess(listener, channelPayResult);
            }

            @Override
            public void onCancel() {
                callbackPayCanceled(listener);
            }

            @Override
            public void onFail(String msg) {
                callbackPayFailed(listener, msg);
            }
        });
    }

    @Override
    public void doCollectInfo(Activity activity, CollectInfo collectInfo) {
        super.doCollectInfo(activity, collectInfo);
        // Rebuilds the event for EwSDK: event type and extra are copied directly and the GameInfo
        // is copied field by field into an EwGameInfo, then sent with collectData.
        com.ew.intl.open.CollectInfo info = new com.ew.intl.open.CollectInfo();
        info.setEventType(collectInfo.getEventType());
        EwGameInfo gameInfo = new EwGameInfo();
        gameInfo.setServerId(collectInfo.getGameInfo().getServerId());
        gameInfo.setServerName(collectInfo.getGameInfo().getServerName());
        gameInfo.setRoleId(collectInfo.getGameInfo().getRoleId());
        gameInfo.setRoleName(collectInfo.getGameInfo().getRoleName());
        gameInfo.setRoleLevel(collectInfo.getGameInfo().getRoleLevel());
        gameInfo.setVipLevel(collectInfo.getGameInfo().getVipLevel());
        gameInfo.setProperties(collectInfo.getGameInfo().getProperties());
        gameInfo.setCombatValue(collectInfo.getGameInfo().getCombatValue());
        gameInfo.setGameVersion(collectInfo.getGameInfo().getGameVersion());
        info.setGameInfo(gameInfo);
        info.setExtra(collectInfo.getExtra());
        EwSDK.collectData(activity, info);
    }

    @Override
    public void doEnterUserCenter(Activity activity, GameInfo gameInfo) {
        super.doEnterUserCenter(activity, gameInfo);
        // createEwGameInfo returns null for a null GameInfo, so EwSDK.go2UserCenter may receive
        // null here.
        EwGameInfo info = createEwGameInfo(gameInfo);
        EwSDK.go2UserCenter(activity, info);
    }

    @Override
    public void openCommunity(Activity activity, CommunityInfo info) {
        super.openCommunity(activity, info);
        // Without an info object there is no platform to choose, so nothing opens.
        if (info == null) {
            return;
        }
        // Platform codes 2, 3, 4, 6 and 7 pick a specific EwSDK entry point; every other code,
        // including 1 and 5, falls to openFacebook.
        switch (info.getPlatform()) {
            case 2:
                EwSDK.openTwitter(activity);
                break;
            case 3:
                EwSDK.openNaver(activity);
                break;
            case 4:
                EwSDK.openLINE(activity);
                break;
            case 6:
                EwSDK.launchCafe(activity);
                break;
            case 7:
                // For code 7 the extend map's func value picks the screen: missing, empty or
                // startHome opens the home, and startSorry, startBoard and startFeed open their
                // views; any other func value opens nothing.
                String func = (String) info.getExtendMap().get("func");
                if (TextUtils.isEmpty(func) || TextUtils.equals(func, "startHome")) {
                    EwSDK.launchNaverGame(activity);
                } else if (TextUtils.equals(func, "startSorry")) {
                    EwSDK.naverGameStartSorry(activity);
                } else if (TextUtils.equals(func, "startBoard")) {
                    // A missing or unparsable boardId becomes 0 through the default passed to
                    // stringToInt.
                    int boardId = NumberUtil.stringToInt((String) info.getExtendMap().get("boardId"), 0);
                    EwSDK.naverGameStartBoard(activity, boardId);
                } else if (TextUtils.equals(func, "startFeed")) {
                    long feedId = NumberUtil.stringToLong((String) info.getExtendMap().get("feedId"), 0L);
                    // Boolean.parseBoolean yields true only for the text true in any letter case;
                    // null or any other text gives false.
                    boolean isTempFeedId = Boolean.parseBoolean((String) info.getExtendMap().get("isTempFeedId"));
                    EwSDK.naverGameStartFeed(activity, feedId, isTempFeedId);
                }
                break;
            default:
                EwSDK.openFacebook(activity);
                break;
        }
    }

    @Override
    public void openOfficial(Activity activity, GameInfo gameInfo) {
        super.openOfficial(activity, gameInfo);
        // The GameInfo is converted through createEwGameInfo, so a null GameInfo reaches
        // EwSDK.openOfficial as null.
        EwSDK.openOfficial(activity, createEwGameInfo(gameInfo));
    }

    @Override
    public void launchCafe(Context context) {
        // Forwards straight to EwSDK with no base-class call, unlike most other overrides.
        EwSDK.launchCafe(context);
    }

    @Override
    public void doGetCustomService(Activity activity, GameInfo gameInfo) {
        super.doGetCustomService(activity, gameInfo);
        EwSDK.openCustomService(activity, createEwGameInfo(gameInfo));
    }

    /**
     * Shared converter used by the user center, official site and customer service entry points;
     * it copies the same nine fields that doCollectInfo copies inline.
     */
    private EwGameInfo createEwGameInfo(GameInfo gameInfo) {
        // Returning null instead of an empty EwGameInfo lets EwSDK tell apart "no role info" from
        // a role with blank fields.
        if (gameInfo == null) {
            return null;
        }
        EwGameInfo info = new EwGameInfo();
        info.setServerId(gameInfo.getServerId());
        info.setServerName(gameInfo.getServerName());
        info.setRoleId(gameInfo.getRoleId());
        info.setRoleName(gameInfo.getRoleName());
        info.setRoleLevel(gameInfo.getRoleLevel());
        info.setVipLevel(gameInfo.getVipLevel());
        info.setProperties(gameInfo.getProperties());
        info.setCombatValue(gameInfo.getCombatValue());
        info.setGameVersion(gameInfo.getGameVersion());
        return info;
    }

    @Override
    protected void gotoReviewInner(Activity activity, final ReviewListener reviewListener) {
        // EwSDK's three review buttons map one to one onto the base class's review, next-time and
        // refuse callbacks.
        EwSDK.gotoReview(activity, new EwReviewListener() {
            @Override
            public void onClickReview() {
                callbackReview(reviewListener);
            }

            @Override
            public void onClickNextTime() {
                callbackReviewNextTime(reviewListener);
            }

            @Override
            public void onClickRefused() {
                callbackReviewRefuse(reviewListener);
            }
        });
    }

    @Override
    public void doSwitchAccount(Activity activity) {
        super.doSwitchAccount(activity);
        // The switch runs only when the config enables it; otherwise the request is silently
        // ignored after the base class has seen it.
        if (!hasSwitchAccount(activity)) {
            return;
        }
        EwSDK.switchAccount(activity);
    }

    @Override
    public boolean hasSwitchAccount(Context context) {
        // The base implementation is called but its return value is discarded; the answer comes
        // only from the SdkConfigs switch-account flag.
        super.hasSwitchAccount(context);
        return SdkConfigs.loadInstance(context).getEnableSwitchAccount();
    }

    @Override
    public void getCurrentUserBindInfo(Activity activity, SuperCallback<UserBindInfo> callback) {
        // The bind info is read synchronously from EwSDK, so the callback fires before this method
        // returns.
        BindInfo info = EwSDK.getUserBindInfo();
        if (info == null) {
            // No bind info, e.g. when EwSDK has no current user, is reported as a failure with an
            // empty message.
            callbackFail(callback, "");
        } else {
            UserBindInfo userBindInfo = new UserBindInfo();
            userBindInfo.setBoundFacebook(info.isBoundFacebook());
            userBindInfo.setBoundGoogle(info.isBoundGoogle());
            userBindInfo.setBoundTwitter(info.isBoundTwitter());
            userBindInfo.setBoundLINE(info.isBoundLINE());
            userBindInfo.setBoundNaver(info.isBoundNaver());
            userBindInfo.setBoundApple(info.isBoundApple());
            userBindInfo.setBoundOneStore(info.isBoundOneStore());
            userBindInfo.setBoundPlatAccount(info.isBoundPlatAccount());
            // The HuaWei flag is copied here, though ChannelUserInfo built at login has no such
            // flag.
            userBindInfo.setBoundHuaWei(info.isBoundHuaWei());
            callbackSuccess(callback, userBindInfo);
        }
    }

    @Override
    public void doShare(Activity activity, ShareConfig shareConfig, final ChannelShareListener listener) {
        super.doShare(activity, shareConfig, listener);
        // A missing config counts as a cancel rather than a failure, so listeners see the same
        // outcome as an unsupported platform.
        if (shareConfig == null) {
            callbackShareCanceled(listener);
            return;
        }

        int platform = shareConfig.getPlatform();
        // Only platforms 1 and 2 reach EwSDK.share; any other code ends at once as canceled.
        switch (platform) {
            case 1:
            case 2:
                share(activity, shareConfig, listener);
                break;
            default:
                callbackShareCanceled(listener);
                break;
        }
    }

    private void share(Activity activity, ShareConfig shareConfig, final ChannelShareListener listener) {
        // Platform and share type are passed through as given; EwSDK's success, cancel and fail
        // events go to the matching share callbacks.
        EwSDK.share(activity, shareConfig.getPlatform(), shareConfig.getType(), new ShareListener() {
            @Override
            public void onSuccess() {
                callbackShareSuccess(listener);
            }

            @Override
            public void onCancel() {
                callbackShareCanceled(listener);
            }

            @Override
            public void onFail(String msg) {
                callbackShareFailed(listener, msg);
            }
        });
    }

    @Override
    public void bindTwitter(Activity activity, final Callback<Void> callback) {
        super.bindTwitter(activity, callback);
    }

    @Override
    public void doExit(Activity activity, final ChannelExitListener callback) {
        super.doExit(activity, callback);
        // EwSDK decides whether and when to exit; the game's exit callback fires only once EwSDK
        // calls onExit.
        EwSDK.exit(activity, new ExitListener() {
            @Override
            public void onExit() {
                callbackExitGame(callback);
            }
        });
    }

    @Override
    public void translate(final Activity activity, TranslationConfig translationConfig, final com.lorneren.open.SimpleCallback<TranslationResult> translationCallback) {
        // Only the text and target language are copied to the EwSDK request.
        com.ew.intl.open.TranslationConfig config = new com.ew.intl.open.TranslationConfig();
        config.setText(translationConfig.getText());
        config.setToLanguage(translationConfig.getToLanguage());
        EwSDK.translate(activity, config, new SimpleCallback<com.ew.intl.open.TranslationResult>() {
            @Override
            public void callback(com.ew.intl.open.TranslationResult data) {
                // With no caller callback the result is dropped without being built.
                if (translationCallback != null) {
                    TranslationResult translationResult = new TranslationResult();
                    // If EwSDK returns null, the result carries empty text and EwSDK's current
                    // language, e.g. a failed request still reports the language the SDK is using.
                    translationResult.setText(data == null ? "" : data.getText());
                    translationResult.setToLanguage(data == null ?
                            EwSDK.getCurrentLanguage(activity) : data.getToLanguage());
                    translationCallback.callback(translationResult);
                }
            }
        });
    }

    @Override
    public boolean enableSuperShare() {
        // Always false, so this channel reports the super-share feature as off.
        return false;
    }

    @Override
    protected void loadAdVideoInner(Activity activity, String type) {}

    @Override
    protected void playAdVideoInner(Activity activity, String type, final PlayAdVideoListener listener) {}

    @Override
    public void onCreate(Activity activity) {
        // Each lifecycle override calls the base class first and then EwSDK, so base-class
        // handling always runs before the SDK sees the event.
        super.onCreate(activity);
        EwSDK.onCreate(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        EwSDK.onNewIntent(activity, intent);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        EwSDK.onResume(activity);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        EwSDK.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        EwSDK.onRestart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        EwSDK.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        EwSDK.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        EwSDK.onDestroy(activity);
    }

    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
        EwSDK.onBackPressed(activity);
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Unlike the lifecycle hooks this skips the base class, and EwSDK's boolean tells the
        // caller whether the result was consumed.
        return EwSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded straight to EwSDK without a base-class call.
        EwSDK.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void setQuestionnaireCallback(com.lorneren.open.SimpleCallback<String> callback) {
        // The callback is invoked at once with null, so a questionnaire result is never delivered
        // through it.
        if (callback != null) {
            callback.callback(null);
        }
    }

    @Override
    public void getPreRegistrationReward(Activity activity, ChannelPayConfig config, final SuperCallback<Void> callback) {
        // This request carries only price, currency, product, server, role, order, extra and mark;
        // level, VIP level, combat value and properties are not set.
        PayConfig payConfig = new PayConfig();
        payConfig.setPrice(config.getPrice());
        payConfig.setCurrency(config.getCurrency());
        payConfig.setProductId(config.getProductId());
        payConfig.setProductName(config.getProductName());
        payConfig.setServerId(config.getGameInfo().getServerId());
        payConfig.setServerName(config.getGameInfo().getServerName());
        payConfig.setRoleId(config.getGameInfo().getRoleId());
        payConfig.setRoleName(config.getGameInfo().getRoleName());
        payConfig.setOrder(config.getOrder());
        payConfig.setExtra(config.getExtra());
        payConfig.setMark(config.getMark());
        EwSDK.requestPreRegistration(activity, payConfig, new com.ew.intl.open.Callback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                if (callback != null) {
                    // Success passes EwSDK's Void value through; a null callback means both
                    // outcomes are ignored.
                    callback.onSuccess(unused);
                }
            }

            @Override
            public void onError(ExError exError) {
                if (callback != null) {
                    // Only the message text of ExError reaches the caller's onFail.
                    callback.onFail(exError.getMsg());
                }
            }
        });
    }

    @Override
    public void logAFEvent(String eventName, Bundle bundle) {
        // The four event loggers forward name and Bundle unchanged to the EwSDK method of the same
        // name.
        EwSDK.logAFEvent(eventName, bundle);
    }

    @Override
    public void logFacebookEvent(String eventName, Bundle bundle) {
        EwSDK.logFacebookEvent(eventName, bundle);
    }

    @Override
    public void logFirebaseEvent(String eventName, Bundle bundle) {
        EwSDK.logFirebaseEvent(eventName, bundle);
    }

    @Override
    public void logEvent(String eventName, Bundle bundle) {
        EwSDK.logEvent(eventName, bundle);
    }

    @Override
    public void checkUnhandledOrders(Activity activity, boolean needGoodsDelivery, final com.lorneren.open.SimpleCallback<ResultInfo<Void>> callback) {
        // needGoodsDelivery is passed through as given, and the EwSDK Result is copied into a
        // ResultInfo field by field.
        EwSDK.checkUnhandledOrders(activity, needGoodsDelivery, new SimpleCallback<Result<Void>>() {
            @Override
            public void callback(Result<Void> result) {
                // The five Result fields map in order onto the ResultInfo constructor, so the
                // caller sees the same result, code, success flag, title and message.
                callbackResult(callback, new ResultInfo<>(
                        result.getResult(),
                        result.getCode(),
                        result.isSuccess(),
                        result.getTitle(),
                        result.getMsg()
                ));
            }
        });
    }

    @Override
    public String getPrivacyUrl() {
        // These URL getters and show calls delegate to EwSDK without an Activity, so they rely on
        // state EwSDK kept from earlier calls.
        return EwSDK.getPrivacyUrl();
    }

    @Override
    public String getUserAgreementUrl() {
        return EwSDK.getUserAgreementUrl();
    }

    @Override
    public void showPrivacy() {
        EwSDK.showPrivacy();
    }

    @Override
    public void showUserAgreement() {
        EwSDK.showUserAgreement();
    }
}
