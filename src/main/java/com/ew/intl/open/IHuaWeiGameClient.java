/*
 * Implemented by HuaWeiGameClientImpl. Only login and queryProductList report asynchronously; pay
 * and checkConsumeRecord start screens and return nothing, and the identity calls return at once.
 * Event methods take prices, levels and order ids as Strings, so callers format them first.
 */
package com.ew.intl.open;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ew.intl.bean.UserData;
import com.ew.intl.huawei.HuaWeiUserData;

import java.util.List;

/**
 * The Huawei channel behind one interface: lifecycle, identity, update check, pay, product query,
 * unconsumed purchases and analytics events. Only HuaWeiGameManager talks to it.
 */
public interface IHuaWeiGameClient {
    void init(Application app);

    void onCreate(Activity activity);

    /**
     * True when the result was handled here.
     */
    boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    String getOAID(Context context);

    boolean isLimitAdTrackingEnabled(Context context);

    void checkUpdate(Activity activity, boolean force);

    /**
     * Success gives HuaWeiUserData; failure gives an ExError.
     */
    void login(Activity activity, Callback<HuaWeiUserData> callback);

    void checkConsumeRecord(Context context, UserData userData);

    void pay(Activity activity, PayConfig config);

    void queryProductList(Activity activity, List<String> productIdList, SimpleCallback<List<EwSkuDetails>> callback);

    void onSignUpEvent(Context context, String accountTypeStr);

    void onLoginEvent(Context context);

    void onRoleCreate(Context context);

    void onTutorialCompleteEvent(Context context, String content);

    void onLevelUpEvent(Context context, String level);

    void onOtherEvent(Context context, String event);

    void onOtherEvent(Context context, String event, Bundle bundle);

    void onPurchaseStartEvent(Context context, String price, String currency, String productId,
                              String productName, String cpOrder);

    /**
     * Adds the Huawei order and time to the fields of the start event.
     */
    void onPurchaseSuccessEvent(Context context, String price, String currency, String productId,
                                String productName, String cpOrder, String hwOrder, String time);
}
