/*
 * Single-method callback that receives the permission results when a request run ends.
 */
package com.ew.intl.util.permission;

import java.util.List;

/**
 * Told once every requested permission is settled, with one result per request in request order.
 */
public interface PermissionCallback {

    void onFinished(List<PermissionResult> results);
}
