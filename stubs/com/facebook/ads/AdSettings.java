// Stand-in for Facebook Audience Network: its debug settings, which change nothing here.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public final class AdSettings {
    private static final String TAG = "AdSettings";

    private AdSettings() {
    }

    public static void turnOnSDKDebugger(Context context) {
        Log.d(TAG, "turnOnSDKDebugger");
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
        Log.d(TAG, "setIntegrationErrorMode " + mode);
    }

    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CALLBACK_MODE
    }
}
