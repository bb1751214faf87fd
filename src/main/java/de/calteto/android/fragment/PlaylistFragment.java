/*
 * Shows the songs currently playing for the Facets passed to newInstance. fetch asks
 * CurrentlyPlayingSongsProvider for songs and sends errors to an ApiErrorObserver. subscribe
 * listens to the provider's stream and hands transformed Song lists to SongListObserver. Only the
 * latest fetch subscription is kept.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.api.facets.Facets;
import de.calteto.android.content.CurrentlyPlayingSongsProvider;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.player.api.model.Song;
import de.calteto.player.util.RxUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import de.calteto.android.fragment.rx.AppObservable;

/**
 * Fragment that shows the songs currently playing for the given facets.
 */
public class PlaylistFragment extends SongListFragment {
    /**
     * Null until onActivityCreated injects it, and both subscribe and fetch read it.
     */
    @Inject
    public CurrentlyPlayingSongsProvider mProvider;

    /**
     * Replaced by every fetch call after the previous one is unsubscribed.
     */
    public Subscription mFetchSubscription;

    public static PlaylistFragment newInstance(Facets facets) {
        PlaylistFragment f = new PlaylistFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("facets", facets);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public Subscription subscribe() {
        Observable<List<Song>> viewModelObservable = ListObservableTransformationUtils.transformListOfSongsProviderObservable(mProvider.getObservable());
        return AppObservable.bindSupportFragment(this, viewModelObservable)
                .onBackpressureBuffer()
                .subscribe(new SongListObserver());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    public void fetch() {
        // Cancels the previous request before starting a new one, so repeated fetches do not leave
        // earlier requests running.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        mFetchSubscription = mProvider.fetchCurrentlyPlayingSongs(getFacets(), 100, new ApiErrorObserver());
    }

    private Facets getFacets(){
        return getArguments().getParcelable("facets");
    }
}
