/*
 * Produces a DefaultStationFullObjectListProvider by giving an
 * EditorPickStationsFullObjectProvider from the stored provider to
 * UserModule.provideDefaultFullStationsProvider. It parallels the DefaultStationListProvider
 * factory but works with the full-object provider types instead of EditorPickStationsProvider.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.content.DefaultStationFullObjectListProvider;
import de.calteto.android.content.EditorPickStationsFullObjectProvider;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class UserModule_ProvideDefaultFullStationsProviderFactory
    implements Factory<DefaultStationFullObjectListProvider> {
  public final UserModule module;
  public final Provider<EditorPickStationsFullObjectProvider> editorPickStationsProvider;

  public UserModule_ProvideDefaultFullStationsProviderFactory(
      UserModule module,
      Provider<EditorPickStationsFullObjectProvider> editorPickStationsProvider) {
    this.module = module;
    this.editorPickStationsProvider = editorPickStationsProvider;
  }

  @Override
  public DefaultStationFullObjectListProvider get() {
    // The editor-pick provider is resolved only when get runs, once per call. A null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideDefaultFullStationsProvider(editorPickStationsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DefaultStationFullObjectListProvider> create(
      UserModule module,
      Provider<EditorPickStationsFullObjectProvider> editorPickStationsProvider) {
    return new UserModule_ProvideDefaultFullStationsProviderFactory(
        module, editorPickStationsProvider);
  }

  /**
   * Direct module call with a ready editor-pick provider and no null check.
   */
  public static DefaultStationFullObjectListProvider proxyProvideDefaultFullStationsProvider(
      UserModule instance, EditorPickStationsFullObjectProvider editorPickStationsProvider) {
    return instance.provideDefaultFullStationsProvider(editorPickStationsProvider);
  }
}
