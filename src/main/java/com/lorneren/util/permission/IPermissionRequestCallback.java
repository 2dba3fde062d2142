/*
 * Single-permission callback that PermissionHelper fills from the first entry of a
 * multi-permission answer.
 */
package com.lorneren.util.permission;

/**
 * Answer of PermissionHelper.requestPermission, on the main thread.
 */
public interface IPermissionRequestCallback {

    void onFinished(String permissionName, boolean result);
}
