/*
 * Builds EditorPickStationsFullObjectProvider instances for Dagger. get() draws a context, an API
 * client and an error notifier from the stored providers, constructs the object, and then runs the
 * members injector on it. create is a static shorthand for the constructor. The providers are
 * queried only inside get(), so each call receives whatever they return at that moment.
 */
package de.calteto.android.content;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class EditorPickStationsFullObjectProvider_Factory
    implements Factory<EditorPickStationsFullObjectProvider> {
  public final MembersInjector<EditorPickStationsFullObjectProvider>
      editorPickStationsFullObjectProviderMembersInjector;

  public final Provider<Context> contextProvider;

  public final Provider<RadioDeApi> apiProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public EditorPickStationsFullObjectProvider_Factory(
      MembersInjector<EditorPickStationsFullObjectProvider>
          editorPickStationsFullObjectProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.editorPickStationsFullObjectProviderMembersInjector =
        editorPickStationsFullObjectProviderMembersInjector;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  @Override
  public EditorPickStationsFullObjectProvider get() {
    // This factory builds a new object on every call even though the class is singleton-scoped, so
    // any reuse of one instance has to come from whatever wraps this factory. Member injection
    // runs after the constructor.
    return (EditorPickStationsFullObjectProvider)
        MembersInjectors.injectMembers(
            editorPickStationsFullObjectProviderMembersInjector,
            new EditorPickStationsFullObjectProvider(
                contextProvider.get(), apiProvider.get(), errorNotifierProvider.get()));
  }

  public static Factory<EditorPickStationsFullObjectProvider> create(
      MembersInjector<EditorPickStationsFullObjectProvider>
          editorPickStationsFullObjectProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new EditorPickStationsFullObjectProvider_Factory(
        editorPickStationsFullObjectProviderMembersInjector,
        contextProvider,
        apiProvider,
        errorNotifierProvider);
  }
}
