/*
 * Builds a BookmarkProvider from five values: a Context, a RadioDeApi, an ErrorNotifier, a Prefs
 * and an AccengageManager. Each is fetched from its own provider and handed to
 * UserModule.provideBookmarkProvider. Construction only records the providers, so none of these
 * dependencies is resolved until get is called. The static proxy lets a caller that already holds
 * all five values make the same module call without providers.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.content.BookmarkProvider;
import de.calteto.player.Prefs;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.push.AccengageManager;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class UserModule_ProvideBookmarkProviderFactory
    implements Factory<BookmarkProvider> {
  public final UserModule module;
  public final Provider<Context> contextProvider;
  public final Provider<RadioDeApi> apiProvider;
  public final Provider<ErrorNotifier> errorNotifierProvider;
  public final Provider<Prefs> prefsProvider;
  public final Provider<AccengageManager> accengageManagerProvider;

  public UserModule_ProvideBookmarkProviderFactory(
      UserModule module,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<Prefs> prefsProvider,
      Provider<AccengageManager> accengageManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.prefsProvider = prefsProvider;
    this.accengageManagerProvider = accengageManagerProvider;
  }

  @Override
  public BookmarkProvider get() {
    // Arguments are evaluated left to right, so the providers are asked in the order context, api,
    // error notifier, prefs, AccengageManager. An exception from one of them stops the later ones
    // from being asked. A null BookmarkProvider throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideBookmarkProvider(
            contextProvider.get(),
            apiProvider.get(),
            errorNotifierProvider.get(),
            prefsProvider.get(),
            accengageManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BookmarkProvider> create(
      UserModule module,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<Prefs> prefsProvider,
      Provider<AccengageManager> accengageManagerProvider) {
    return new UserModule_ProvideBookmarkProviderFactory(
        module,
        contextProvider,
        apiProvider,
        errorNotifierProvider,
        prefsProvider,
        accengageManagerProvider);
  }

  /**
   * Unlike get, this performs no null check on the module's result.
   */
  public static BookmarkProvider proxyProvideBookmarkProvider(
      UserModule instance,
      Context context,
      RadioDeApi api,
      ErrorNotifier errorNotifier,
      Prefs prefs,
      AccengageManager accengageManager) {
    return instance.provideBookmarkProvider(context, api, errorNotifier, prefs, accengageManager);
  }
}
