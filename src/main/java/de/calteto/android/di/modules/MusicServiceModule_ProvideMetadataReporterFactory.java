/*
 * Supplies a RadioDeServerMetadataReporter by passing the RadioDeMetaApi from its provider to
 * MusicServiceModule.provideMetadataReporter, which constructs a new reporter around that API. get
 * fetches the API and calls the module method each time, then checks for null. create builds the
 * factory, and the static proxy calls the module method with a caller-supplied API.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.api.RadioDeMetaApi;
import de.calteto.player.service.RadioDeServerMetadataReporter;

import javax.inject.Provider;

public final class MusicServiceModule_ProvideMetadataReporterFactory implements Factory<RadioDeServerMetadataReporter> {
  public final MusicServiceModule module;

  public final Provider<RadioDeMetaApi> radioDeMetaApiProvider;

  public MusicServiceModule_ProvideMetadataReporterFactory(MusicServiceModule module,
      Provider<RadioDeMetaApi> radioDeMetaApiProvider) {
    this.module = module;
    this.radioDeMetaApiProvider = radioDeMetaApiProvider;
  }

  @Override
  public RadioDeServerMetadataReporter get() {
    // The module method always constructs a new reporter, so two get calls yield two reporters
    // unless the component caches this factory.
    RadioDeServerMetadataReporter provided = module.provideMetadataReporter(radioDeMetaApiProvider.get());
    // A null reporter triggers a NullPointerException with this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<RadioDeServerMetadataReporter> create(MusicServiceModule module,
      Provider<RadioDeMetaApi> radioDeMetaApiProvider) {
    return new MusicServiceModule_ProvideMetadataReporterFactory(module, radioDeMetaApiProvider);
  }

  /**
   * Proxies {@link MusicServiceModule#provideMetadataReporter(RadioDeMetaApi)}.
   */
  public static RadioDeServerMetadataReporter proxyProvideMetadataReporter(
      MusicServiceModule instance, RadioDeMetaApi radioDeMetaApi) {
    return instance.provideMetadataReporter(radioDeMetaApi);
  }
}
