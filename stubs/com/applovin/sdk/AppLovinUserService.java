// Stand-in for the AppLovin MAX SDK: the consent dialog, which shows nothing and is dismissed at
// once, on the main looper.
package com.applovin.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AppLovinUserService {
    public void showConsentDialog(Activity activity, OnConsentDialogDismissListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onDismiss);
    }

    public interface OnConsentDialogDismissListener {
        void onDismiss();
    }
}
