/*
 * Compile-time constants for this build: a non-debug release of the vendor_dev flavor, version
 * name 5.0.1 with code 501, on channel vendordev.
 */
package com.eltator.gamesdk.core;

public final class SdkBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eltator.gamesdk.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vendor_dev";
  public static final int VERSION_CODE = 501;
  public static final String VERSION_NAME = "5.0.1";

  public static final String SDK_CHANNEL = "vendordev";
}
