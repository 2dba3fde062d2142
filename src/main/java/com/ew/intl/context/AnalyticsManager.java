/*
 * Forwards game and SDK events to several analytics targets: AppsFlyer, Facebook, Firebase, Huawei
 * and EEventManager. The events are sign-up, login, role creation, tutorial, purchases, level-ups
 * and custom events. Each public method logs the call and, except onLoginStart, hands the
 * forwarding to the shared executor, so the SDK calls don't hold up the caller's thread. Failure
 * handling differs by method. Some wrap all targets in one try, the purchase methods give each
 * target its own try, and a few have none, so an exception there stops the remaining targets for
 * that event. The only shared state is the level-up config, loaded once on first use.
 */
package com.ew.intl.context;

import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.analytics.AppsFlyerManager;
import com.ew.intl.analytics2.EEventManager;
import com.ew.intl.bean.LevelUpConfig;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.firebase.FirebaseManager;
import com.ew.intl.huawei.HuaWeiGameManager;
import com.ew.intl.open.CollectInfo;
import com.ew.intl.util.ExecutorManager;
import com.ew.intl.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 打点 统计
 */
public class AnalyticsManager {
    private static final String TAG = Logger.makeLogTag("AnalyticsManager");
    /**
     * Loaded lazily by onLevelUp and kept for the life of the process.
     */
    private static LevelUpConfig levelUpConfig;
    /**
     * 登录开始
     */
    public static void onLoginStart(Context ctx) {
        Logger.d(TAG, "onLoginStart");
        // Runs on the caller's thread rather than on the executor.
        EEventManager.getInstance().init();
    }

