/*
 * Receives the whole list of PermissionResult objects at once, after PermissionHelper has gathered
 * an answer for every requested name.
 */
package com.lorneren.util.permission;

import java.util.List;

/**
 * Answer of PermissionHelper.requestPermissions, on the main thread: one result per requested
 * permission, in the order asked.
 */
public interface IMultiplePermissionsRequestCallback {

    void onFinished(List<PermissionResult> results);
}
