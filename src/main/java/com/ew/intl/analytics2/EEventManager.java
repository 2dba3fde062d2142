/*
 * Forwards analytics events from the SDK to the optional EEventSDK logging library. The host calls
 * onAppOpen to store the Context, then init, which reads the app key, secret and log host, creates
 * the shared static client and configures it with channel, packet and device data. Until that
 * client exists, every public event method returns without sending anything. Sign-up and SDK login
 * go through the library's login event, while role, level, tutorial, payment and free-form events
 * go through customEvent with a parameter set built from the current game role. Role login also
 * starts a once-a-minute heartbeat that reports while the user is logged in.
 */
package com.ew.intl.analytics2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ew.commonlogsdk.open.EEventExtend;
import com.ew.commonlogsdk.open.EEventInitConfig;
import com.ew.commonlogsdk.open.EEventInstanceConfig;
import com.ew.commonlogsdk.open.EEventSDK;
import com.ew.intl.bean.DomainInfo;
import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.context.DomainManager;
import com.ew.intl.context.SdkConfigs;
import com.ew.intl.context.SdkCore;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.data.DataManager;
import com.ew.intl.open.CollectInfo;
import com.ew.intl.util.DeviceInfo;
import com.ew.intl.util.LogUtils;
import com.lorneren.open.SuperSDK;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class EEventManager {
    private static final String TAG = LogUtils.makeLogTag("EEventManager");
    private static EEventManager instance;

    /**
     * 第三方日志sdk全类名
     */
    private static final String CLASS_NAME = "com.ew.commonlogsdk.open.EEventSDK";

    /**
     * Event names passed to customEvent; tutorial completion uses its own literal name instead.
     */
    private static final String paymentEvent = "payment";
    private static final String paymentSuccessEvent = "payment_success";
    private static final String onlineEvent = "online";
    private static final String levelUpEvent = "levelup";
    private static final String heartbeatEvent = "heartbeat";

    /**
     * Parameter keys for EEventExtend: buildExtend fills the uid, role, server and level keys, and
     * the event methods add the payment, flag and content keys.
     */
    private static final String orderIdKey = "orderid";
    private static final String thirdOrderIdKey = "third_order_id";
    private static final String uidKey = "uid";
    private static final String appIdKey = "appid";
    private static final String bizKey = "biz";
    private static final String lunitKey = "lunit";
    private static final String lmoneyKey = "lmoney";
    private static final String productIdKey = "product_id";
    private static final String productNameKey = "product_name";
    private static final String ridKey = "rid";
    private static final String rnameKey = "rname";
    private static final String sidKey = "sid";
    private static final String snameKey = "sname";
    private static final String lvKey = "lv";
    private static final String vipKey = "vip";
    private static final String newKey = "new";
    private static final String contentKey = "content";
    /**
     * Set by onAppOpen and read by init, initEEventSDK and the heartbeat task, so onAppOpen must
     * run before init.
     */
    private Context mContext;

    /**
     * Shared across the process and null until init succeeds; every event path checks it before
     * calling into the library, and volatile lets the heartbeat thread see the value set by init.
     */
    private static volatile EEventSDK client;
    /**
     * Holds the running heartbeat schedule so startHeartbeat can tell whether one is already
     * active.
     */
    private ScheduledFuture<?> heartbeatTask;


    private EEventManager() {}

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
     * 保存上下文
     */
    public void onAppOpen(Context context) {
        LogUtils.d(TAG, "onAppOpen: context: " + context);
        mContext = context;
    }

    /**
     * An empty key, secret or host stops initialisation with a warning and leaves the client null.
     */
    public void init() {
        String eEventAppKey = SdkConfigs.getInstance().getEEventAppKey();
        if (TextUtils.isEmpty(eEventAppKey)) {
            LogUtils.w(TAG, "EEventSDK appKey was null");
            return;
        }

        String eEventAppSec = SdkConfigs.getInstance().getEEventAppSec();
        if (TextUtils.isEmpty(eEventAppSec)) {
            LogUtils.w(TAG, "EEventSDK appSec was null");
            return;
        }

        String host = getHost();
        if (TextUtils.isEmpty(host)) {
            LogUtils.w(TAG, "EEventSDK host was null");
            return;
        }
        // A NoClassDefFoundError here means the logging library classes are absent at runtime;
        // catching it lets the host keep running with the client left null.
        try {
            EEventInstanceConfig config = new EEventInstanceConfig();
            config.setAppkey(eEventAppKey);  // 应用标识
            config.setAppsec(eEventAppSec);  // 应用密钥
            config.setHost(host);
            client = EEventSDK.getInstance(mContext, config);
            client.onAppLaunch();  // 启动
            LogUtils.w(TAG, "EEventSDK init success");
        } catch (NoClassDefFoundError error) {
            LogUtils.w(TAG, "not support EEventSDK");
        }
        // Runs even after the error above; with no client it logs and returns at once.
        initEEventSDK();
    }

    /**
     * Takes the first URL registered for the "log" domain; a missing domain or an empty list
     * yields an empty string, which makes init stop.
     */
    private String getHost() {
        DomainInfo domainInfo = DomainManager.getInstance().getDomainInfo("log");
        String host = "";
        if (domainInfo != null && domainInfo.getUrls().size() > 0) {
            host = domainInfo.getUrls().get(0);
        }
        return host;
    }

    /**
     * The channel id comes from SuperSDK and the packet and game ids from the stored GlobalData;
     * the game id and the fixed business code "101" are registered as global parameters in the
     * init config.
     */
    public void initEEventSDK() {
        LogUtils.d(TAG, "initEEventSDK: ");
        if (isClientNotAvailable()) {
            LogUtils.w(TAG, "no EEventSDK client");
            return;
        }

        String mainChannel = SuperSDK.getChannelId(mContext); // 渠道号
        GlobalData globalData = DataManager.getInstance().getGlobalData(mContext);
        String packetId = globalData.getPacketId(); // 分包号
        String gameId = globalData.getAppId(); // 游戏标识
        //初始化配置
        EEventInitConfig initConfig = new EEventInitConfig();
        initConfig.setMainChannel(mainChannel); // 主渠道
        initConfig.setSecondChannel(packetId); // 二级渠道
        initConfig.setVersion("5.0.3"); // 当前版本
        initConfig.setDevicecode(DeviceInfo.getAndroidId(mContext));

        /** 全局自定义属性 */
        EEventExtend globalDataParam = new EEventExtend();
        globalDataParam.addParam("appid", gameId);
        globalDataParam.addParam("biz", "101");
        initConfig.setGlobalDataParam(globalDataParam);
        client.init(initConfig);
    }

    public void onResume() {
        LogUtils.d(TAG, "onResume: ");
        if (isClientNotAvailable()) return;
        client.onResume();
    }

    /**
     * 登录事件
     */
    private void loginEvent(String accountId, int newAccount, long optTime) {
        // newAccount is 1 for a sign-up and 0 for a plain login, and optTime is in epoch
        // milliseconds.
        LogUtils.d(TAG, "loginEvent: userId = " + accountId + "; isRegister = " + newAccount + "; registerTime = " + optTime);
        if (isClientNotAvailable()) return;
        client.loginEvent(accountId, newAccount, optTime);
    }

    private void customEvent(String eventName, EEventExtend extend) {
        if (isClientNotAvailable()) return;
        client.customEvent(eventName, extend);
    }

    /**
     * 注册事件
     */
    public void onSignUp() {
        LogUtils.d(TAG, "onSignUp: ");
        if (isClientNotAvailable()) return;
        // Reports the current open id as a new account (flag 1) stamped with the current time.
        loginEvent(getOpenId(), 1, System.currentTimeMillis());
    }

    /**
     * SDK登录事件
     */
    public void onSdkLogin() {
        LogUtils.d(TAG, "onSdkLogin: ");
        if (isClientNotAvailable()) return;
        loginEvent(getOpenId(), 0, System.currentTimeMillis());
    }

    /**
     * 创建角色事件
     */
    public void onRoleCreate(CollectInfo collectInfo) {
        LogUtils.d(TAG, "onRoleCreate");
        if (isClientNotAvailable()) return;
        EEventExtend extend = buildExtend();
        // Role creation and role login share the online event and differ only by the new flag, 1
        // here and 0 on login.
        extend.addParam(newKey, 1L);
        customEvent(onlineEvent, extend);
    }

    /**
     * 角色登录事件, 并启动心跳上报
     */
    public void onRoleLogin(CollectInfo collectInfo) {
        LogUtils.d(TAG, "onRoleLogin: ");
        if (isClientNotAvailable()) return;
        EEventExtend extend = buildExtend();
        extend.addParam(newKey, 0L);
        customEvent(onlineEvent, extend);
        // Starts the minute heartbeat unless one is already running, so repeated role logins reuse
        // the same schedule.
        startHeartbeat();
    }

    /**
     * 完成新手教程事件
     */
    public void onTutorialCompleted(String content) {
        LogUtils.d(TAG, "onTutorialCompleted content: " + content);
        if (isClientNotAvailable()) return;
        EEventExtend extend = buildExtend();
        extend.addParam(contentKey, content);
        customEvent("ee_tutorial_completion", extend);
    }

    /**
     * 升级事件
     */
    public void onLevelUp(String level) {
        LogUtils.d(TAG, "onLevelUp: " + level);
        if (isClientNotAvailable()) return;
        // 上报升级事件, 附带当前角色信息
        customEvent(levelUpEvent, buildExtend());
    }

    /**
     * 支付开始事件
     */
    public void onPurchaseStart(Context context, String amount, String currencyCode, String pId, String pName, String cpTradeNo) {
        LogUtils.d(TAG, "onPurchaseStart: ctx: " + context + ", price: " + amount + ", currency: " + currencyCode + ", productId: " + pId +
                ", productName: " + pName + ", cpOrder: " + cpTradeNo);
        if (isClientNotAvailable()) return;
        EEventExtend eventExtend = buildExtend();
        eventExtend.addParam(orderIdKey, cpTradeNo);
        eventExtend.addParam(lunitKey, currencyCode);
        eventExtend.addParam(productIdKey, pId);
        eventExtend.addParam(productNameKey, pName);
        // The amount is sent in whole minor units, e.g. "4.99" becomes 499.
        eventExtend.addParam(lmoneyKey, priceToCents(amount));
        customEvent(paymentEvent, eventExtend);
    }

    /**
     * Multiplies the decimal string by 100 and drops any remaining fraction: "12.5" gives 1250,
     * and "0.015" gives 1 after truncating 1.5. A null string throws NullPointerException and a
     * non-numeric one NumberFormatException, both propagating to the purchase method.
     */
    private long priceToCents(String price) {
        return new BigDecimal(price).multiply(new BigDecimal(100)).longValue();
    }

    /**
     * 支付成功事件
     */
    public void onPurchaseSuccess(Context ctx, String amount, String currencyCode, String pId, String pName, String sdkTradeNo,
                                  String thirdTradeNo, String time) {
        LogUtils.d(TAG, "onPurchaseSuccess: ctx: " + ctx + ", price: " + amount + ", currency: " + currencyCode +
                ", productId: " + pId + ", productName: " + pName + ", sdkOrder: " + sdkTradeNo + ", thirdOrder: " +
                thirdTradeNo + ", time: " + time);
        if (isClientNotAvailable()) return;
        EEventExtend eventExtend = buildExtend();
        // The success event sends the SDK order number as orderid, while the start event uses the
        // game's order number; the third-party order id is added only here.
        eventExtend.addParam(orderIdKey, sdkTradeNo);
        eventExtend.addParam(thirdOrderIdKey, thirdTradeNo);
        eventExtend.addParam(lunitKey, currencyCode);
        eventExtend.addParam(productIdKey, pId);
        eventExtend.addParam(productNameKey, pName);
        eventExtend.addParam(lmoneyKey, priceToCents(amount));
        customEvent(paymentSuccessEvent, eventExtend);
    }

    /**
     * The message itself is used as the event name, with only the role parameters attached.
     */
    public void onRoleOtherEvent(String message) {
        LogUtils.d(TAG, "onRoleOtherEvent: " + message);
        if (isClientNotAvailable()) return;
        EEventExtend extend = buildExtend();
        customEvent(message, extend);
    }


    /**
     * 自定义事件, 最终也还是调用 customEvent()
     */
    public void onOtherEvent(String type, Bundle bundle) {
        LogUtils.d(TAG, "onOtherEvent: " + type + "; bundle = " + bundle);
        if (isClientNotAvailable()) return;
        /** 设置自定义事件参数 */
        EEventExtend extendParam = new EEventExtend();
        // Starts without role parameters, so only the Bundle entries are sent; a null Bundle sends
        // the event with no parameters.
        if (bundle != null) {
            try {
                for (String key : bundle.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        // Each value is cast to String. A value of another type throws
                        // ClassCastException, which is caught below and ends the loop, so later
                        // keys are dropped but the event is still sent with the entries added so
                        // far.
                        String keyData = (String) bundle.get(key);
                        extendParam.addParam(key, keyData);
                    }
                }
            } catch (Exception e) {
                LogUtils.w(TAG, "onOtherEvent EEvent error: " + e);
            }
        }
        customEvent(type, extendParam);
    }

    /**
     * 发送心跳事件
     */
    private void sendHeartbeat() {
        LogUtils.d(TAG, "setHeartbeatEvent: ");
        if (isClientNotAvailable()) {
            return;
        }
        // Each heartbeat carries the role parameters current at the moment it fires.
        customEvent(heartbeatEvent, buildExtend());
    }

    /**
     * Reads the open id from stored user data through the SDK-wide context rather than mContext.
     */
    private String getOpenId() {
        return DataManager.getInstance().getUserData(SdkUtils.getContext()).getOpenId();
    }

    private static String currentTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date());
    }

    public boolean isClientAvailable() {
        return client != null;
    }

    public boolean isClientNotAvailable() {
        return client == null;
    }

    private void startHeartbeat() {
        // A new schedule is created only when none exists or the previous one has ended, so
        // heartbeats do not stack.
        if (heartbeatTask == null || heartbeatTask.isDone()) {
            ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
            // The first run is immediate (delay 0), then one every 60 seconds; the task reports
            // only while DataManager says the user is logged in.
            heartbeatTask = executorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // Exceptions are caught inside the task because an uncaught one would cancel
                    // all later runs of a fixed-rate schedule.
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
     * Returns an empty parameter set when no game info is known; otherwise it adds uid and the
     * role and server fields.
     */
    private EEventExtend buildExtend() {
        EEventExtend eventExtend = new EEventExtend();
        EwGameInfo gameInfo = SdkCore.getInstance().getGameInfo();
        if (gameInfo != null) {
            eventExtend.addParam(uidKey, getOpenId());
            eventExtend.addParam(ridKey, gameInfo.getRoleId());
            eventExtend.addParam(rnameKey, gameInfo.getRoleName());
            eventExtend.addParam(sidKey, gameInfo.getServerId());
            eventExtend.addParam(snameKey, gameInfo.getServerName());
            // Role and VIP levels must be decimal integer strings; anything else, including null,
            // throws NumberFormatException out of the calling event method.
            eventExtend.addParam(lvKey, Long.parseLong(gameInfo.getRoleLevel()));
            eventExtend.addParam(vipKey, Long.parseLong(gameInfo.getVipLevel()));
        }
        return eventExtend;
    }

}
