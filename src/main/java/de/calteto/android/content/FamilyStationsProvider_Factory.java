/*
 * Builds FamilyStationsProvider instances for Dagger. get() draws a context, an API client and an
 * error notifier from the stored providers, constructs the provider with them, and runs the
 * members injector on it before returning it. create is a static shorthand for the constructor,
 * and the stored providers are queried only inside get().
 */
package de.calteto.android.content;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class FamilyStationsProvider_Factory implements Factory<FamilyStationsProvider> {
  public final MembersInjector<FamilyStationsProvider> familyStationsProviderMembersInjector;

  public final Provider<Context> contextProvider;

  public final Provider<RadioDeApi> apiProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public FamilyStationsProvider_Factory(
      MembersInjector<FamilyStationsProvider> familyStationsProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.familyStationsProviderMembersInjector = familyStationsProviderMembersInjector;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  @Override
  public FamilyStationsProvider get() {
    // Every call yields a new FamilyStationsProvider: constructor arguments are resolved first,
    // then member injection runs on the finished object.
    return (FamilyStationsProvider)
        MembersInjectors.injectMembers(
            familyStationsProviderMembersInjector,
            new FamilyStationsProvider(
                contextProvider.get(), apiProvider.get(), errorNotifierProvider.get()));
  }

  /**
   * Returns a plain factory with no caching of its own.
   */
  public static Factory<FamilyStationsProvider> create(
      MembersInjector<FamilyStationsProvider> familyStationsProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new FamilyStationsProvider_Factory(
        familyStationsProviderMembersInjector,
        contextProvider,
        apiProvider,
        errorNotifierProvider);
  }
}
