/*
 * Builds EditorPickStationsProvider instances for Dagger. Each get() takes a context, an API
 * client and an error notifier from the stored providers, calls the injectable constructor with
 * them, and passes the new object through the members injector before returning it. The static
 * create method is only a shorthand for the constructor. The four fields stay unchanged for the
 * factory's lifetime.
 */
package de.calteto.android.content;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class EditorPickStationsProvider_Factory
    implements Factory<EditorPickStationsProvider> {
  public final MembersInjector<EditorPickStationsProvider> editorPickStationsProviderMembersInjector;

  public final Provider<Context> contextProvider;

  public final Provider<RadioDeApi> apiProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public EditorPickStationsProvider_Factory(
      MembersInjector<EditorPickStationsProvider> editorPickStationsProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.editorPickStationsProviderMembersInjector = editorPickStationsProviderMembersInjector;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  @Override
  public EditorPickStationsProvider get() {
    // A new provider is built on every get(), each with whatever the stored providers return at
    // that moment.
    return (EditorPickStationsProvider)
        MembersInjectors.injectMembers(
            editorPickStationsProviderMembersInjector,
            new EditorPickStationsProvider(
                contextProvider.get(), apiProvider.get(), errorNotifierProvider.get()));
  }

  public static Factory<EditorPickStationsProvider> create(
      MembersInjector<EditorPickStationsProvider> editorPickStationsProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new EditorPickStationsProvider_Factory(
        editorPickStationsProviderMembersInjector,
        contextProvider,
        apiProvider,
        errorNotifierProvider);
  }
}
