// Stand-in for the EEvent log SDK (com.ew.commonlogsdk, an in-house SDK not in this project): the
// client's connection settings.
package com.ew.commonlogsdk.open;

public class EEventInstanceConfig {
    String appkey;
    String host;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAppsec(String appsec) {
    }

    public void setHost(String host) {
        this.host = host;
    }
}
