/*
 * Declares the operations a game layer can call on a native SDK: setup and release, login, logout
 * and account queries, product lists and payment, ads, analytics events for several services, and
 * opening pages such as user center, store review, community, customer service, privacy and user
 * agreement. Most methods take strings and return nothing, so their results cannot come back as
 * return values. The getters and support checks answer directly.
 */
package com.ew.unity.open;

public interface EwUnityBridge {

    void init();

    /**
     * Overload of init that takes an options string, while the parameterless form takes none.
     */
    void init(String options);

    int getSDKVersionCode();

    /**
     * 上报 gameInfo
     */
    void reportGameInfo(String options);

    /**
     * 释放 sdk
     */
    void releaseSDK();
    
    /**
     * 获取商品列表
     */
    void getProductList(String queryInfo);

    /**
     * 支付
     */
    void pay(String payInfo);

    /**
     * 设置接收消息的unity物体名称
     */
    void setUnityGameObjectName(String gameObjectName);

    void login();

    void getBindInfo();

    void loadAdVideo(String adId);

    void showAd(String adId);

    void logEvent(String eventName,String eventParams);

    String getOAID();

    String getSdkUniqueId();

    String getChannelId();

    String getAreaId();

    String getAppId();

    String getAdId();

    boolean changeLanguage(int languageCode);

    void requestPreRegistrationReward(String data, boolean initialized);

    boolean isSwitchAccountSupported();

    boolean isUserCenterSupported();

    /**
     * Facebook 事件上传
     * @param name 名称
     * @param params 参数
     */
    void logFacebookEvent(String name, String params);

    /**
     * FireBase 事件上传
     * @param eventName 名称
     * @param eventParams 参数
     */
    void logFireBaseEvent(String eventName, String eventParams);

    /**
     * AppsFlyer 事件上传
     * @param eventName 名称
     * @param eventParams 参数
     */
    void logAppsFlyerEvent(String eventName, String eventParams);

    void enterUserCenter(String channel);

    void enterStoreReview();

    void openUrl(String url, boolean isWebView);

    void enterCommunity(String extra);

    void enterCustomerServices(String extra);

    void checkUnhandledOrders(boolean isQuery);

    void share(String sharePageName);

    /**
     * 退出游戏
     */
    void exit();

    void logout();

    void showUserAgreement();

    void showPrivacy();

    String getUserAgreementUrl();

    String getPrivacyUrl();
}
