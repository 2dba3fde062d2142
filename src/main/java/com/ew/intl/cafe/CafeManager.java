/*
 * Wraps an optional cafe client that is found by reflection, so the SDK works whether or not the
 * client's factory class is packaged. The constructor tries once to build the client. If the
 * factory can't be loaded, client stays null and both init and launchCafe return without doing
 * anything. init configures the client from SdkConfigs and is meant to run before launchCafe.
 */
package com.ew.intl.cafe;

import android.content.Context;

import com.ew.intl.context.SdkConfigs;
import com.ew.intl.open.ICafeClient;
import com.ew.intl.open.ICafeClientFactory;
import com.ew.intl.util.Logger;
import com.ew.intl.util.NumberUtil;
import com.ew.intl.util.reflect.ClientFactoryLoader;

public class CafeManager {

    private static final String TAG = com.ew.intl.util.Logger.makeLogTag("CafeManager");
    private static final String CLASS_NAME = "com.ew.intl.open.CafeClientFactory";


    private ICafeClient client;

    private static volatile CafeManager instance;

    private CafeManager() {
        // Resolves the factory by class name. A null result leaves client null, and
        // isClientAvailable checks for that on every public call.
        ICafeClientFactory factory = ClientFactoryLoader.createInstance(CLASS_NAME, ICafeClientFactory.class);
        if (factory != null) {
            client = factory.createClient();
        }
    }

    public static CafeManager getInstance() {
        if (instance == null) {
            synchronized (CafeManager.class) {
                if (instance == null) {
                    instance = new CafeManager();
                }
            }
        }
        return instance;
    }

    private boolean isClientAvailable() {
        return client != null;
    }


    public void init(Context ctx) {
        Logger.d(TAG, "init: ctx: " + ctx);
        if (!isClientAvailable()) {
            return;
        }
        String clientId = SdkConfigs.getInstance().getCafeClientId();
        String clientSecret = SdkConfigs.getInstance().getCafeClientSecret();
        // The cafe id comes from config as a string and is converted here with NumberUtil.toInt.
        int cafeId = NumberUtil.toInt(SdkConfigs.getInstance().getCafeId());
        Logger.d(TAG, "Cafe: clientId: " + clientId +
                ", clientSecret: ***, cafeId: " + cafeId);
        client.init(ctx, clientId, clientSecret, cafeId);
        // Video recording is switched on or off right after init, from the same config.
        client.enableVideoRecord(ctx, SdkConfigs.getInstance().getEnableCafeVideoRecord());
    }

    public void launchCafe(Context ctx) {
        Logger.d(TAG, "launchCafe: ctx: " + ctx);
        if (!isClientAvailable()) {
            return;
        }
        client.launchCafe(ctx);
    }

}
