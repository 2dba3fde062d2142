/*
 * Static entry points for the game: each method fetches the SdkCore singleton, forwards its
 * arguments unchanged and returns whatever SdkCore returns. The class holds no state and has a
 * private constructor, so it is never instantiated. Most results arrive later through the listener
 * or callback passed in, not as return values. The lifecycle group at the end mirrors the Activity
 * callbacks of the same names.
 */
package com.ew.intl.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.context.SdkCore;
import com.ew.intl.context.SdkUtils;

import java.util.List;

/**
 * Public static facade of the EW SDK. Each method hands on to SdkCore.
 */
public class EwSDK {

    private EwSDK() {
    }

    /**
     * language is an int code passed to SdkCore unchanged; this facade does no range check.
     */
    public static void setLanguage(Activity activity, int language) {
        SdkCore.getInstance().setLanguage(activity, language);
    }

    /**
     * The language the SDK currently uses.
     */
    public static int getCurrentLanguage(Activity activity) {
        // Reads through SdkUtils, not SdkCore, unlike every other method here.
        return SdkUtils.getLanguage(activity);
    }

    public static void init(Activity activity, InitConfig initConfig, InitListener initListener) {
        // The outcome arrives through initListener, not as a return value: an InitResult on
        // success or a message on failure.
        SdkCore.getInstance().init(activity, initConfig, initListener);
    }

    public static void login(Activity activity, LoginListener loginListener) {
        // LoginListener has separate callbacks for success, cancel, failure and account switching,
        // so all of them need handling.
        SdkCore.getInstance().login(activity, loginListener);
    }

    public static void switchAccount(Activity activity) {
        SdkCore.getInstance().switchAccount(activity);
    }

    public static BindInfo getUserBindInfo() {
        // Synchronous, unlike most calls here: the bind info is returned directly.
        return SdkCore.getInstance().getUserBindInfo();
    }

    public static void doQueryProductList(Activity activity, List<String> productIds, SimpleCallback<List<EwSkuDetails>> callback) {
        // The callback receives a list of EwSkuDetails, each with both a plain price and a display
        // price.
        SdkCore.getInstance().doQueryProductList(activity, productIds, callback);
    }

    public static void preCZ(Activity activity, PayConfig payConfig, SimpleCallback<Integer> callback) {
        // The callback receives an Integer whose meaning is defined by SdkCore.
        SdkCore.getInstance().preCZ(activity, payConfig, callback);
    }

    public static void pay(Activity activity, PayConfig payConfig, PayListener payListener) {
        // The outcome comes through payListener; payConfig is Parcelable, so it can travel in an
        // Intent to a pay screen.
        SdkCore.getInstance().pay(activity, payConfig, payListener);
    }

    public static void requestPreRegistration(Activity activity, PayConfig payConfig, Callback<Void> callback) {
        // Takes the same PayConfig as pay; success carries no value.
        SdkCore.getInstance().requestPreRegistration(activity, payConfig, callback);
    }

    public static void checkUnhandledOrders(Activity activity, boolean showLoading, SimpleCallback<Result<Void>> callback) {
        // showLoading is passed through as given; the callback receives a Result with no payload.
        SdkCore.getInstance().checkUnhandledOrders(activity, showLoading, callback);
    }

    public static void collectData(Activity activity, CollectInfo collectInfo) {
        SdkCore.getInstance().collectData(activity, collectInfo);
    }

    public static void go2UserCenter(Activity activity, EwGameInfo gameInfo) {
        SdkCore.getInstance().go2UserCenter(activity, gameInfo);
    }

    public static void openTwitter(Activity activity) {
        SdkCore.getInstance().openTwitter(activity);
    }

    public static void openNaver(Activity activity) {
        SdkCore.getInstance().openNaver(activity);
    }

    public static void openLINE(Activity activity) {
        SdkCore.getInstance().openLINE(activity);
    }

    public static void openFacebook(Activity activity) {
        SdkCore.getInstance().openFacebook(activity);
    }

    public static void launchCafe(Context context) {
        SdkCore.getInstance().launchCafe(context);
    }

    public static void launchNaverGame(Activity activity) {
        SdkCore.getInstance().launchNaverGame(activity);
    }

