/*
 * Fills the four injected fields of a SongListFragment from Dagger providers, calling get() on
 * each one inside injectMembers. The tracker provider is read twice: once for the write through
 * the BaseTrackingFragment cast and once for the direct mTracker write. The bookmarks field is
 * assigned inline there; the static injectMBookmarksProvider helper does the same single write on
 * its own and is not called by injectMembers.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class SongListFragment_MembersInjector
		implements MembersInjector<SongListFragment> {
	
	public final Provider<Tracker> mTrackerProvider;
	public final Provider<PlayerAdSequencer> playerAdSequencerProvider;
	public final Provider<ErrorNotifier> errorNotifierProvider;
	public final Provider<BookmarkProvider> mBookmarksProvider;
	
	public SongListFragment_MembersInjector(
			Provider<Tracker> mTrackerProvider,
			Provider<PlayerAdSequencer> playerAdSequencerProvider,
			Provider<ErrorNotifier> errorNotifierProvider,
			Provider<BookmarkProvider> mBookmarksProvider) {
		this.mTrackerProvider = mTrackerProvider;
		this.playerAdSequencerProvider = playerAdSequencerProvider;
		this.errorNotifierProvider = errorNotifierProvider;
		this.mBookmarksProvider = mBookmarksProvider;
	}
	
	public static MembersInjector<SongListFragment> create(
			Provider<Tracker> mTrackerProvider,
			Provider<PlayerAdSequencer> playerAdSequencerProvider,
			Provider<ErrorNotifier> errorNotifierProvider,
			Provider<BookmarkProvider> mBookmarksProvider) {
		return new SongListFragment_MembersInjector(
				mTrackerProvider,
				playerAdSequencerProvider,
				errorNotifierProvider,
				mBookmarksProvider);
	}
	
	@Override
	public void injectMembers(SongListFragment instance) {
		// A null fragment is rejected before any provider is called.
		if(instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
		instance.playerAdSequencer = playerAdSequencerProvider.get();
		instance.errorNotifier = errorNotifierProvider.get();
		// This is a second get() on the tracker provider for a direct write to mTracker.
		instance.mTracker = mTrackerProvider.get();
		instance.mBookmarksProvider = mBookmarksProvider.get();
	}
	
	/**
	 * Writes only mBookmarksProvider, pulling one BookmarkProvider per call; the other fields are
	 * left as they are.
	 */
	public static void injectMBookmarksProvider(
			SongListFragment instance,
			Provider<BookmarkProvider> mBookmarksProvider) {
		instance.mBookmarksProvider = mBookmarksProvider.get();
	}
}
