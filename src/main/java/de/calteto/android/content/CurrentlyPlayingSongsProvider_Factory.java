/*
 * Builds CurrentlyPlayingSongsProvider instances for Dagger. Each get() asks the three stored
 * providers for a context, an API client and an error notifier, and passes them to the
 * constructor. It then lets the members injector fill in any injected fields or methods before
 * returning the object. The providers are queried only inside get(), never when the factory is
 * built, and create is a static shorthand for the constructor.
 */
package de.calteto.android.content;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class CurrentlyPlayingSongsProvider_Factory
    implements Factory<CurrentlyPlayingSongsProvider> {
  public final MembersInjector<CurrentlyPlayingSongsProvider>
      currentlyPlayingSongsProviderMembersInjector;

  public final Provider<Context> contextProvider;

  public final Provider<RadioDeApi> apiProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public CurrentlyPlayingSongsProvider_Factory(
      MembersInjector<CurrentlyPlayingSongsProvider> currentlyPlayingSongsProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.currentlyPlayingSongsProviderMembersInjector =
        currentlyPlayingSongsProviderMembersInjector;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  @Override
  public CurrentlyPlayingSongsProvider get() {
    // Constructor injection happens first and member injection second, so injected members are set
    // only after the constructor has run; each call yields a new instance.
    return (CurrentlyPlayingSongsProvider)
        MembersInjectors.injectMembers(
            currentlyPlayingSongsProviderMembersInjector,
            new CurrentlyPlayingSongsProvider(
                contextProvider.get(), apiProvider.get(), errorNotifierProvider.get()));
  }

  public static Factory<CurrentlyPlayingSongsProvider> create(
      MembersInjector<CurrentlyPlayingSongsProvider> currentlyPlayingSongsProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new CurrentlyPlayingSongsProvider_Factory(
        currentlyPlayingSongsProviderMembersInjector,
        contextProvider,
        apiProvider,
        errorNotifierProvider);
  }
}
