/*
 * Supplies a TranslatedTagShortListProvider to Dagger by pulling a Context, a RadioDeApi and an
 * ErrorNotifier from the three held providers and passing them to
 * UserModule.translatedTagShortListProvider. The instance method get() rejects a null result,
 * while the static proxy calls the module method directly without any null check.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.content.TranslatedTagShortListProvider;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

/**
 * A creator of multiple {@link TranslatedTagShortListProvider}s.
 *
 */
public final class UserModule_TranslatedTagShortListProviderFactory
    implements Factory<TranslatedTagShortListProvider> {
  public final UserModule module;

  public final Provider<Context> contextProvider;

  public final Provider<RadioDeApi> apiProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public UserModule_TranslatedTagShortListProviderFactory(
          UserModule module,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  @Override
  public TranslatedTagShortListProvider get() {
    // Each get() draws one value from each provider in this order and calls the module again. A
    // null result makes checkNotNull throw a NullPointerException carrying this message, so null
    // never reaches an injection site.
    return Preconditions.checkNotNull(
        module.translatedTagShortListProvider(
            contextProvider.get(), apiProvider.get(), errorNotifierProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor that returns the object typed only as the Factory
   * interface.
   */
  public static Factory<TranslatedTagShortListProvider> create(
          UserModule module,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new UserModule_TranslatedTagShortListProviderFactory(
        module, contextProvider, apiProvider, errorNotifierProvider);
  }

  /** Proxies {@link UserModule#translatedTagShortListProvider(Context, RadioDeApi, ErrorNotifier)}. */
  public static TranslatedTagShortListProvider proxyTranslatedTagShortListProvider(
          UserModule instance,
      Context context,
      RadioDeApi api,
      ErrorNotifier errorNotifier) {
    // Skips the providers and the null check in get(); the caller supplies every argument.
    return instance.translatedTagShortListProvider(context, api, errorNotifier);
  }
}
