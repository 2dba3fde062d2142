// Stand-in for the cafe plug-in, which holds no code in this project (CafeManager loads it by
// class name). It opens nothing; it logs each call and keeps it in CALLS, where a test can read
// it.
package com.ew.intl.open;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CafeClientFactory implements ICafeClientFactory {
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private static void record(String call) {
        Log.d("CafeStandIn", call);
        CALLS.add(call);
    }

    @Override
    public ICafeClient createClient() {
        return new ICafeClient() {
            @Override
            public void init(Context ctx, String clientId, String clientSecret, int cafeId) {
                record("init " + clientId + " " + cafeId);
            }

            @Override
            public void enableVideoRecord(Context ctx, boolean enable) {
                record("enableVideoRecord " + enable);
            }

            @Override
            public void launchCafe(Context ctx) {
                record("launchCafe");
            }
        };
    }
}
