// Stand-in for the TapTap plug-in, which holds no code in this project (TapTapGameManager loads it
// by class name). Its licence check always refuses, so the callback is never called; its login
// has no TapTap account to give and fails.
package com.ew.intl.open;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lorneren.open.Callback;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.SimpleCallback;

public class TapTapGameClientFactory implements ITapTapGameClientFactory {
    private static final String TAG = "TapTapStandIn";

    @Override
    public ITapTapGameClient createClient() {
        return new ITapTapGameClient() {
            @Override
            public void init(Context context, String clientId) {
                Log.d(TAG, "init: clientId " + clientId);
            }

            @Override
            public void checkLicense(Activity activity, SimpleCallback<Void> callback) {
                Log.w(TAG, "checkLicense: refused");
            }

            @Override
            public void startTapLogin(Activity activity, Callback<Void> callback) {
                Log.w(TAG, "startTapLogin: no TapTap account here");
                if (callback != null) {
                    callback.onFail(new ErrorInfo(-1, "TapTap login is not available"));
                }
            }
        };
    }
}
