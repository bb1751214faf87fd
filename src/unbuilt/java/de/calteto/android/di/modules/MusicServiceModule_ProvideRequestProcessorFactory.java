/*
 * Dagger factory that supplies a RequestProcessor by calling
 * MusicServiceModule.provideRequestProcessor each time get is called. It keeps no cache, so
 * scoping is left to the component.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.player.network.web.RequestProcessor;

public final class MusicServiceModule_ProvideRequestProcessorFactory
        implements Factory<RequestProcessor> {
  private final MusicServiceModule module;

  public MusicServiceModule_ProvideRequestProcessorFactory(MusicServiceModule module) {
    this.module = module;
  }

  @Override
  public RequestProcessor get() {
    // A null from the module fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideRequestProcessor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RequestProcessor> create(MusicServiceModule module) {
    return new MusicServiceModule_ProvideRequestProcessorFactory(module);
  }

  /** Proxies {@link MusicServiceModule#provideRequestProcessor()}. */
  public static RequestProcessor proxyProvideRequestProcessor(MusicServiceModule instance) {
    // Unlike get, this path does no null check on the result.
    return instance.provideRequestProcessor();
  }
}
