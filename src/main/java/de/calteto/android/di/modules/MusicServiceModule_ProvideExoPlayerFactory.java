/*
 * Creates the ExoPlayerRadioDePlayer by fetching the user-agent string and Prefs from its
 * providers and passing them to MusicServiceModule.provideExoPlayer. That method converts the
 * buffer size and constructs the player around the module's Service. get repeats this on each call
 * and rejects a null player. create and the static proxy are the other ways in.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.player.Prefs;
import de.calteto.player.exo.player.ExoPlayerRadioDePlayer;

import javax.inject.Provider;

public final class MusicServiceModule_ProvideExoPlayerFactory implements Factory<ExoPlayerRadioDePlayer> {
  public final MusicServiceModule module;

  /**
   * Plain String provider; the UserAgent qualifier on the module parameter decides which String
   * binding the component feeds in here.
   */
  public final Provider<String> radioUserAgentProvider;

  public final Provider<Prefs> prefsProvider;

  public MusicServiceModule_ProvideExoPlayerFactory(MusicServiceModule module,
      Provider<String> radioUserAgentProvider, Provider<Prefs> prefsProvider) {
    this.module = module;
    this.radioUserAgentProvider = radioUserAgentProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ExoPlayerRadioDePlayer get() {
    // The user agent is fetched before Prefs, matching the module parameter order; each call
    // builds a new player.
    ExoPlayerRadioDePlayer provided = module.provideExoPlayer(radioUserAgentProvider.get(), prefsProvider.get());
    // A null player throws a NullPointerException with this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<ExoPlayerRadioDePlayer> create(MusicServiceModule module,
      Provider<String> radioUserAgentProvider, Provider<Prefs> prefsProvider) {
    return new MusicServiceModule_ProvideExoPlayerFactory(module, radioUserAgentProvider, prefsProvider);
  }

  /**
   * Proxies {@link MusicServiceModule#provideExoPlayer(String, Prefs)}.
   */
  public static ExoPlayerRadioDePlayer proxyProvideExoPlayer(MusicServiceModule instance,
      String radioUserAgent, Prefs prefs) {
    return instance.provideExoPlayer(radioUserAgent, prefs);
  }
}
