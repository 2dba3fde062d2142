/*
 * init needs the TapTap client id; checkLicense and startTapLogin report only success or failure,
 * with Void results, through the imported com.lorneren.open callback types rather than this
 * package's.
 */
package com.ew.intl.open;

import android.app.Activity;
import android.content.Context;

import com.lorneren.open.Callback;
import com.lorneren.open.SimpleCallback;

/**
 * TapTap login and licence plug-in. Only TapTapGameManager talks to it; its callbacks are the
 * com.lorneren.open ones that TapTapGameManager hands on.
 */
public interface ITapTapGameClient {
    void init(Context context, String clientId);

    void checkLicense(Activity activity, SimpleCallback<Void> callback);

    void startTapLogin(Activity activity, Callback<Void> callback);
}
