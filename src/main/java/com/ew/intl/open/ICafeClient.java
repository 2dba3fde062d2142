/*
 * init receives the credentials and numeric cafe id; the other calls need only a context.
 */
package com.ew.intl.open;

import android.content.Context;

/**
 * Optional community ("cafe") plug-in. Only CafeManager talks to it.
 */
public interface ICafeClient {
    void init(Context ctx, String clientId, String clientSecret, int cafeId);

    void enableVideoRecord(Context ctx, boolean enable);

    void launchCafe(Context ctx);
}
