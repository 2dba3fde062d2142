/*
 * Application entry point that hands the base context to EwAppHelper.attachBaseContext and
 * attaches whatever that returns. After the framework's own onCreate, it initialises the
 * EwAppHelper singleton with this application.
 */
package com.ew.intl;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.ew.intl.open.EwAppHelper;
import com.ew.intl.util.Logger;

public class EwApp extends Application {

    private static final String TAG = Logger.makeLogTag("EwApp");

    @Override
    protected void attachBaseContext(Context base) {
        Log.d(TAG, "EwApp -- attachBaseContext");
        super.attachBaseContext(EwAppHelper.attachBaseContext(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EwAppHelper.getInstance().init(this);
    }

}
