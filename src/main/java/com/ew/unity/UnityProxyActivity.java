/*
 * Hosts the Unity player and relays each Android lifecycle callback, result callback and
 * EwUnityBridge call to the EwUnitySupport singleton, passing itself wherever that call takes an
 * activity. Lifecycle hooks run the Unity superclass first and then notify the support object, so
 * the support object sees a state the superclass has already handled; saving instance state is the
 * one exception. The no-argument init takes its configuration from manifest meta-data through
 * overridable protected getters, so a subclass can change where those identifiers come from. The
 * class itself adds no fields beyond a constant tag.
 */
package com.ew.unity;

import android.content.Intent;
import android.os.Bundle;

import com.ew.unity.open.EwUnityBridge;
import com.ew.unity.open.EwUnitySupport;
import com.ew.unity.utils.ManifestInfo;
import com.unity3d.player.UnityPlayerActivity;

public abstract class UnityProxyActivity extends UnityPlayerActivity implements EwUnityBridge {
    private static final String TAG = "Super_UnityProxyAct";

    @Override
    protected void onCreate(Bundle bundle) {
        // The superclass must finish its own creation before initEvents runs, so the support hook
        // is only reached once the Unity activity is set up.
        super.onCreate(bundle);
        initData(bundle);
        initEvents(bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The support object gets outState before the superclass saves it, so anything it writes
        // into the bundle is included in the saved state.
        EwUnitySupport.getInstance().onSaveInstanceState(this, outState);
        super.onSaveInstanceState(outState);
    }

    private void initData(Bundle bundle) {

    }

    private void initEvents(Bundle bundle) {
        // Forwards the bundle the activity received, which is null on a fresh start and non-null
        // when the system recreates the activity after saving its state.
        EwUnitySupport.getInstance().onCreate(this, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called after super.onResume(), as are the pause, stop, start and restart hooks, so the
        // superclass always handles the transition before the support object is told.
        EwUnitySupport.getInstance().onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EwUnitySupport.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EwUnitySupport.getInstance().onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EwUnitySupport.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EwUnitySupport.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EwUnitySupport.getInstance().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes pass through unchanged, so matching a result to the request
        // that produced it is left to the support object.
        EwUnitySupport.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission and grant arrays are forwarded as received and line up index by index,
        // one grant result per requested permission.
        EwUnitySupport.getInstance().onRequestPermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity's getIntent() is not replaced here, so the new intent is handed over
        // explicitly as an argument.
        EwUnitySupport.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        EwUnitySupport.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EwUnitySupport.getInstance().onBackPressed(this);
    }

    //////////////////////////////////////////////
    ///////////   EWSDK BRIDGE   ////////////////
    /////////////////////////////////////////////

    @Override
    public void setUnityGameObjectName(String gameObjectName) {
        EwUnitySupport.getInstance().setUnityGameObjectName(gameObjectName);
    }

    @Override
    public void init() {
        // Reads the three identifiers from manifest meta-data and the mode from getEwSdkMode each
        // time init is called, so overriding any of those getters in a subclass changes what is
        // sent here.
        EwUnitySupport.getInstance().init(this, getEwAppId(), getEwSignKey(), getEwPacketId(), getEwSdkMode());
    }

    @Override
    public void init(String roleInfo) {
        // This overload passes a caller-supplied string instead and never consults the manifest
        // getters below.
        EwUnitySupport.getInstance().init(this, roleInfo);
    }

    @Override
    public void login() {
        EwUnitySupport.getInstance().login(this);
    }

    @Override
    public void pay(String roleInfoJson) {
        EwUnitySupport.getInstance().pay(this, roleInfoJson);
    }

    @Override
    public void reportGameInfo(String roleInfoJson) {
        EwUnitySupport.getInstance().reportGameInfo(this, roleInfoJson);
    }

    @Override
    public boolean isUserCenterSupported() {
        // Boolean queries return the singleton's answer directly; nothing is cached in this
        // activity.
        return EwUnitySupport.getInstance().isUserCenterSupported(this);
    }

    @Override
    public void enterUserCenter(String roleInfoJson) {
        EwUnitySupport.getInstance().enterUserCenter(this, roleInfoJson);
    }

    @Override
    public boolean isSwitchAccountSupported() {
        return EwUnitySupport.getInstance().isSwitchAccountSupported(this);
    }

    @Override
    public void logout() {
        EwUnitySupport.getInstance().logout(this);
    }

    @Override
    public void exit() {
        EwUnitySupport.getInstance().exit(this);
    }

    @Override
    public void releaseSDK() {
        EwUnitySupport.getInstance().releaseSDK(this);
    }

    @Override
    public int getSDKVersionCode() {
        // Unlike the channel and identifier getters, the version code is fetched without passing
        // this activity.
        return EwUnitySupport.getInstance().getSDKVersionCode();
    }

    @Override
    public String getChannelId() {
        return EwUnitySupport.getInstance().getChannelId(this);
    }

    @Override
    public String getOAID() {
        return EwUnitySupport.getInstance().getOAID(this);
    }

    @Override
    public String getAdId() {
        return EwUnitySupport.getInstance().getAdId(this);
    }

    @Override
    public String getAppId() {
        return EwUnitySupport.getInstance().getAppId(this);

    }

    @Override
    public String getSdkUniqueId() {
        return EwUnitySupport.getInstance().getSdkUniqueId();

    }

    @Override
    public String getAreaId() {
        return EwUnitySupport.getInstance().getAreaId();
    }

    @Override
    public String getPrivacyUrl() {
        return EwUnitySupport.getInstance().getPrivacyUrl();
    }

    @Override
    public String getUserAgreementUrl() {
        return EwUnitySupport.getInstance().getUserAgreementUrl();
    }

    @Override
    public void showPrivacy() {
        EwUnitySupport.getInstance().showPrivacy();
    }

    @Override
    public void showUserAgreement() {
        EwUnitySupport.getInstance().showUserAgreement();
    }

    @Override
    public void enterStoreReview() {
        EwUnitySupport.getInstance().enterStoreReview(this);
    }

    @Override
    public void enterCustomerServices(String roleInfoJson) {
        EwUnitySupport.getInstance().enterCustomerServices(this, roleInfoJson);
    }

    @Override
    public void enterCommunity(String roleInfoJson) {
        EwUnitySupport.getInstance().enterCommunity(this, roleInfoJson);
    }

    @Override
    public void share(String roleInfoJson) {
        EwUnitySupport.getInstance().share(this, roleInfoJson);
    }

    @Override
    public void getBindInfo() {
        EwUnitySupport.getInstance().getBindInfo(this);
    }

    @Override
    public boolean changeLanguage(int language) {
        // The integer language code and the boolean result both pass through unchanged; this class
        // does not interpret either.
        return EwUnitySupport.getInstance().changeLanguage(this, language);
    }

    @Override
    public void openUrl(String openUrl, boolean isNeedLogin) {
        // Both the URL and the login flag are forwarded as given, with no validation in this
        // class.
        EwUnitySupport.getInstance().openUrl(this, openUrl, isNeedLogin);
    }

    @Override
    public void requestPreRegistrationReward(String param, boolean flag) {
        EwUnitySupport.getInstance().requestPreRegistrationReward(this, param, flag);
    }

    @Override
    public void checkUnhandledOrders(boolean flag) {
        EwUnitySupport.getInstance().checkUnhandledOrders(this, flag);
    }

    @Override
    public void getProductList(String productList) {
        EwUnitySupport.getInstance().getProductList(this, productList);
    }

    @Override
    public void logAppsFlyerEvent(String eventName, String params) {
        // The event-logging calls pass only the event name and parameter string and, unlike most
        // bridge calls, no activity reference.
        EwUnitySupport.getInstance().logAppsFlyerEvent(eventName, params);
    }

    @Override
    public void logFacebookEvent(String eventName, String params) {
        EwUnitySupport.getInstance().logFacebookEvent(eventName, params);
    }

    @Override
    public void logFireBaseEvent(String eventName, String params) {
        EwUnitySupport.getInstance().logFireBaseEvent(eventName, params);
    }

    @Override
    public void logEvent(String eventName, String params) {
        EwUnitySupport.getInstance().logEvent(eventName, params);
    }

    @Override
    public void loadAdVideo(String eventName) {
        // Loading a video ad passes this activity, while showAd below passes only the event name.
        EwUnitySupport.getInstance().loadAdVideo(this, eventName);
    }

    @Override
    public void showAd(String eventName) {
        EwUnitySupport.getInstance().showAd(eventName);
    }

    protected String getEwAppId() {
        // Reads the EW_UNITY_APP_ID meta-data entry; it is protected so a subclass can supply the
        // value some other way.
        return ManifestInfo.getMetaString(this, "EW_UNITY_APP_ID");
    }

    protected String getEwSignKey() {
        // Same lookup pattern as getEwAppId, for the EW_UNITY_SIGN_KEY entry.
        return ManifestInfo.getMetaString(this, "EW_UNITY_SIGN_KEY");
    }

    protected String getEwPacketId() {
        // Same lookup pattern as getEwAppId, for the EW_UNITY_PACKET_ID entry.
        return ManifestInfo.getMetaString(this, "EW_UNITY_PACKET_ID");
    }

    protected int getEwSdkMode() {
        // Returns the fixed value 1 that the no-argument init passes as the mode; a subclass
        // overrides this to send another mode.
        return 1;
    }
}
