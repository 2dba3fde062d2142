/*
 * Each createSdk call returns MainSdkImpl.getInstance() instead of constructing a new SDK object.
 */
package com.ew.unity.impl;

import com.ew.unity.open.AbstractMainSdkCreator;
import com.ew.unity.open.IMainSdk;

public class MainSdkCreator extends AbstractMainSdkCreator {
    @Override
    public IMainSdk createSdk() {
        return MainSdkImpl.getInstance();
    }
}
