/*
 * Supplies FullScreenLauncher to Dagger; it has no dependencies, so one shared INSTANCE serves and
 * each get builds a new launcher.
 */
package de.calteto.android;

import dagger.internal.Factory;

public final class FullScreenLauncher_Factory implements Factory<FullScreenLauncher> {
  public static final FullScreenLauncher_Factory INSTANCE = new FullScreenLauncher_Factory();

  @Override
  public FullScreenLauncher get() {
    return new FullScreenLauncher();
  }

  public static Factory<FullScreenLauncher> create() {
    return INSTANCE;
  }
}
