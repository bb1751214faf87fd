/*
 * Fills the injected fields of a FamilyStationsFragment from six Dagger providers. The constructor
 * and create only store the providers. injectMembers then calls get() on each provider and assigns
 * the results. The fragment ends up holding two different providers under the name mProvider: the
 * recently-listened one on the StationListFragment field and the family-stations one on the field
 * that FamilyStationsFragment declares.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.FamilyStationsProvider;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class FamilyStationsFragment_MembersInjector
        implements MembersInjector< FamilyStationsFragment >
{
    public final Provider< Tracker > mTrackerProvider;

    public final Provider< PlayerAdSequencer > playerAdSequencerProvider;

    public final Provider< ErrorNotifier > errorNotifierProvider;

    public final Provider< NowPlayingByStationsProvider > mNowPlayingProvider;

    /**
     * Feeds the mProvider field declared on StationListFragment, not the one on
     * FamilyStationsFragment.
     */
    public final Provider< RecentlyListenedProvider > mProvider;

    /**
     * Feeds the mProvider field that FamilyStationsFragment declares itself.
     */
    public final Provider< FamilyStationsProvider > mProvider2;

    public FamilyStationsFragment_MembersInjector(
            Provider< Tracker > mTrackerProvider,
            Provider< PlayerAdSequencer > playerAdSequencerProvider,
            Provider< ErrorNotifier > errorNotifierProvider,
            Provider< NowPlayingByStationsProvider > mNowPlayingProvider,
            Provider< RecentlyListenedProvider > recentlyListenedProvider,
            Provider< FamilyStationsProvider > familyStationsProvider )
    {
        this.mTrackerProvider = mTrackerProvider;
        this.playerAdSequencerProvider = playerAdSequencerProvider;
        this.errorNotifierProvider = errorNotifierProvider;
        this.mNowPlayingProvider = mNowPlayingProvider;
        // The parameter name differs from the field: recentlyListenedProvider is stored as
        // mProvider.
        this.mProvider = recentlyListenedProvider;
        this.mProvider2 = familyStationsProvider;
    }

    public static MembersInjector< FamilyStationsFragment > create(
            Provider< Tracker > mTrackerProvider,
            Provider< PlayerAdSequencer > playerAdSequencerProvider,
            Provider< ErrorNotifier > errorNotifierProvider,
            Provider< NowPlayingByStationsProvider > mNowPlayingProvider,
            Provider< RecentlyListenedProvider > recentlyListenedProvider,
            Provider< FamilyStationsProvider > familyStationsProvider )
    {
        return new FamilyStationsFragment_MembersInjector( mTrackerProvider,
                                                           playerAdSequencerProvider,
                                                           errorNotifierProvider,
                                                           mNowPlayingProvider,
                                                           recentlyListenedProvider,
                                                           familyStationsProvider );
    }

    @Override
    public void injectMembers( FamilyStationsFragment instance )
    {
        // A null target fails at once with a clear message instead of at the first field write.
        if ( instance == null )
        {
            throw new NullPointerException( "Cannot inject members into a null reference" );
        }
        ( ( BaseTrackingFragment ) instance ).mTracker = mTrackerProvider.get();
        instance.playerAdSequencer = playerAdSequencerProvider.get();
        instance.errorNotifier = errorNotifierProvider.get();
        instance.mTracker = mTrackerProvider.get();
        instance.mNowPlayingProvider = mNowPlayingProvider.get();
        ( ( StationListFragment ) instance ).mProvider = mProvider.get();
        // Written after the superclass field, so each mProvider holds its own provider type.
        instance.mProvider = mProvider2.get();
    }

    /**
     * Sets only the FamilyStationsFragment field and leaves every other field as it is; get() is
     * called on the given provider each time.
     */
    public static void injectMProvider( FamilyStationsFragment instance,
                                        Provider< FamilyStationsProvider > mProvider )
    {
        instance.mProvider = mProvider.get();
    }
}
