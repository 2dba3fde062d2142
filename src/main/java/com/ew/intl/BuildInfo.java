/*
 * Build-time constants for the SDK. DEBUG is parsed from the literal "true" when the class loads,
 * so unlike the other flags, version code and version name it is not a compile-time constant.
 */
package com.ew.intl;

public final class BuildInfo {

    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final boolean OFF_FLAG = false;
    public static final boolean ON_FLAG = true;
    public static final boolean SECOND_OFF_FLAG = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.ew.intl";
    public static final String BUILD_TYPE = "debug";

    public static final int SDK_VERSION_CODE = 503;
    public static final String SDK_VERSION_NAME = "5.0.3";

}
