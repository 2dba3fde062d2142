/*
 * Forwards game lifecycle, login, role and payment events to the EEventSDK analytics client. The
 * client is created only when an app key, an app secret and a log host are all configured.
 * onAppOpen stores the Context that the client and the user lookups use. init builds and launches
 * the client and then sends channel and device settings. Each reporting method returns without
 * sending while the client is missing. Role data from the latest CollectInfo or payment config is
 * kept in gameInfo and copied into the common parameters of each event. A role login also starts a
 * 60-second heartbeat.
 */
package com.lorneren.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ew.commonlogsdk.open.EEventExtend;
import com.ew.commonlogsdk.open.EEventInitConfig;
import com.ew.commonlogsdk.open.EEventInstanceConfig;
import com.ew.commonlogsdk.open.EEventSDK;
import com.lorneren.common.DataManager;
import com.lorneren.bean.DomainInfo;
import com.lorneren.bean.GlobalData;
import com.lorneren.channel.open.ChannelPayConfig;
import com.lorneren.core.DomainManager;
import com.lorneren.core.SDKConfigs;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.PayConfig;
import com.lorneren.open.SuperSDK;
import com.lorneren.util.DeviceUtils;
import com.lorneren.util.LogUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class EEventManager {
    private static final String TAG = LogUtils.makeLogTag("EEventManager");

    private static final String EEVENT_SDK_CLASS_NAME = "com.ew.commonlogsdk.open.EEventSDK";

    /**
     * Event keys passed to customEvent: payment is reported when a purchase starts and
     * payment_success when it completes.
     */
    private static final String PAYMENT_EVENT = "payment";
    private static final String PAYMENT_SUCCESS_EVENT = "payment_success";
    private static final String ONLINE_EVENT = "online";
    private static final String LEVEL_UP_EVENT = "levelup";
    private static final String HEARTBEAT_EVENT = "heartbeat";

    /**
     * Parameter keys. uid through vip are filled by buildCommonExtend, appid and biz by
     * initEEventSDK, and the order, product and money keys by the purchase methods.
     */
    private static final String ORDER_ID_KEY = "orderid";
    private static final String THIRD_ORDER_ID_KEY = "third_order_id";
    private static final String UID_KEY = "uid";
    private static final String APP_ID_KEY = "appid";
    private static final String BIZ_KEY = "biz";
    private static final String LUNIT_KEY = "lunit";
    private static final String LMONEY_KEY = "lmoney";
    private static final String PRODUCT_ID_KEY = "product_id";
    private static final String PRODUCT_NAME_KEY = "product_name";
    private static final String RID_KEY = "rid";
    private static final String RNAME_KEY = "rname";
    private static final String SID_KEY = "sid";
    private static final String SNAME_KEY = "sname";
    private static final String LV_KEY = "lv";
    private static final String VIP_KEY = "vip";

    private static final String NEW_KEY = "new";
    private static final String CONTENT_KEY = "content";

    /**
     * Null until init succeeds. It is volatile so the heartbeat thread sees a client set on
     * another thread, and each reporting method checks it through isUninitialized first.
     */
    private static volatile EEventSDK eventSdk;

    private static EEventManager instance;

    /**
     * Role snapshot from the latest CollectInfo or payment config. It stays null until one
     * arrives, and while it is null the common parameters are empty.
     */
    private GameInfo gameInfo;

    private Context mContext;
    /**
     * Handle of the scheduled heartbeat task, checked so that a second task is not scheduled while
     * one is still running.
     */
    private ScheduledFuture<?> heartbeatFuture;

    private EEventManager() {

    }

    /**
     * Lazily creates the single shared manager, checking again inside the class lock so that two
     * threads racing on first use create one instance.
     */
    public static EEventManager getInstance() {
        if (instance == null) {
            synchronized (EEventManager.class) {
                if (instance == null) {
                    instance = new EEventManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before init, because init, initEEventSDK and the user lookups all read mContext.
     */
    public void onAppOpen(Context ctx) {
        LogUtils.d(TAG, "onAppOpen: context: " + ctx);
        mContext = ctx;
    }

    /**
     * Each required setting is checked in turn. A missing one returns before any client is made,
     * which leaves eventSdk null and turns every event call into a no-op.
     */
    public void init() {
        String appKey = SDKConfigs.getInstance().getSuperEventAppKey();
        if (TextUtils.isEmpty(appKey)) {
            LogUtils.w(TAG, "EEventSDK appKey was null");
            return;
        }
        String appSec = SDKConfigs.getInstance().getSuperEventAppSec();
        if (TextUtils.isEmpty(appSec)) {
            LogUtils.w(TAG, "EEventSDK appSec was null");
            return;
        }
        String host = getHost();
        if (TextUtils.isEmpty(host)) {
            LogUtils.w(TAG, "EEventSDK host was null");
            return;
        }

        // A build without the EEventSDK library fails here with NoClassDefFoundError. Catching it
        // keeps the app running with reporting disabled.
        try {
            EEventInstanceConfig config = new EEventInstanceConfig();
            config.setAppkey(appKey);
            config.setAppsec(appSec);
            config.setHost(host);

            eventSdk = EEventSDK.getInstance(mContext, config);
            eventSdk.onAppLaunch();
            LogUtils.w(TAG, "EEventSDK init success");
        } catch (NoClassDefFoundError e) {
            // 没有这个类
            LogUtils.w(TAG, "not support EEventSDK");
        }

        // Runs even when the client was not created, relying on the null check in initEEventSDK to
        // return early.
        initEEventSDK();
    }

    /**
     * Takes the first URL of the log domain. It returns an empty string when the domain is unknown
     * or has no URLs, and that makes init stop.
     */
    private String getHost() {
        DomainInfo loginDomain = DomainManager.getInstance().getDomainInfo("log");
        return loginDomain != null && loginDomain.getUrls().size() > 0 ?
                loginDomain.getUrls().get(0) : "";
    }

    /**
     * Sends the launch-wide settings: the main channel from SuperSDK, the second channel and app
     * id from the stored GlobalData, the device code, and a global extend holding appid and biz.
     */
    public void initEEventSDK() {
        LogUtils.d(TAG, "initEEventSDK: ");
        if (isUninitialized()) {
            LogUtils.w(TAG, "no EEventSDK client");
            return;
        }
        String mainChannel = SuperSDK.getChannelId(mContext);
        GlobalData globalData = DataManager.getInstance().getGlobalData(mContext);
        String secondChannel = globalData.getPacketId();
        String appId = globalData.getAppId();
        EEventInitConfig eEventInitConfig = new EEventInitConfig();
        eEventInitConfig.setMainChannel(mainChannel);
        eEventInitConfig.setSecondChannel(secondChannel);
        eEventInitConfig.setVersion("5.0.4");
        eEventInitConfig.setDevicecode(DeviceUtils.getDeviceCode(mContext));
        EEventExtend globalExtend = new EEventExtend();
        globalExtend.addParam(APP_ID_KEY, appId);
        globalExtend.addParam(BIZ_KEY, "101");
        eEventInitConfig.setGlobalDataParam(globalExtend);
        eventSdk.init(eEventInitConfig);
    }

    public void onResume() {
        LogUtils.d(TAG, "onResume: ");
        if (isUninitialized()) {
            return;
        }
        eventSdk.onResume();
    }

    /**
     * isNewUser is 1 for a sign-up and 0 for a plain login. ts is the current time in
     * milliseconds, supplied by the callers.
     */
    private void loginEvent(String uid, int isNewUser, long ts) {
        LogUtils.d(TAG, "loginEvent: userId = " + uid + "; isRegister = " + isNewUser + "; registerTime = " + ts);
        if (isUninitialized()) {
            return;
        }
        eventSdk.loginEvent(uid, isNewUser, ts);
    }

    private void customEvent(String eventKey, EEventExtend extend) {
        if (isUninitialized()) {
            return;
        }
        eventSdk.customEvent(eventKey, extend);
    }

    public void onSignUp() {
        LogUtils.d(TAG, "onSignUp: ");
        if (isUninitialized()) {
            return;
        }
        loginEvent(getOpenId(), 1, System.currentTimeMillis());
    }

    public void onSdkLogin() {
        LogUtils.d(TAG, "onSdkLogin: ");
        if (isUninitialized()) {
            return;
        }
        loginEvent(getOpenId(), 0, System.currentTimeMillis());
    }

    /**
     * Ignored unless a user is logged in. gameInfo is replaced before dispatch so that the event
     * carries this role's data. Event types other than 0, 1, 2, 101 and 108 only update gameInfo.
     */
    public void onCollectInfo(CollectInfo collectInfo) {
        if (DataManager.getInstance().isLoggedIn(mContext)) {
            if (collectInfo == null) {
                return;
            }

            gameInfo = collectInfo.getGameInfo();
            int eventType = collectInfo.getEventType();

            switch (eventType) {
                case 0:
                    // 创角
                    onRoleCreate(collectInfo);
                    break;

                case 2:
                    // 升级
                    onLevelUp(collectInfo.getGameInfo().getRoleLevel());
                    break;

                case 1:
                    // 进入游戏
                    onRoleLogin(collectInfo);
                    break;

                case 101:
                    // 完成教程
                    onTutorialCompleted(collectInfo.getExtra());
                    break;

                case 108:
                    // 其他事件
                    onRoleOtherEvent(collectInfo.getExtra());
                    break;
            }
        }
    }

    /**
     * Role creation and role login both send the online event and differ only by new = 1 or new =
     * 0.
     */
    public void onRoleCreate(CollectInfo collectInfo) {
        LogUtils.d(TAG, "onRoleCreate");
        if (isUninitialized()) {
            return;
        }
        EEventExtend ext = buildCommonExtend();
        ext.addParam(NEW_KEY, 1L);
        customEvent(ONLINE_EVENT, ext);
    }

    public void onRoleLogin(CollectInfo collectInfo) {
        LogUtils.d(TAG, "onRoleLogin: ");
        if (isUninitialized()) {
            return;
        }
        EEventExtend ext = buildCommonExtend();
        ext.addParam(NEW_KEY, 0L);
        customEvent(ONLINE_EVENT, ext);

        // Called after each role login. startHeartbeatReport skips scheduling while an earlier
        // task is still running.
        startHeartbeatReport();
    }

    public void onTutorialCompleted(String data) {
        LogUtils.d(TAG, "onTutorialCompleted content: " + data);
        if (isUninitialized()) {
            return;
        }
        EEventExtend ext = buildCommonExtend();
        ext.addParam(CONTENT_KEY, data);
        // Tutorial completion carries the extra string from CollectInfo as its content parameter.
        customEvent("ee_tutorial_completion", ext);
    }

    public void onLevelUp(String level) {
        LogUtils.d(TAG, "onLevelUp: " + level);
        if (isUninitialized()) {
            return;
        }
        customEvent(LEVEL_UP_EVENT, buildCommonExtend());
    }

    public void onPurchaseStartByChannelConfig(Context ctx, ChannelPayConfig config) {
        // Both config variants replace gameInfo first so the payment event describes the paying
        // role. The channel config supplies its order through getOrder and the pay config through
        // getCpOrder.
        this.gameInfo = config.getGameInfo();
        onPurchaseStart(ctx, config.getPrice(), config.getCurrency(), config.getProductId(), config.getProductName(), config.getOrder());
    }

    public void onPurchaseStartByPayConfig(Context ctx, PayConfig config) {
        this.gameInfo = config.getGameInfo();
        onPurchaseStart(ctx, config.getPrice(), config.getCurrency(), config.getProductId(), config.getProductName(), config.getCpOrder());
    }

    public void onPurchaseStart(Context ctx, String price, String currency, String productId, String productName, String cpOrder) {
        LogUtils.d(TAG, "onPurchaseStart: ctx: " + ctx +", price: " + price + ", currency: " + currency +
                ", productId: " + productId + ", productName: " + productName + ", cpOrder: " + cpOrder);
        if (isUninitialized()) {
            return;
        }
        EEventExtend ext = buildCommonExtend();
        ext.addParam(ORDER_ID_KEY, cpOrder);
        ext.addParam(LUNIT_KEY, currency);
        ext.addParam(PRODUCT_ID_KEY, productId);
        ext.addParam(PRODUCT_NAME_KEY, productName);
        ext.addParam(LMONEY_KEY, toCents(price));
        customEvent(PAYMENT_EVENT, ext);
    }

    /**
     * Converts a decimal price string to minor units by multiplying by 100 and dropping any
     * fraction. For example, "19.99" gives 1999, and "0.999" gives 99.9 and then 99. A null or
     * non-numeric price throws, so that payment event is not sent.
     */
    private long toCents(String price) {
        BigDecimal priceDecimal = new BigDecimal(price);
        BigDecimal centDecimal = priceDecimal.multiply(new BigDecimal(100));
        return centDecimal.longValue();
    }

    /**
     * Works like onPurchaseStart, except that orderid is the SDK order and third_order_id is
     * orderNo. time is only logged.
     */
    public void onPurchaseSuccess(Context ctx, String price, String currency, String productId, String productName, String sdkOrder, String orderNo, String time) {
        LogUtils.d(TAG, "onPurchaseSuccess: ctx: " + ctx +", price: " + price + ", currency: " + currency +
                ", productId: " + productId + ", productName: " + productName + ", sdkOrder: " + sdkOrder +
                ", thirdOrder: " + orderNo + ", time: " + time);
        if (isUninitialized()) {
            return;
        }
        EEventExtend ext = buildCommonExtend();
        ext.addParam(ORDER_ID_KEY, sdkOrder);
        ext.addParam(THIRD_ORDER_ID_KEY, orderNo);
        ext.addParam(LUNIT_KEY, currency);
        ext.addParam(PRODUCT_ID_KEY, productId);
        ext.addParam(PRODUCT_NAME_KEY, productName);
        ext.addParam(LMONEY_KEY, toCents(price));
        customEvent(PAYMENT_SUCCESS_EVENT, ext);
    }

    /**
     * The extra string itself is used as the event key.
     */
    public void onRoleOtherEvent(String data) {
        LogUtils.d(TAG, "onRoleOtherEvent: " + data);
        if (isUninitialized()) {
            return;
        }
        customEvent(data, buildCommonExtend());
    }

    /**
     * Bundle values are cast to String. A value of another type throws ClassCastException, which
     * is caught, and the event is still sent with the pairs added before it. Empty keys are
     * skipped, and no common role parameters are added.
     */
    public void onOtherEvent(String eventKey, Bundle bundle) {
        LogUtils.d(TAG, "onOtherEvent: " + eventKey + "; bundle = " + bundle);
        if (isUninitialized()) {
            return;
        }
        EEventExtend extend = new EEventExtend();
        try {
            if (bundle != null) {
                Set<String> keySet = bundle.keySet();
                for (String key : keySet) {
                    if (!TextUtils.isEmpty(key)) {
                        String value = (String) bundle.get(key);
                        extend.addParam(key, value);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "onOtherEvent EEvent error: " + e);
        }
        customEvent(eventKey, extend);
    }

    private void sendHeartbeat() {
        LogUtils.d(TAG, "setHeartbeatEvent: ");
        if (isUninitialized()) {
            return;
        }
        // 发心跳
        customEvent(HEARTBEAT_EVENT, buildCommonExtend());
    }

    private String getOpenId() {
        return DataManager.getInstance().getUserData(mContext).getOpenId();
    }

    private static String formatTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date());
    }

    private void doNothing() {

    }

    /**
     * isInitialized and isUninitialized are exact opposites, and both read only eventSdk.
     */
    public boolean isInitialized() {
        return eventSdk != null;
    }

    public boolean isUninitialized() {
        return eventSdk == null;
    }

    /**
     * Creates a new single-thread scheduler that runs the task at once and then every 60 seconds.
     * A heartbeat goes out only while the user is logged in, but the task keeps firing after
     * logout.
     */
    private void startHeartbeatReport() {
        if (heartbeatFuture == null || heartbeatFuture.isDone()) {
            heartbeatFuture = Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // Catching here keeps the schedule alive, because an exception escaping a
                    // fixed-rate task cancels all of its later runs.
                    try {
                        if (DataManager.getInstance().isLoggedIn(mContext)) {
                            sendHeartbeat();
                        }
                    } catch (Exception e) {
                        LogUtils.w(TAG, "startHeartbeatReport: err: " + e);
                    }
                }
            }, 0, 60, TimeUnit.SECONDS);
        }
    }

    /**
     * Fills uid and the role fields only when gameInfo is set; otherwise the extend is empty. Role
     * and VIP levels must be numeric strings, so "35" becomes 35L. Anything else throws
     * NumberFormatException out of the calling event method.
     */
    private EEventExtend buildCommonExtend() {
        EEventExtend extend = new EEventExtend();
        if (gameInfo != null) {
            extend.addParam(UID_KEY, getOpenId());
            extend.addParam(RID_KEY, gameInfo.getRoleId());
            extend.addParam(RNAME_KEY, gameInfo.getRoleName());
            extend.addParam(SID_KEY, gameInfo.getServerId());
            extend.addParam(SNAME_KEY, gameInfo.getServerName());
            extend.addParam(LV_KEY, Long.parseLong(gameInfo.getRoleLevel()));
            extend.addParam(VIP_KEY, Long.parseLong(gameInfo.getVipLevel()));
        }
        return extend;
    }

}
