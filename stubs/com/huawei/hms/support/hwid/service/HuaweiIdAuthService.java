// Stand-in for Huawei Account Kit (HuaweiIdAuthService): sign-in with and without a screen, and
// sign-out. HuaweiIdAuthManager.getService gives it.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public interface HuaweiIdAuthService {
    Task<AuthHuaweiId> silentSignIn();

    Intent getSignInIntent();

    Task<Void> cancelAuthorization();
}
