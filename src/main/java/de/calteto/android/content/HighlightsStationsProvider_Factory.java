/*
 * Builds a HighlightsStationsProvider for dependency injection. Each get() pulls a context, API
 * client, error notifier and highlights config API from the stored providers and passes them to
 * the constructor. It then runs the members injector on the new instance before returning it. The
 * static create method only wraps its arguments in a new factory, so the providers are resolved at
 * each get() and not when the factory is made.
 */
package de.calteto.android.content;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.calteto.player.api.HighlightsConfigApi;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class HighlightsStationsProvider_Factory
    implements Factory<HighlightsStationsProvider> {
  /**
   * Fills the new instance's injectable fields and methods after construction, so anything it sets
   * is not yet available inside the constructor.
   */
  public final MembersInjector<HighlightsStationsProvider> highlightsStationsProviderMembersInjector;

  public final Provider<Context> contextProvider;

  public final Provider<RadioDeApi> apiProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<HighlightsConfigApi> highlightsConfigApiProvider;

  public HighlightsStationsProvider_Factory(
      MembersInjector<HighlightsStationsProvider> highlightsStationsProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<HighlightsConfigApi> highlightsConfigApiProvider) {
    this.highlightsStationsProviderMembersInjector = highlightsStationsProviderMembersInjector;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.highlightsConfigApiProvider = highlightsConfigApiProvider;
  }

  @Override
  public HighlightsStationsProvider get() {
    // Nothing is cached here, so each call constructs and injects a separate provider instance.
    return MembersInjectors.injectMembers(
        highlightsStationsProviderMembersInjector,
        new HighlightsStationsProvider(
            contextProvider.get(),
            apiProvider.get(),
            errorNotifierProvider.get(),
            highlightsConfigApiProvider.get()));
  }

  public static Factory<HighlightsStationsProvider> create(
      MembersInjector<HighlightsStationsProvider> highlightsStationsProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<HighlightsConfigApi> highlightsConfigApiProvider) {
    return new HighlightsStationsProvider_Factory(
        highlightsStationsProviderMembersInjector,
        contextProvider,
        apiProvider,
        errorNotifierProvider,
        highlightsConfigApiProvider);
  }
}
