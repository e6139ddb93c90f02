package com.quasavex.exile.survival;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quasavex.exile.survival";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 3266;
  public static final String VERSION_NAME = "0.56.6.3266";
}
