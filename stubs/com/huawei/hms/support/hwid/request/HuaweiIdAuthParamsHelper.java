// Stand-in for Huawei Account Kit (HuaweiIdAuthParamsHelper): builds sign-in parameters. The
// stand-in's account always carries its open id, uid and display name, so the fields asked for
// change nothing.
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParamsHelper {

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
    }

    public HuaweiIdAuthParamsHelper setAccessToken() {
        return this;
    }

    public HuaweiIdAuthParamsHelper setAuthorizationCode() {
        return this;
    }

    public HuaweiIdAuthParamsHelper setIdToken() {
        return this;
    }

    public HuaweiIdAuthParamsHelper setId() {
        return this;
    }

    public HuaweiIdAuthParamsHelper setUid() {
        return this;
    }

    /**
     * Returns fresh parameters that keep none of the setters' requests, unlike Account Kit, whose
     * helper adds each one.
     */
    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams();
    }
}
