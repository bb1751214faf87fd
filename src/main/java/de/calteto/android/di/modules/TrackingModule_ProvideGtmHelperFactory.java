/*
 * Dagger factory for the GtmHelper binding. get() resolves a Context, a TagManager, a DataLayer
 * and Prefs from four providers, in that order, and passes them to
 * TrackingModule.provideGtmHelper. The factory stores nothing between calls, so each get() yields
 * a new helper. create() takes the same five arguments as the constructor, and the static proxy
 * calls the module method with values already resolved.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.tracking.gtm.GtmHelper;
import de.calteto.player.Prefs;

import javax.inject.Provider;

public final class TrackingModule_ProvideGtmHelperFactory implements Factory<GtmHelper> {
  public final TrackingModule module;

  public final Provider<Context> contextProvider;

  public final Provider<TagManager> tagManagerProvider;

  public final Provider<DataLayer> dataLayerProvider;

  public final Provider<Prefs> prefsProvider;

  public TrackingModule_ProvideGtmHelperFactory(
      TrackingModule module,
      Provider<Context> contextProvider,
      Provider<TagManager> tagManagerProvider,
      Provider<DataLayer> dataLayerProvider,
      Provider<Prefs> prefsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.tagManagerProvider = tagManagerProvider;
    this.dataLayerProvider = dataLayerProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public GtmHelper get() {
    // A null helper from the module throws NullPointerException with this message. An exception
    // from any of the four providers escapes before the module is called.
    return Preconditions.checkNotNull(
        module.provideGtmHelper(
            contextProvider.get(), tagManagerProvider.get(), dataLayerProvider.get(), prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GtmHelper> create(
      TrackingModule module,
      Provider<Context> contextProvider,
      Provider<TagManager> tagManagerProvider,
      Provider<DataLayer> dataLayerProvider,
      Provider<Prefs> prefsProvider) {
    return new TrackingModule_ProvideGtmHelperFactory(
            module, contextProvider, tagManagerProvider, dataLayerProvider, prefsProvider);
  }

  /**
   * Takes the four values directly, for callers that already hold them.
   */
  public static GtmHelper proxyProvideGtmHelper(
      TrackingModule instance, Context app, TagManager tagManager, DataLayer dataLayer, Prefs prefs) {
    return instance.provideGtmHelper(app, tagManager, dataLayer, prefs);
  }
}
