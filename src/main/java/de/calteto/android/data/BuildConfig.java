package de.calteto.android.data;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "de.calteto.android.data";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prime";
  public static final int BUILD_CODE = 100229;
}
