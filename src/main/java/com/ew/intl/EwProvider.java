/*
 * Uses a FileProvider's early creation to set up the SDK. When the context is non-null it
 * initialises SdkUtils, SuperSDK, logging and SdkConfigs in that order, then lets FileProvider
 * finish its own setup.
 */
package com.ew.intl;

import androidx.core.content.FileProvider;

import com.ew.intl.context.SdkConfigs;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.util.Logger;
import com.lorneren.open.SuperSDK;

/**
 * 初始化SDK内容
 */

public final class EwProvider extends FileProvider {

    @Override
    public boolean onCreate() {
        if (getContext() != null) {
            SdkUtils.init(getContext());
            SuperSDK.el(getContext(), true);
            Logger.setLogEnabled(getContext(), true);
            SdkConfigs.loadInstance(getContext());
        }
        return super.onCreate();
    }

}
