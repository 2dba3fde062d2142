/*
 * Adapter from IHuaWeiGameClient to the Huawei classes: every method forwards to the HwManager
 * singleton, to static HwManager helpers, to HwPayManager, or starts a Huawei screen through
 * navigate. It has no fields, so all state lives in those classes. Only login changes data on the
 * way, turning the Huawei account into HuaWeiUserData.
 */
package com.ew.intl.open;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ew.intl.bean.UserData;
import com.ew.intl.huawei.HuaWeiUserData;
import com.ew.intl.huawei.game.HuWeiRecordValidateActivity;
import com.ew.intl.huawei.game.HwManager;
import com.ew.intl.huawei.game.HwPayActivity;
import com.ew.intl.huawei.game.HwPayManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.List;

/**
 * IHuaWeiGameClient over the classes of com.ew.intl.huawei.game: HwManager (services, sign-in,
 * update, analytics), HwPayManager (products), HwPayActivity (pay) and
 * HuWeiRecordValidateActivity (unconsumed purchases).
 */
public class HuaWeiGameClientImpl implements IHuaWeiGameClient {

    @Override
    public void init(Application app) {
        HwManager.getInstance().init(app);
    }

    @Override
    public void onCreate(Activity activity) {
        HwManager.getInstance().onCreate(activity);
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The boolean is HwManager's, passed back unchanged so the caller knows whether Huawei
        // handled the result.
        return HwManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public String getOAID(Context context) {
        // Static helpers: no HwManager instance is needed for the advertising id or its tracking
        // flag.
        return HwManager.getOAID(context);
    }

    @Override
    public boolean isLimitAdTrackingEnabled(Context context) {
        return HwManager.isLimitAdTrackingEnabled(context);
    }

    @Override
    public void checkUpdate(Activity activity, boolean force) {
        // force is passed to HwManager as given.
        HwManager.getInstance().checkUpdate(activity, force);
    }

    /**
     * The Huawei account comes back as its open id and display name.
     */
    @Override
    public void login(Activity activity, final Callback<HuaWeiUserData> callback) {
        // The inner callback converts the Huawei account type, so callers of this interface never
        // see AuthHuaweiId.
        HwManager.getInstance().login(activity, new Callback<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId result) {
                // callback may be null; the login still runs and its result is dropped.
                if (callback != null) {
                    // Only the open id and display name are kept; every other AuthHuaweiId field
                    // is discarded here.
                    callback.onSuccess(new HuaWeiUserData(result.getOpenId(), result.getDisplayName()));
                }
            }

            @Override
            public void onError(ExError error) {
                if (callback != null) {
                    // The ExError from HwManager is passed on unchanged.
                    callback.onError(error);
                }
            }
        });
    }

    @Override
    public void checkConsumeRecord(Context context, UserData userData) {
        // Starts a screen with the user's data instead of returning a result; any outcome is
        // handled inside that screen, not reported here.
        HuWeiRecordValidateActivity.navigate(context, userData);
    }

    @Override
    public void pay(Activity activity, PayConfig config) {
        // No listener: the pay result does not come back through this method but from inside
        // HwPayActivity, which receives config.
        HwPayActivity.navigate(activity, config);
    }

    @Override
    public void queryProductList(Activity activity, List<String> productIdList, SimpleCallback<List<EwSkuDetails>> callback) {
        // Products come back as EwSkuDetails, so callers see one type for every store.
        HwPayManager.getInstance().queryHuaweiProductList(activity, productIdList, callback);
    }

    @Override
    public void onSignUpEvent(Context context, String accountTypeStr) {
        // Each event method forwards to the matching HwManager method with arguments unchanged,
        // though the names differ, as onSignUpEvent calling onSignUp.
        HwManager.getInstance().onSignUp(context, accountTypeStr);
    }

    @Override
    public void onLoginEvent(Context context) {
        HwManager.getInstance().onLogin(context);
    }

    @Override
    public void onRoleCreate(Context context) {
        HwManager.getInstance().onRoleCreate(context);
    }

    @Override
    public void onTutorialCompleteEvent(Context context, String content) {
        HwManager.getInstance().onTutorialComplete(context, content);
    }

    @Override
    public void onLevelUpEvent(Context context, String level) {
        HwManager.getInstance().onLevelUp(context, level);
    }

    @Override
    public void onOtherEvent(Context context, String event) {
        HwManager.getInstance().onOtherEvent(context, event);
    }

    @Override
    public void onOtherEvent(Context context, String event, Bundle bundle) {
        HwManager.getInstance().onOtherEvent(context, event, bundle);
    }

    @Override
    public void onPurchaseStartEvent(Context context, String price, String currency, String productId,
                                     String productName, String cpOrder) {
        // Prices and ids are Strings, passed through without formatting.
        HwManager.getInstance().onPurchaseStart(context, price, currency, productId, productName, cpOrder);
    }

    @Override
    public void onPurchaseSuccessEvent(Context context, String price, String currency, String productId,
                                       String productName, String cpOrder, String hwOrder, String time) {
        // hwOrder and time appear only on the success event; the start event carries just the
        // game's order.
        HwManager.getInstance().onPurchaseSuccess(context, price, currency, productId, productName, cpOrder, hwOrder, time);
    }
}
