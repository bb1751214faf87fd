/*
 * Fills a SimilarStationsFragment's injected fields from six Dagger providers, calling get() on
 * each provider when injectMembers runs rather than when the injector is built. The create factory
 * and the constructor only store the providers. The tracker provider is read twice, once for each
 * of two mTracker writes. The two station-list providers go to two different mProvider writes, one
 * through a cast to StationListFragment and one through the injectMProvider helper.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.content.SimilarStationsProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class SimilarStationsFragment_MembersInjector
		implements MembersInjector<SimilarStationsFragment> {
	
	public final Provider<Tracker> mTrackerProvider;
	public final Provider<PlayerAdSequencer> playerAdSequencerProvider;
	public final Provider<ErrorNotifier> errorNotifierProvider;
	public final Provider<NowPlayingByStationsProvider> mNowPlayingProvider;
	/**
	 * Holds the recently-listened provider, which injectMembers writes into StationListFragment's
	 * mProvider.
	 */
	public final Provider<RecentlyListenedProvider> mProvider;
	/**
	 * Holds the similar-stations provider, which is handed on to injectMProvider.
	 */
	public final Provider<SimilarStationsProvider> mProvider2;
	
	public SimilarStationsFragment_MembersInjector(
			Provider<Tracker> mTrackerProvider,
			Provider<PlayerAdSequencer> playerAdSequencerProvider,
			Provider<ErrorNotifier> errorNotifierProvider,
			Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
			Provider<RecentlyListenedProvider> recentlyListenedProvider,
			Provider<SimilarStationsProvider> similarStationsProvider) {
		this.mTrackerProvider = mTrackerProvider;
		this.playerAdSequencerProvider = playerAdSequencerProvider;
		this.errorNotifierProvider = errorNotifierProvider;
		this.mNowPlayingProvider = mNowPlayingProvider;
		// The constructor parameter names differ from the fields: recentlyListenedProvider goes to
		// mProvider and similarStationsProvider goes to mProvider2.
		this.mProvider = recentlyListenedProvider;
		this.mProvider2 = similarStationsProvider;
	}
	
	public static MembersInjector<SimilarStationsFragment> create(
			Provider<Tracker> mTrackerProvider,
			Provider<PlayerAdSequencer> playerAdSequencerProvider,
			Provider<ErrorNotifier> errorNotifierProvider,
			Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
			Provider<RecentlyListenedProvider> recentlyListenedProvider,
			Provider<SimilarStationsProvider> similarStationsProvider) {
		return new SimilarStationsFragment_MembersInjector(
				mTrackerProvider,
				playerAdSequencerProvider,
				errorNotifierProvider,
				mNowPlayingProvider,
				recentlyListenedProvider,
				similarStationsProvider);
	}
	
	@Override
	public void injectMembers(SimilarStationsFragment instance) {
		// A null fragment is rejected before any provider is called, so no get() side effects
		// happen for it.
		if(instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
		instance.playerAdSequencer = playerAdSequencerProvider.get();
		instance.errorNotifier = errorNotifierProvider.get();
		// This is a second call to mTrackerProvider.get(), after the write through the
		// BaseTrackingFragment cast, so the provider is asked for a tracker twice per injection.
		instance.mTracker = mTrackerProvider.get();
		// The next write casts to StationListFragment, so the assignment resolves to the mProvider
		// declared there, not to the one reached through the SimilarStationsFragment type.
		instance.mNowPlayingProvider = mNowPlayingProvider.get();
		((StationListFragment) instance).mProvider = mProvider.get();
		// The similar-stations value is written last, after all the other fields.
		SimilarStationsFragment_MembersInjector.
				injectMProvider(instance, mProvider2);
	}
	
	/**
	 * Pulls one SimilarStationsProvider from the given provider on each call and writes it through
	 * the SimilarStationsFragment type.
	 */
	public static void injectMProvider(
			SimilarStationsFragment instance,
			Provider<SimilarStationsProvider> similarStationsProvider) {
		instance.mProvider = similarStationsProvider.get();
	}
}
