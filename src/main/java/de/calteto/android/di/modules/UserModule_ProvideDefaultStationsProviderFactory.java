/*
 * Produces a DefaultStationListProvider by passing an EditorPickStationsProvider from the stored
 * provider to UserModule.provideDefaultStationsProvider. The constructor and create only record
 * the provider, and get resolves it.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.content.DefaultStationListProvider;
import de.calteto.android.content.EditorPickStationsProvider;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class UserModule_ProvideDefaultStationsProviderFactory
    implements Factory<DefaultStationListProvider> {
  public final UserModule module;
  public final Provider<EditorPickStationsProvider> editorPickStationsProvider;

  public UserModule_ProvideDefaultStationsProviderFactory(
      UserModule module,
      Provider<EditorPickStationsProvider> editorPickStationsProvider) {
    this.module = module;
    this.editorPickStationsProvider = editorPickStationsProvider;
  }

  @Override
  public DefaultStationListProvider get() {
    // Each get asks the provider again and calls the module again, keeping nothing between calls.
    // A null DefaultStationListProvider throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideDefaultStationsProvider(editorPickStationsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DefaultStationListProvider> create(
      UserModule module,
      Provider<EditorPickStationsProvider> editorPickStationsProvider) {
    return new UserModule_ProvideDefaultStationsProviderFactory(
        module, editorPickStationsProvider);
  }

  /**
   * Skips both the provider and the null check, returning whatever provideDefaultStationsProvider
   * gives for the supplied argument.
   */
  public static DefaultStationListProvider proxyProvideDefaultStationsProvider(
      UserModule instance, EditorPickStationsProvider editorPickStationsProvider) {
    return instance.provideDefaultStationsProvider(editorPickStationsProvider);
  }
}
