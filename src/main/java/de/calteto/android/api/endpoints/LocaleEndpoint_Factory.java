/*
 * Dagger factory that holds a Context provider and a Prefs provider and builds a LocaleEndpoint
 * from them.
 */
package de.calteto.android.api.endpoints;

import android.content.Context;

import dagger.internal.Factory;

import de.calteto.player.Prefs;

import javax.inject.Provider;

public final class LocaleEndpoint_Factory implements Factory<LocaleEndpoint> {
  public final Provider<Context> contextProvider;
  public final Provider<Prefs> prefsProvider;

  public LocaleEndpoint_Factory(
      Provider<Context> contextProvider, Provider<Prefs> prefsProvider) {  
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LocaleEndpoint get() {  
    // Each call pulls fresh values and makes a new endpoint, whose constructor rewrites both the
    // backend switch and the shared URL.
    return new LocaleEndpoint(contextProvider.get(), prefsProvider.get());
  }

  public static Factory<LocaleEndpoint> create(
      Provider<Context> contextProvider, Provider<Prefs> prefsProvider) {  
    return new LocaleEndpoint_Factory(contextProvider, prefsProvider);
  }
}
