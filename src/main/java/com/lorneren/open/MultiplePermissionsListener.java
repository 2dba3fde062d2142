/*
 * Delivers all outcomes together as a list of PermissionResult entries in a single call.
 */
package com.lorneren.open;

import com.lorneren.util.permission.PermissionResult;

import java.util.List;

/**
 * Result of SuperSDK.requestPermissions.
 */
public interface MultiplePermissionsListener {
    void onFinished(List<PermissionResult> results);
}
