/*
 * Immutable pair of a permission name and whether it was granted, built by
 * PermissionHelper.deliver once per requested name; toString gives the JSON-like form seen in the
 * results log line.
 */
package com.lorneren.util.permission;

/**
 * The answer for one permission of a request.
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
        return "{\"permission\":\"" + permission + "\",\"granted\":" + granted + "}";
    }
}
