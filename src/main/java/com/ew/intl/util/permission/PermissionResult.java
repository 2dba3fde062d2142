/*
 * Pairs a permission name with whether it was granted when the run finished.
 */
package com.ew.intl.util.permission;

/**
 * The outcome for one requested permission.
 */
public class PermissionResult {

    private final String permission;
    private final boolean granted;

    public PermissionResult(String permission, boolean granted) {
        this.permission = permission;
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }

    @Override
    public String toString() {
        // The text PermissionManager writes to its debug log.
        return "PermissionResult{permission='" + permission + "', granted=" + granted + '}';
    }
}
