/*
 * Fronts an optional Huawei game client that is found at run time by class name and created once,
 * when the singleton is first built. Every public method logs its call and then checks whether a
 * client exists. If there is none, it returns a neutral value (nothing, false or an empty string)
 * instead of failing, so callers can use it on builds without the client. Otherwise the call goes
 * straight to the client with the same arguments. Only the product query adds behaviour of its
 * own: it answers with null when there is no client and moves the call onto the UI thread.
 */
package com.ew.intl.huawei;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ew.intl.bean.UserData;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.IHuaWeiGameClient;
import com.ew.intl.open.IHuaWeiGameClientFactory;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.util.AppInfoUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.reflect.ClientFactoryLoader;

import java.util.List;

public class HuaWeiGameManager {

    /**
     * Fully qualified name of the factory implementation that is loaded at run time; if no factory
     * can be made from it, the manager runs with no client.
     */
    private static final String CLASS_NAME = "com.ew.intl.open.HuaWeiGameClientFactory";

    private static final String TAG = LogUtils.makeLogTag("HuaWeiGameManager");
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed manager.
     */
    private static volatile HuaWeiGameManager instance;
    /**
     * Set only in the constructor and never reassigned, so whether a client exists is fixed for
     * the life of the process; null turns every delegating method into a no-op.
     */
    private IHuaWeiGameClient client;

    /**
     * The first null check avoids locking once the manager exists; the second, inside the class
     * lock, stops two threads that both saw null from each building a manager and loading the
     * factory twice.
     */
    public static HuaWeiGameManager getInstance() {
        if (instance == null) {
            synchronized (HuaWeiGameManager.class) {
                if (instance == null) {
                    instance = new HuaWeiGameManager();
                }
            }
        }
        return instance;
    }

    private HuaWeiGameManager() {
        // A null factory from the loader is the only signal that the client is unavailable.
        IHuaWeiGameClientFactory factory = ClientFactoryLoader.newInstance(CLASS_NAME, IHuaWeiGameClientFactory.class);
        if (factory != null) {
            client = factory.createClient();
        } else {
            LogUtils.w(TAG, "no client");
        }
    }

    public boolean isClientAvailable() {
        return client != null;
    }

    public boolean isClientNotAvailable() {
        return client == null;
    }

    /**
     * Without a client the call is logged and dropped, so init is harmless to call even when the
     * client is absent.
     */
    public void init(Application app) {
        LogUtils.d(TAG, "init: Application: " + app);
        if (isClientNotAvailable()) {
            return;
        }
        client.init(app);
    }

    public void onCreate(Activity activity) {
        LogUtils.d(TAG, "onCreate: activity: " + activity);
        if (isClientNotAvailable()) {
            return;
        }
        client.onCreate(activity);
    }

    /**
     * False without a client tells the caller the result was not handled here; otherwise the
     * client's own answer is passed back.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "onActivityResult: activity: " + activity + "; requestCode = " + requestCode
                + "; resultCode = " + resultCode);
        if (isClientNotAvailable()) {
            return false;
        }
        return client.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Without a client the identifier is an empty string rather than null, so callers need no null
     * check.
     */
    public String getOAID(Context context) {
        LogUtils.d(TAG, "getOAID: Context: " + context);
        if (isClientNotAvailable()) {
            return "";
        }
        return client.getOAID(context);
    }

    public boolean isLimitAdTrackingEnabled(Context context) {
        LogUtils.d(TAG, "isLimitAdTrackingEnabled: Context: " + context);
        if (isClientNotAvailable()) {
            return false;
        }
        return client.isLimitAdTrackingEnabled(context);
    }

    public void checkUpdate(Activity activity, boolean isForceUpdate) {
        LogUtils.d(TAG, "checkUpdate: activity: " + activity + "; isForceUpdate = " + isForceUpdate);
        if (isClientNotAvailable()) {
            return;
        }
        client.checkUpdate(activity, isForceUpdate);
    }

    /**
     * Without a client the callback is never invoked, so a caller waiting on it gets no answer;
     * queryProductList behaves differently.
     */
    public void login(final Activity activity, final Callback<HuaWeiUserData> callback) {
        LogUtils.d(TAG, "login: activity: " + activity + "; callback = " + callback);
        if (isClientNotAvailable()) {
            return;
        }
        client.login(activity, callback);
    }

