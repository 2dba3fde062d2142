package com.ew.intl.util.permission;

/**
 * The outcome for one requested permission.
 */
public class PermissionResult2 {

    private final String permission;
    private final boolean granted;

    public PermissionResult2(String permission, boolean granted) {
        this.permission = permission;
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }

    @Override
    public String toString() {
        return "PermissionResult2{permission='" + permission + "', granted=" + granted + '}';
    }
}
