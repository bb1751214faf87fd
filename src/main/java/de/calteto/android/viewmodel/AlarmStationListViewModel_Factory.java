/*
 * Builds AlarmStationListViewModel instances for Dagger from three providers, one for each
 * constructor parameter. Each get call pulls a value from every provider and calls the
 * constructor. Because that constructor subscribes to bookmarks and starts a fetch, every get call
 * also triggers a bookmark fetch. create is a static shorthand for the constructor.
 */
package de.calteto.android.viewmodel;

import dagger.internal.Factory;

import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.EditorPickStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;

import javax.inject.Provider;

public final class AlarmStationListViewModel_Factory implements Factory<AlarmStationListViewModel> {
  public final Provider<BookmarkProvider> bookmarkProvider;
  public final Provider<RecentlyListenedProvider> recentlyListenedProvider;
  public final Provider<EditorPickStationsProvider> editorPickStationsProvider;

  public AlarmStationListViewModel_Factory(
      Provider<BookmarkProvider> bookmarkProvider, Provider<RecentlyListenedProvider> recentlyListenedProvider, Provider<EditorPickStationsProvider> editorPickStationsProvider) {
    this.bookmarkProvider = bookmarkProvider;
    this.recentlyListenedProvider = recentlyListenedProvider;
    this.editorPickStationsProvider = editorPickStationsProvider;
  }

  @Override
  public AlarmStationListViewModel get() {
    return new AlarmStationListViewModel(
        bookmarkProvider.get(), recentlyListenedProvider.get(), editorPickStationsProvider.get());
  }

  public static Factory<AlarmStationListViewModel> create(
      Provider<BookmarkProvider> bookmarkProvider, Provider<RecentlyListenedProvider> recentlyListenedProvider, Provider<EditorPickStationsProvider> editorPickStationsProvider) {
    return new AlarmStationListViewModel_Factory(bookmarkProvider, recentlyListenedProvider, editorPickStationsProvider);
  }
}
