/*
 * Supplies a DefaultStationFullObjectListProvider to Dagger by asking UserModule to build one from
 * an EditorPickStationsFullObjectProvider. get() asks the injected Provider for that dependency on
 * each call and hands it to the module. create() wraps the same two inputs in a new factory, and
 * the static proxy calls the module directly with a ready dependency.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.content.DefaultStationFullObjectListProvider;
import de.calteto.android.content.EditorPickStationsFullObjectProvider;

import javax.inject.Provider;

public final class UserModule_ProvideDefaultFulltationsProviderFactory implements Factory<DefaultStationFullObjectListProvider> {
  private final UserModule module;

  private final Provider<EditorPickStationsFullObjectProvider> editorPickStationsProvider;

  public UserModule_ProvideDefaultFulltationsProviderFactory(
      UserModule module,
      Provider<EditorPickStationsFullObjectProvider> editorPickStationsProvider) {
    this.module = module;
    this.editorPickStationsProvider = editorPickStationsProvider;
  }

  @Override
  public DefaultStationFullObjectListProvider get() {  
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so get() never hands null to its caller.
    return Preconditions.checkNotNull(
        module.provideDefaultFullStationsProvider(editorPickStationsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DefaultStationFullObjectListProvider> create(
      UserModule module,
      Provider<EditorPickStationsFullObjectProvider> editorPickStationsProvider) {  
    return new UserModule_ProvideDefaultFulltationsProviderFactory(module, editorPickStationsProvider);
  }

  /** 
   * Proxies {@link de.calteto.android.di.modules.UserModule#provideDefaultFulltationsProvider(EditorPickStationsFullObjectProvider)}. 
   */
  public static DefaultStationFullObjectListProvider proxyProvideDefaultFulltationsProvider(UserModule instance, EditorPickStationsFullObjectProvider editorPickStationsProvider) {
    // No null check is made on this path, so whatever the module returns is passed straight
    // through.
    return instance.provideDefaultFullStationsProvider(editorPickStationsProvider);
  }
}
