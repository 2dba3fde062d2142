// Stand-in for Firebase Cloud Messaging: the push service. Nothing calls it here but a test (no
// push server); it logs what it is given.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class FirebaseMessagingService extends Service {
    private static final String TAG = "FirebaseMessagingSvc";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
        Log.d(TAG, "onNewToken");
    }

    public void onMessageReceived(RemoteMessage message) {
        Log.d(TAG, "onMessageReceived " + message.getData());
    }
}
