package de.calteto.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.calteto.android.prime";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "primeNetGoogle";
  public static final int VERSION_CODE = 605;
  public static final String VERSION_NAME = "4.10.1";
  // Fields from product flavor: primeNetGoogle
  public static final String FLAVOR_edition = "prime";
  public static final String FLAVOR_region = "net";
  public static final String FLAVOR_appStore = "google";
}