    public void checkConsumeRecord(Context context, UserData userData) {
        LogUtils.d(TAG, "checkConsumeRecord: ");
        if (isClientNotAvailable()) {
            return;
        }
        client.checkConsumeRecord(context, userData);
    }

    public void pay(final Activity activity, final PayConfig config) {
        LogUtils.d(TAG, "pay: activity: " + activity + "; config = " + config);
        if (isClientNotAvailable()) {
            return;
        }
        client.pay(activity, config);
    }

    /**
     * When there is no client the callback is always answered, with null as the product list; a
     * null callback is allowed and simply skipped.
     */
    public void queryProductList(final Activity activity, final List<String> productIdList, final SimpleCallback<List<EwSkuDetails>> callback) {
        LogUtils.d(TAG, "queryProductList: activity: " + activity + ", productIdList: " + productIdList
                + ", callback: " + callback);

        if (isClientNotAvailable()) {
            if (callback != null) {
                callback.callback(null);
            }
            return;
        }

        // The client query always runs on the main thread: on it, the query runs at once; from
        // another thread it is posted and runs later, after this method has returned.
        if (AppInfoUtil.isMainThread()) {
            client.queryProductList(activity, productIdList, callback);
        } else {
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    client.queryProductList(activity, productIdList, callback);
                }
            });
        }
    }

    public void onSignUpEvent(Context context, String accountTypeStr) {
        LogUtils.d(TAG, "onSignUpEvent: Context: " + context + "; accountTypeStr = " + accountTypeStr);
        if (isClientNotAvailable()) {
            return;
        }
        client.onSignUpEvent(context, accountTypeStr);
    }

    public void onLoginEvent(Context context) {
        LogUtils.d(TAG, "onLoginEvent: Context: " + context);
        if (isClientNotAvailable()) {
            return;
        }
        client.onLoginEvent(context);
    }

    public void onRoleCreate(Context context) {
        LogUtils.d(TAG, "onRoleCreate: Context: " + context);
        if (isClientNotAvailable()) {
            return;
        }
        client.onRoleCreate(context);
    }

    public void onTutorialCompleteEvent(Context context, String content) {
        LogUtils.d(TAG, "onTutorialCompleteEvent: Context: " + context + ", content: " + content);
        if (isClientNotAvailable()) {
            return;
        }
        client.onTutorialCompleteEvent(context, content);
    }

    public void onLevelUpEvent(Context context, String level) {
        LogUtils.d(TAG, "onLevelUpEvent: Context: " + context);
        if (isClientNotAvailable()) {
            return;
        }
        client.onLevelUpEvent(context, level);
    }

    public void onOtherEvent(Context context, String event) {
        LogUtils.d(TAG, "onOtherEvent: Context: " + context + "; event = " + event);
        if (isClientNotAvailable()) {
            return;
        }
        client.onOtherEvent(context, event);
    }

    public void onOtherEvent(Context context, String event, Bundle bundle) {
        LogUtils.d(TAG, "onOtherEvent: Context: " + context + "; bundle = " + bundle);
        if (isClientNotAvailable()) {
            return;
        }
        client.onOtherEvent(context, event, bundle);
    }

    public void onPurchaseStartEvent(Context context, String money, String productIds,
                                     String currency, String productName, String order) {
        LogUtils.d(TAG, "onPurchaseStartEvent: Context: " + context);
        if (isClientNotAvailable()) {
            return;
        }
        client.onPurchaseStartEvent(context, money, productIds, currency, productName, order);
    }

    /**
     * Amount, monthly success flag and all other values are passed on as strings exactly as given;
     * nothing is parsed or checked here.
     */
    public void onPurchaseSuccessEvent(Context context, String money, String productIds, String currency,
                                       String orderNo, String productName, String hasSuccessThisMonth, String payOrderId) {
        LogUtils.d(TAG, "onPurchaseSuccessEvent: Context: " + context);
        if (isClientNotAvailable()) {
            return;
        }
        client.onPurchaseSuccessEvent(context, money, productIds, currency, orderNo, productName, hasSuccessThisMonth, payOrderId);
    }
}
