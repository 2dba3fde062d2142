/*
 * Receives Firebase Cloud Messaging callbacks. Each new push token is logged and passed to
 * AppsFlyer as its uninstall-tracking token, while incoming messages are only logged.
 */
package com.ew.intl.firebase;

import com.appsflyer.AppsFlyerLib;
import com.ew.intl.util.LogUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class EwFireBaseService extends FirebaseMessagingService {

    private static final String TAG = LogUtils.makeLogTag("EwFireBaseService");

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        LogUtils.d(TAG, "onNewToken: " + token);
        // The application context is used because the service itself may not outlive the call.
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        LogUtils.d(TAG, "remoteMessage: " + remoteMessage.getData() + ", notification: " + remoteMessage.getNotification());
    }

}
