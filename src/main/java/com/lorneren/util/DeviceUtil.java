package com.lorneren.util;

/**
 * DeviceUtils under the name SDKManager uses; getAndroidId and getModel are DeviceUtils'.
 */
public class DeviceUtil extends DeviceUtils {
}