    public static void naverGameStartSorry(Activity activity) {
        // The public name differs from the SdkCore method it calls, startNaverGameSorry.
        SdkCore.getInstance().startNaverGameSorry(activity);
    }

    public static void naverGameStartBoard(Activity activity, int boardId) {
        SdkCore.getInstance().naverGameStartBoard(activity, boardId);
    }

    public static void naverGameStartFeed(Activity activity, long feedId, boolean isTempFeedId) {
        // isTempFeedId tells whether feedId is a temporary or a permanent id, as
        // INaverGameClient.startFeed describes.
        SdkCore.getInstance().naverGameStartFeed(activity, feedId, isTempFeedId);
    }

    public static void openOfficial(Activity activity, EwGameInfo gameInfo) {
        SdkCore.getInstance().openOfficial(activity, gameInfo);
    }

    public static void openCustomService(Activity activity, EwGameInfo gameInfo) {
        SdkCore.getInstance().openCustomService(activity, gameInfo);
    }

    public static void gotoReview(Activity activity, EwReviewListener reviewListener) {
        // The player's choice comes back through one of EwReviewListener's three callbacks.
        SdkCore.getInstance().gotoReview(activity, reviewListener);
    }

    public static void share(Activity activity, int platform, int type, ShareListener shareListener) {
        // platform and type are int codes that this facade passes on unchecked.
        SdkCore.getInstance().share(activity, platform, type, shareListener);
    }

    public static void exit(Activity activity, ExitListener exitListener) {
        SdkCore.getInstance().exit(activity, exitListener);
    }

    public static void translate(Activity activity, TranslationConfig config, SimpleCallback<TranslationResult> callback) {
        // The translation result arrives asynchronously through the SimpleCallback.
        SdkCore.getInstance().translate(activity, config, callback);
    }

    public static void logAFEvent(String eventName, Bundle params) {
        SdkCore.getInstance().logAFEvent(eventName, params);
    }

    public static void logFacebookEvent(String eventName, Bundle params) {
        SdkCore.getInstance().logFacebookEvent(eventName, params);
    }

    public static void logFirebaseEvent(String eventName, Bundle params) {
        SdkCore.getInstance().logFirebaseEvent(eventName, params);
    }

    public static void logEvent(String eventName, Bundle params) {
        // Unlike the three service-specific loggers above, this one leaves the choice of analytics
        // services to SdkCore.
        SdkCore.getInstance().logEvent(eventName, params);
    }

    public static String getPrivacyUrl() {
        // The getters return only the link text; showPrivacy and showUserAgreement take no
        // Activity, so whatever they display on comes from SdkCore.
        return SdkCore.getInstance().getPrivacyUrl();
    }

    public static String getUserAgreementUrl() {
        return SdkCore.getInstance().getUserAgreementUrl();
    }

    public static void showPrivacy() {
        SdkCore.getInstance().showPrivacy();
    }

    public static void showUserAgreement() {
        SdkCore.getInstance().showUserAgreement();
    }

    /**********************************************************
     *
     * Activity Lifecycle
     *
     ***********************************************************/

    public static void onCreate(Activity activity) {
        // Each hook below forwards the host Activity's callback of the same name; one that is not
        // called hides that event from SdkCore.
        SdkCore.getInstance().onCreate(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        SdkCore.getInstance().onNewIntent(activity, intent);
    }

    public static void onStart(Activity activity) {
        SdkCore.getInstance().onStart(activity);
    }

    public static void onRestart(Activity activity) {
        SdkCore.getInstance().onRestart(activity);
    }

    public static void onResume(Activity activity) {
        SdkCore.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        SdkCore.getInstance().onPause(activity);
    }

    public static void onStop(Activity activity) {
        SdkCore.getInstance().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        SdkCore.getInstance().onDestroy(activity);
    }

    public static void onBackPressed(Activity activity) {
        SdkCore.getInstance().onBackPressed(activity);
    }

    /**
     * True when one of the SDK's components handled the result.
     */
    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The game should handle the result itself only when this returns false.
        return SdkCore.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded whatever the request code is; nothing is returned to say whether the SDK used
        // it.
        SdkCore.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
