// Stand-in for Huawei Account Kit (AuthHuaweiId): the signed-in Huawei ID, as a test handed
// it in (HuaweiIdAuthManager.setNextSignInAccount).
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
    private final String openId;
    private final String uid;
    private final String displayName;

    public AuthHuaweiId(String openId, String uid, String displayName) {
        this.openId = openId;
        this.uid = uid;
        this.displayName = displayName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }
}
