/*
 * Immutable holder of one permission name; PermissionHelper drops ops whose name is null or empty
 * before asking. toString renders it as a one-field JSON object.
 */
package com.lorneren.util.permission;

/**
 * One runtime permission that the game asks for through SuperSDK.requestPermission(s).
 */
public class PermissionOps {

    private final String permission;

    /**
     * @param permission the Android permission name, for example
     *                   android.Manifest.permission.ACCESS_FINE_LOCATION
     */
    public PermissionOps(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }

    @Override
    public String toString() {
        return "{\"permission\":\"" + permission + "\"}";
    }
}
