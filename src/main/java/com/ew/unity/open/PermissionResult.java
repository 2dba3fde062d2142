/*
 * Immutable pair of one permission name and whether it was granted; toString prints it in a
 * JSON-like form for logs.
 */
package com.ew.unity.open;

/**
 * <pre>
 *     desc   : 单项权限的请求结果
 * </pre>
 */
public class PermissionResult {
    private final String permission;
    private final boolean granted;

    public PermissionResult(String permission, boolean granted) {
        this.permission = permission;
        this.granted = granted;
    }

    public String getPermission() {
        return permission;
    }

    public boolean isGranted() {
        return granted;
    }

    @Override
    public String toString() {
        return "\"PermissionResult\":{" +
                "\"permission\":\"" + permission + '\"' +
                ",\"granted\":" + granted +
                '}';
    }
}
