/*
 * Dagger factory for the TagManager binding. get() takes a Context from its provider and returns
 * TrackingModule.provideTagManager for it, refusing null. The module marks that binding
 * @Singleton, but this factory keeps no instance, so each get() on it calls the module again.
 * create() builds the factory, and the static proxy takes a Context directly.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import com.google.android.gms.tagmanager.TagManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingModule_ProvideTagManagerFactory implements Factory<TagManager> {
  public final TrackingModule module;

  public final Provider<Context> contextProvider;

  public TrackingModule_ProvideTagManagerFactory(
      TrackingModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TagManager get() {
    return Preconditions.checkNotNull(
        module.provideTagManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TagManager> create(
      TrackingModule module, Provider<Context> contextProvider) {
    return new TrackingModule_ProvideTagManagerFactory(module, contextProvider);
  }

  public static TagManager proxyProvideTagManager(TrackingModule instance, Context app) {
    return instance.provideTagManager(app);
  }
}
