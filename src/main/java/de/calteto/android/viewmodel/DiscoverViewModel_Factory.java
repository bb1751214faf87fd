/*
 * Builds DiscoverViewModel instances for Dagger from six javax.inject Providers, one for each
 * constructor argument. The providers are captured once, through the constructor or through
 * create. get() then resolves every one of them again on each call and passes the results in the
 * constructor's order: context, top, local, editor-pick, now-playing-by-stations, then
 * translated-tag. Each get() call makes a new DiscoverViewModel; whether its dependencies are
 * shared between calls depends only on what the providers hand back.
 */
package de.calteto.android.viewmodel;

import android.content.Context;

import dagger.internal.Factory;

import de.calteto.android.content.EditorPickStationsProvider;
import de.calteto.android.content.LocalStationsProvider;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.TopStationsProvider;
import de.calteto.android.content.TranslatedTagShortListProvider;

import javax.inject.Provider;

public final class DiscoverViewModel_Factory implements Factory<DiscoverViewModel> {
  public final Provider<Context> contextProvider;

  public final Provider<TopStationsProvider> topStationsProvider;

  public final Provider<LocalStationsProvider> localStationsProvider;

  public final Provider<EditorPickStationsProvider> editorPickStationsProvider;

  public final Provider<NowPlayingByStationsProvider> nowPlayingByStationsProvider;

  public final Provider<TranslatedTagShortListProvider> translatedTagShortListProvider;

  /**
   * Only stores the providers and resolves none of them, so building the factory never creates any
   * dependency.
   */
  public DiscoverViewModel_Factory(
      Provider<Context> contextProvider,
      Provider<TopStationsProvider> topStationsProvider,
      Provider<LocalStationsProvider> localStationsProvider,
      Provider<EditorPickStationsProvider> editorPickStationsProvider,
      Provider<NowPlayingByStationsProvider> nowPlayingByStationsProvider,
      Provider<TranslatedTagShortListProvider> translatedTagShortListProvider) {
    this.contextProvider = contextProvider;
    this.topStationsProvider = topStationsProvider;
    this.localStationsProvider = localStationsProvider;
    this.editorPickStationsProvider = editorPickStationsProvider;
    this.nowPlayingByStationsProvider = nowPlayingByStationsProvider;
    this.translatedTagShortListProvider = translatedTagShortListProvider;
  }

  @Override
  public DiscoverViewModel get() {
    // Dependencies are fetched here, once per view model. The now-playing provider comes before
    // the translated-tag provider, as the DiscoverViewModel constructor expects, even though the
    // fields are declared in a different order.
    return new DiscoverViewModel(
        contextProvider.get(),
        topStationsProvider.get(),
        localStationsProvider.get(),
        editorPickStationsProvider.get(),
        nowPlayingByStationsProvider.get(),
        translatedTagShortListProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor but returns the result typed as the
   * Factory interface.
   */
  public static Factory<DiscoverViewModel> create(
      Provider<Context> contextProvider,
      Provider<TopStationsProvider> topStationsProvider,
      Provider<LocalStationsProvider> localStationsProvider,
      Provider<EditorPickStationsProvider> editorPickStationsProvider,
      Provider<NowPlayingByStationsProvider> nowPlayingByStationsProvider,
      Provider<TranslatedTagShortListProvider> translatedTagShortListProvider) {
    return new DiscoverViewModel_Factory(
        contextProvider,
        topStationsProvider,
        localStationsProvider,
        editorPickStationsProvider,
        nowPlayingByStationsProvider,
        translatedTagShortListProvider);
  }
}
