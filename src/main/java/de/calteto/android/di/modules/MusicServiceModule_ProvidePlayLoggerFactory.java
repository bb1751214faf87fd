/*
 * Provides a PlayLoggerTracker by fetching a PlayLogDispatcher, a ConnectivityMonitor and Prefs
 * from its providers and handing them to MusicServiceModule.providePlayLogger. That module method
 * builds a PlayLogger with the buffer size from Prefs, a SystemTicker and a new Handler, so get
 * must run on a thread with a Looper. Every get call repeats the lookups and construction and
 * rejects a null result. create and the static proxy give the other entry points.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.interfaces.PlayLoggerTracker;
import de.calteto.android.network.ConnectivityMonitor;
import de.calteto.android.playlog.PlayLogDispatcher;
import de.calteto.player.Prefs;

import javax.inject.Provider;

public final class MusicServiceModule_ProvidePlayLoggerFactory implements Factory<PlayLoggerTracker> {
  public final MusicServiceModule module;

  public final Provider<PlayLogDispatcher> playLogDispatcherProvider;

  public final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  /**
   * Prefs supply the buffer size in seconds that the module method reads.
   */
  public final Provider<Prefs> prefsProvider;

  public MusicServiceModule_ProvidePlayLoggerFactory(MusicServiceModule module,
      Provider<PlayLogDispatcher> playLogDispatcherProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider, Provider<Prefs> prefsProvider) {
    this.module = module;
    this.playLogDispatcherProvider = playLogDispatcherProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PlayLoggerTracker get() {
    // Providers are read in the module's parameter order; an exception from any of them stops
    // construction.
    PlayLoggerTracker provided = module.providePlayLogger(playLogDispatcherProvider.get(), connectivityMonitorProvider.get(), prefsProvider.get());
    // A null tracker becomes a NullPointerException with this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<PlayLoggerTracker> create(MusicServiceModule module,
      Provider<PlayLogDispatcher> playLogDispatcherProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider, Provider<Prefs> prefsProvider) {
    return new MusicServiceModule_ProvidePlayLoggerFactory(module, playLogDispatcherProvider, connectivityMonitorProvider, prefsProvider);
  }

  /**
   * Proxies {@link MusicServiceModule#providePlayLogger(PlayLogDispatcher, ConnectivityMonitor, Prefs)}.
   */
  public static PlayLoggerTracker proxyProvidePlayLogger(MusicServiceModule instance,
      PlayLogDispatcher playLogDispatcher, ConnectivityMonitor connectivityMonitor, Prefs prefs) {
    // The same Looper requirement applies here, since the module method creates the Handler.
    return instance.providePlayLogger(playLogDispatcher, connectivityMonitor, prefs);
  }
}
