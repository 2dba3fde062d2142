package com.lorneren;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final boolean IS_TEST = false;
  public static final boolean IS_ENABLED = true;
  public static final boolean IS_PRODUCTION = false;
  public static final String APPLICATION_ID = "com.lorneren";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 241;
  public static final String VERSION_NAME = "2.4.1";
  public static final int SDK_CODE = 504;
  public static final String SDK_VERSION = "5.0.4";
}
