// Stand-in for Huawei JOS (JosAppsClient): init only logs.
package com.huawei.hms.jos;

import android.util.Log;

public class JosAppsClient {

    JosAppsClient() {
    }

    public void init() {
        Log.d("JosAppsClient", "init");
    }
}
