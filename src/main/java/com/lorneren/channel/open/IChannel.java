/*
 * Declares what every channel implementation provides: hooks that mirror the Android application
 * and activity lifecycle, queries for channel identity, language and agreement pages, and account,
 * payment, sharing, advertising, community and event-logging operations. Methods that do remote or
 * interactive work return void and report through the listener or callback parameter they receive,
 * so callers must not expect a result on return. Lifecycle hooks take the Activity that raised the
 * event, while queries that need only resources take a Context.
 */
package com.lorneren.channel.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorneren.open.AgreementListener;
import com.lorneren.open.BindConfig;
import com.lorneren.open.BindListener;
import com.lorneren.open.Callback;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.PlayAdVideoListener;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ResultInfo;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ServerInfo;
import com.lorneren.open.ShareConfig;
import com.lorneren.open.SimpleCallback;
import com.lorneren.open.SuperCallback;
import com.lorneren.open.TranslationConfig;
import com.lorneren.open.TranslationResult;
import com.lorneren.open.UserBindInfo;

import java.util.List;

public interface IChannel {

    /**
     * Takes a Context rather than an Activity, so it is the one lifecycle hook that can run before
     * any activity exists.
     */
    void onAppCreate(Context context);

    /**
     * Unlike the other activity hooks this one returns a boolean, so the implementation can hand a
     * result back to the caller that forwarded the activity result.
     */
    boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onCreate(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onBackPressed(Activity activity);

    boolean supportMultiLanguage(Context context);

    /**
     * Languages and channel ids are plain ints here, and changeLanguage takes a language in the
     * same int form.
     */
    int getDefaultLanguage(Context context);

    int getChannelId(Context context);

    String getChannelName();

    void changeLanguage(Activity activity, int lang);

    boolean changeLanguageOnAppCreate(Context context);

    String getUserAgreementUrl();

    String getPrivacyUrl();

    void showUserAgreement();

    void showPrivacy();

    void showFirstEnterGameAgreement(Activity activity, AgreementListener listener);

    void doInit(Activity activity, ChannelInitConfig config, ChannelInitListener listener);

    void doLogin(Activity activity, ChannelLoginListener listener);

    boolean enableSuperShare();

    void doShare(Activity activity, ShareConfig config, ChannelShareListener listener);

    boolean hasSwitchAccount(Context context);

    void doSwitchAccount(Activity activity);

    void translate(Activity activity, TranslationConfig config, SimpleCallback<TranslationResult> callback);

    void doPay(Activity activity, ChannelPayConfig config, ChannelPayListener listener);

    void doQueryProductList(Activity activity, List<String> productIds, final ProductQueringListener listener);

    void getPreRegistrationReward(Activity activity, ChannelPayConfig config, final SuperCallback<Void> callback);

    void getCurrentUserBindInfo(Activity activity, SuperCallback<UserBindInfo> callback);

    void bindTwitter(final Activity activity, Callback<Void> callback);

    void switchZone(Activity activity, String area, SuperCallback<Void> callback);

    String getCurrentZone();

    void setQuestionnaireCallback(SimpleCallback<String> callback);

    /**
     * The caller chooses through showLoadingDialog whether a loading dialog appears, and the
     * outcome arrives wrapped in ResultInfo<Void> through the SimpleCallback.
     */
    void checkUnhandledOrders(Activity activity, boolean showLoadingDialog, SimpleCallback<ResultInfo<Void>> callback);

    void preCZ(Activity activity, ChannelPayConfig config, final SimpleCallback<Integer> callback);

    void gotoReview(Activity activity, ReviewListener listener);

    String getChannelVersion();

    boolean isCpChannel();

    void openCommunity(Activity activity, CommunityInfo communityInfo);

    /**
     * loadAdVideo and playAdVideo each have an overload that also takes an area string; the
     * shorter forms carry no area, and playback results arrive through PlayAdVideoListener.
     */
    void loadAdVideo(Activity activity);

    void loadAdVideo(Activity activity, String area);

    void playAdVideo(Activity activity, PlayAdVideoListener callback);

    void playAdVideo(Activity activity, String area, PlayAdVideoListener callback);

    void doExit(Activity activity, ChannelExitListener listener);

    void doGetServerInfo(Activity activity, SuperCallback<ServerInfo> callback);

    void doEnterUserCenter(Activity activity, GameInfo gameInfo);

    boolean hasUserCenter(Context context);

    void doGetCustomService(Activity activity, GameInfo gameInfo);

    void openOfficial(Activity activity, GameInfo gameInfo);

    void doBind(Activity activity, BindConfig config, BindListener listener);

    void launchCafe(Context context);

    /**
     * All four event-logging entry points share one signature, an event name plus a Bundle of
     * parameters, so a caller can route the same event to any of them.
     */
    void logFacebookEvent(String eventName, Bundle params);

    void logFirebaseEvent(String eventName, Bundle params);

    void logAFEvent(String eventName, Bundle params);

    void logEvent(String eventName, Bundle params);

    void doCollectInfo(Activity activity, CollectInfo info);
}
