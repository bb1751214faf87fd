/*
 * Supplies a ConnectivityHelper by asking DataModule to build one from TimeoutPreferences taken
 * from a second provider. get() pulls the preferences, casts them and hands both to the static
 * provideConnectivityHelper, which callers already holding the preferences can also use directly.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.network.ConnectivityHelper;

import unnamed.Preconditions;
import unnamed.Provider;
import unnamed.TimeoutPreferences;

public final class DataModule_ProvideConnectivityHelperFactory implements Provider {
  private final DataModule module;

  private final Provider preferencesProvider;

  private DataModule_ProvideConnectivityHelperFactory(DataModule module,
      Provider preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ConnectivityHelper get() {
    // The raw Provider returns Object, so a provider wired with another type fails here with
    // ClassCastException, not when create() runs.
    return provideConnectivityHelper(module, (TimeoutPreferences) preferencesProvider.get());
  }

  public static DataModule_ProvideConnectivityHelperFactory create(DataModule module,
      Provider preferencesProvider) {
    return new DataModule_ProvideConnectivityHelperFactory(module, preferencesProvider);
  }

  public static ConnectivityHelper provideConnectivityHelper(DataModule instance,
      TimeoutPreferences preferences) {
    ConnectivityHelper helper = instance.provideConnectivityHelper(preferences);
    Preconditions.checkNotNull(helper);
    return helper;
  }
}
