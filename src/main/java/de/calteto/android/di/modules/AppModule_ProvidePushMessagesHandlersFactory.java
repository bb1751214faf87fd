/*
 * Supplies a HashMap of PushMessageHandler instances keyed by Enum. It hands a Tracker, a
 * TranslatedTagLongListProvider and Prefs from its providers to
 * AppModule.providePushMessagesHandlers. Each get call fetches all three dependencies and calls
 * the module method again, so whether callers share one map depends on how the component wraps
 * this factory. create builds the factory from the module and providers, and the static proxy
 * calls the module directly.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.content.TranslatedTagLongListProvider;
import de.calteto.android.push.handlers.PushMessageHandler;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.Prefs;

import java.util.HashMap;

import javax.inject.Provider;

public final class AppModule_ProvidePushMessagesHandlersFactory implements Factory<HashMap<Enum, PushMessageHandler>> {
  public final AppModule module;

  public final Provider<Tracker> trackerProvider;

  public final Provider<TranslatedTagLongListProvider> tagsProvider;

  public final Provider<Prefs> prefsProvider;

  public AppModule_ProvidePushMessagesHandlersFactory(AppModule module,
      Provider<Tracker> trackerProvider, Provider<TranslatedTagLongListProvider> tagsProvider,
      Provider<Prefs> prefsProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
    this.tagsProvider = tagsProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public HashMap<Enum, PushMessageHandler> get() {
    // Whatever map the module returns is passed on as is, an empty map included; only null is
    // rejected below.
    HashMap<Enum, PushMessageHandler> provided = module.providePushMessagesHandlers(trackerProvider.get(), tagsProvider.get(), prefsProvider.get());
    // A null map fails fast with a NullPointerException carrying this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<HashMap<Enum, PushMessageHandler>> create(AppModule module,
      Provider<Tracker> trackerProvider, Provider<TranslatedTagLongListProvider> tagsProvider,
      Provider<Prefs> prefsProvider) {
    return new AppModule_ProvidePushMessagesHandlersFactory(module, trackerProvider, tagsProvider, prefsProvider);
  }

  /**
   * Proxies {@link AppModule#providePushMessagesHandlers(Tracker, TranslatedTagLongListProvider, Prefs)}.
   */
  public static HashMap<Enum, PushMessageHandler> proxyProvidePushMessagesHandlers(AppModule instance,
      Tracker tracker, TranslatedTagLongListProvider tagsProvider, Prefs prefs) {
    return instance.providePushMessagesHandlers(tracker, tagsProvider, prefs);
  }
}