    /**
     * 注册结束
     */
    public static void onSignUpFinish(final Context ctx, final int accountType) {
        Logger.d(TAG, "onSignUpFinish: accountType: " + accountType);
        ExecutorManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Turns the numeric type into the label each target receives; for example 3
                    // becomes "Facebook".
                    final String type = accountTypeName(accountType);
                    AppsFlyerManager.getInstance().onSignUp(ctx, type);
                    FacebookManager.getInstance().onSignUp(ctx, type);
                    FirebaseManager.getInstance(ctx).onSignUp(ctx, type);
                    HuaWeiGameManager.getInstance().onSignUpEvent(ctx, type);
                    EEventManager.getInstance().onSignUp();
                } catch (Exception e) {
                    Logger.w(TAG, "onSignUpFinish error: ", e);
                }
            }
        });
    }

    /**
     * 登录结束
     *
     * @param ctx 上下文
     */
    public static void onLoginFinish(final Context ctx) {
        Logger.d(TAG, "onLoginFinish");
        ExecutorManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only EEventManager is told about the SDK login.
                    EEventManager.getInstance().onSdkLogin();
                } catch (Exception e) {
                    Logger.w(TAG, "onLoginFinish error: ", e);
                }
            }
        });
    }

    /**
     * 角色登录
     */
    public static void onLoginGame(final Context ctx, final CollectInfo info) {
        Logger.d(TAG, "onLoginGame");
        ExecutorManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AppsFlyerManager.getInstance().onLogin(ctx);
                    FacebookManager.getInstance().onLoginGame(ctx);
                    // -1 has no case in accountTypeName, so Firebase receives "Unknown" here.
                    FirebaseManager.getInstance(ctx).onLogin(ctx, accountTypeName(-1));
                    HuaWeiGameManager.getInstance().onLoginEvent(ctx);
                    // Only EEventManager receives the role data.
                    EEventManager.getInstance().onRoleLogin(info);
                } catch (Exception e) {
                    Logger.w(TAG, "onLoginGame error: ", e);
                }
            }
        });
    }

    /**
     * 创建角色
     *
     * @param collectInfo 特有数据
     */
    public static void onRoleCreate(final CollectInfo collectInfo) {
        Logger.d(TAG, "onRoleCreate: info: " + collectInfo);
        ExecutorManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // There is no try here: an exception from one target ends the task, and the later
                // targets get nothing.
                AppsFlyerManager.getInstance().logRoleCreate();
                FacebookManager.getInstance().onRoleCreate();
                FirebaseManager.getInstance(SdkUtils.getContext()).onRoleCreate();
                HuaWeiGameManager.getInstance().onRoleCreate(SdkUtils.getContext());
                EEventManager.getInstance().onRoleCreate(collectInfo);
            }
        });
    }

    /**
     * 教程完成
     *
     * @param collectInfo 特有数据
     */
    public static void onTutorialComplete(final Context ctx, final CollectInfo collectInfo) {
        Logger.d(TAG, "onTutorialComplete info: " + collectInfo);
        ExecutorManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Any exception from the targets is swallowed without logging.
                try{
                    // A null collectInfo is sent to every target as an empty extra string.
                    AppsFlyerManager.getInstance().logTutorialCompleted(ctx, collectInfo == null ? "" : collectInfo.getExtra());
                    FacebookManager.getInstance().onTutorialCompleted(ctx, collectInfo == null ? "" : collectInfo.getExtra());
                    FirebaseManager.getInstance(ctx).onTutorialCompleted(ctx, collectInfo == null ? "" : collectInfo.getExtra());
                    HuaWeiGameManager.getInstance().onTutorialCompleteEvent(ctx, collectInfo == null ? "" : collectInfo.getExtra());
                    EEventManager.getInstance().onTutorialCompleted(collectInfo != null ? collectInfo.getExtra() : "");
                } catch (Exception e){

                }
            }
        });
    }

    /**
     * 支付开始
     *
     * @param ctx         上下文
     * @param price       价格
     * @param currency    货币类型
     * @param productId   商品ID，计费点
     * @param productName 商品名称
     * @param cpOrder     cp订单号
     */
    public static void onPurchaseStart(final Context ctx, final String price, final String currency, final String productId, final String productName, final String cpOrder) {
        Logger.d(TAG, "onPurchaseStart: ctx: " + ctx + ", price: " + price + ", currency: " + currency + ", productId: " + productId + ", productName: " + productName + ", cpOrder: " + cpOrder);
        ExecutorManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Each target has its own try, so one SDK failing still lets the others record the
                // purchase start.
                try {
                    AppsFlyerManager.getInstance().onPurchaseStart(ctx, price, currency, productId, productName, cpOrder);
                } catch (Exception e) {
                    Logger.w(TAG, "onPurchaseStart AF error: ", e);
                }

                try {
                    FacebookManager.getInstance().onPurchaseStart(ctx, price, currency, productId, productName, cpOrder);
                } catch (Exception e) {
                    Logger.w(TAG, "onPurchaseStart Facebook error: ", e);
                }

                try {
                    // Only Firebase also receives the call time, in the currentTime format.
                    FirebaseManager.getInstance(ctx).onPurchaseStart(ctx, price, currency, productId, productName, cpOrder, currentTime());
                } catch (Exception e) {
                    Logger.w(TAG, "onPurchaseStart Firebase error: ", e);
                }

                try {
                    HuaWeiGameManager.getInstance().onPurchaseStartEvent(ctx, price, currency, productId, productName, cpOrder);
                } catch (Exception e) {
                    Logger.w(TAG, "onPurchaseStart HuaWei error: ", e);
                }

                try {
                    EEventManager.getInstance().onPurchaseStart(ctx, price, currency, productId, productName, cpOrder);
                } catch (Exception e) {
                    Logger.w(TAG, "onPurchaseStart EEvent error: ", e);
                }
            }
        });
    }

    /**
     * @param ctx          上下文
     * @param price        价格
     * @param currency     货币类型
     * @param cpProductId  cp商品ID
     * @param sku          平台商品ID
     * @param sdkOrder     sdk订单号
     * @param thirdOrderId 第三方订单号
     */
    public static void onPurchaseSuccess(final Context ctx, final String price, final String currency, final String cpProductId, final String sku, final String sdkOrder, final String thirdOrderId) {
        Logger.d(TAG, "onPurchaseSuccess: ctx: " + ctx + ", price: " + price + ", currency: " + currency + ", cpProductId: " + cpProductId + ", sku: " + sku + ", sdkOrder: " + sdkOrder + ", thirdOrder: " + thirdOrderId);
        ExecutorManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Taken once, so every target records the same purchase time.
                final String purchaseTime = currentTime();
                try {
                    // In these calls the platform sku comes before cpProductId, the reverse of
                    // this method's own parameter order.
                    AppsFlyerManager.getInstance().onPurchaseSuccess(ctx, price, currency, sku, cpProductId, sdkOrder, thirdOrderId, purchaseTime);
                } catch (Exception e) {
                    Logger.w(TAG, "onPurchaseSuccess AF error: " + e);
                }

                try {
                    FacebookManager.getInstance().onPurchaseSuccess(ctx, price, currency, sku, cpProductId, sdkOrder, thirdOrderId, purchaseTime);
                } catch (Exception e) {
                    Logger.w(TAG, "onPurchaseSuccess FB error: " + e);
                }

                try {
                    FirebaseManager.getInstance(ctx).onPurchaseSuccess(ctx, price, currency, sku, cpProductId, sdkOrder, thirdOrderId, purchaseTime);
                } catch (Exception e) {
                    Logger.w(TAG, "onPurchaseSuccess Firebase error: " + e);
                }

                // Four targets receive the success event; EEventManager isn't called for it.
                try {
                    HuaWeiGameManager.getInstance().onPurchaseSuccessEvent(ctx,price, currency, sku, cpProductId, sdkOrder, thirdOrderId, purchaseTime);
                } catch (Exception e) {
                    Logger.w(TAG, "onPurchaseSuccess HuaWei error: " + e);
                }

            }
        });
    }

    /**
     * 角色升级
     *
     * @param ctx   上下文
     * @param level 角色等级
     */
    public static void onLevelUp(final Context ctx, final String level) {
        Logger.d(TAG, "onLevelUp: ctx: " + ctx + ", level: " + level);
        // An empty level sends nothing and skips loading the config.
        if (TextUtils.isEmpty(level)) {
            return;
        }
        if (levelUpConfig == null) {
            levelUpConfig = LevelUpConfig.loadConfig();
        }
        Logger.d(TAG, "load level_up_config: " + levelUpConfig);
        // Only levels the config knows are reported. A null from findLevel drops the event, and
        // the value sent is the config's integer, not the raw string.
        final Integer l = levelUpConfig.findLevel(level);
        if (l == null) {
            return;
        }
        ExecutorManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final String lvl = String.valueOf(l);
                AppsFlyerManager.getInstance().onLevelUp(ctx, lvl);
                FacebookManager.getInstance().onLevelUp(ctx, lvl);
                FirebaseManager.getInstance(ctx).onLevelUp(ctx, lvl);
                HuaWeiGameManager.getInstance().onLevelUpEvent(ctx, lvl);
                EEventManager.getInstance().onLevelUp(lvl);
            }
        });
    }

    /**
     * 其他事件
     *
     * @param ctx  上下文
     * @param info 游戏信息
     */
    public static void onOtherEvent(final Context ctx, final CollectInfo info) {
        Logger.d(TAG, "onOtherEvent: ctx: " + ctx + ", info: " + info);
        if (info == null) {
            return;
        }
        // Events with no extra string are dropped before any work is queued.
        if (TextUtils.isEmpty(info.getExtra())) {
            return;
        }
        ExecutorManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Every target receives the same extra string.
                AppsFlyerManager.getInstance().logEvent(ctx, info.getExtra());
                FacebookManager.getInstance().onEvent(ctx, info.getExtra());
                FirebaseManager.getInstance(ctx).onOtherEvent(ctx, info.getExtra());
                HuaWeiGameManager.getInstance().onOtherEvent(ctx, info.getExtra());
                EEventManager.getInstance().onRoleOtherEvent(info.getExtra());
            }
        });
    }

    /**
     * 当前时间
     *
     * @return yyyy-MM-dd HH:mm:ss
     */
    private static String currentTime() {
        // A new formatter is made per call because SimpleDateFormat must not be shared between
        // threads, and this runs on executor threads; it uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * 注册类型
     */
    private static String accountTypeName(int accountType) {
        // Any code without a case, such as 0 or -1, maps to "Unknown"; -2 maps to "Inheritance"
        // and 100 to "Plat".
        switch (accountType) {
            case 1:
                return "Google";
            case 2:
                return "GameCenter";
            case 3:
                return "Facebook";
            case 4:
                return "Twitter";
            case 5:
                return "Huawei";
            case 6:
                return "Apple";
            case 7:
                return "LINE";
            case 8:
                return "Naver";
            case -2:
                return "Inheritance";
            case 100:
                return "Plat";
            default:
                return "Unknown";
        }
    }
}
