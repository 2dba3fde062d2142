/*
 * Reports a single permission by name, together with whether it was granted.
 */
package com.lorneren.open;

/**
 * Result of SuperSDK.requestPermission.
 */
public interface PermissionListener {
    void onFinished(String permissionName, boolean granted);
}
