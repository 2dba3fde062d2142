/*
 * Immutable description of one permission request: the permission name, three optional tip texts,
 * and the force and skip flags that PermissionManager reads.
 */
package com.ew.intl.util.permission;

/**
 * One runtime permission to ask for, with the texts shown around the request. An empty or null
 * text is not shown.
 */
public class PermissionRequest {

    /**
     * An Android permission name such as Manifest.permission.CAMERA; requests with a null or empty
     * name are dropped before asking.
     */
    private final String permission;
    /** Shown before Android is asked. */
    private final String beforeTip;
    /** Shown after a denial, before asking again (only with force). */
    private final String rationaleTip;
    /** Shown when the permission stays denied (unless skip). */
    private final String missingTip;
    /** Ask again after a denial while Android still allows asking. */
    private final boolean force;
    /** A denial is accepted silently: no missing tip. */
    private final boolean skip;

    /**
     * Values are stored as given, with no checks. force only has an effect when rationaleTip is
     * non-empty, and skip only matters for requests that are not asked again.
     */
    public PermissionRequest(String permission, String beforeTip, String rationaleTip, String missingTip,
                             boolean force, boolean skip) {
        this.permission = permission;
        this.beforeTip = beforeTip;
        this.rationaleTip = rationaleTip;
        this.missingTip = missingTip;
        this.force = force;
        this.skip = skip;
    }

    public String getPermission() {
        return permission;
    }

    public String getBeforeTip() {
        return beforeTip;
    }

    public String getRationaleTip() {
        return rationaleTip;
    }

    public String getMissingTip() {
        return missingTip;
    }

    public boolean isForce() {
        return force;
    }

    public boolean isSkip() {
        return skip;
    }
}
