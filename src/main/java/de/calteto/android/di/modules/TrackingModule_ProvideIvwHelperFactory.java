/*
 * Dagger factory for the ThirdPartyTracker binding made by TrackingModule.provideIvwHelper. get()
 * resolves a Context and then Prefs and returns the module's result, rejecting null. The @Ivw
 * qualifier sits on the module method, not on this class, whose type says only ThirdPartyTracker.
 * create() builds the factory, and the static proxy calls the module directly.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.tracking.ThirdPartyTracker;
import de.calteto.player.Prefs;

import javax.inject.Provider;

public final class TrackingModule_ProvideIvwHelperFactory implements Factory<ThirdPartyTracker> {
  public final TrackingModule module;

  public final Provider<Context> contextProvider;

  public final Provider<Prefs> prefsProvider;

  public TrackingModule_ProvideIvwHelperFactory(
      TrackingModule module, Provider<Context> contextProvider, Provider<Prefs> prefsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ThirdPartyTracker get() {
    // Null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideIvwHelper(contextProvider.get(), prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ThirdPartyTracker> create(
      TrackingModule module, Provider<Context> contextProvider, Provider<Prefs> prefsProvider) {
    return new TrackingModule_ProvideIvwHelperFactory(module, contextProvider, prefsProvider);
  }

  public static ThirdPartyTracker proxyProvideIvwHelper(
      TrackingModule instance, Context app, Prefs prefs) {
    return instance.provideIvwHelper(app, prefs);
  }
}
