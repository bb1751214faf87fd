/*
 * Dagger factory for the DataLayer binding. get() asks the tag-manager provider for a TagManager
 * and returns the module's provideDataLayer result for it, checked for null. Nothing is cached
 * here. create() builds the factory, and the static proxy calls the module directly with a given
 * TagManager.
 */
package de.calteto.android.di.modules;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  public final TrackingModule module;

  public final Provider<TagManager> tagManagerProvider;

  public TrackingModule_ProvideDataLayerFactory(
      TrackingModule module, Provider<TagManager> tagManagerProvider) {
    this.module = module;
    this.tagManagerProvider = tagManagerProvider;
  }

  @Override
  public DataLayer get() {
    // A null data layer raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideDataLayer(tagManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataLayer> create(
      TrackingModule module, Provider<TagManager> tagManagerProvider) {
    return new TrackingModule_ProvideDataLayerFactory(module, tagManagerProvider);
  }

  public static DataLayer proxyProvideDataLayer(
      TrackingModule instance, TagManager tagManager) {
    return instance.provideDataLayer(tagManager);
  }
}
