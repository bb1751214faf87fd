/*
 * Lists stations, or podcasts when the is_podcast argument is true, that are similar to the facets
 * passed in the arguments, one page at a time. Fetching and display are separate steps. fetch asks
 * the injected provider to load a page. subscribe observes the provider's observable, combined
 * with now-playing data, and feeds a StationListObserver whose section type depends on the podcast
 * flag. fetchFirstPage empties the adapter before loading page one, and onLoadNewPage loads later
 * pages. Only one fetch subscription is kept, and it is cancelled on detach.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.api.ApiConst;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.content.SimilarStationsProvider;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.util.RxUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import de.calteto.android.fragment.rx.AppObservable;

public final class SimilarStationsFragment extends StationListFragment {

    @Inject
    public SimilarStationsProvider mProvider;

    public Subscription mFetchSubscription;

    public static SimilarStationsFragment newInstance(final Facets facets, final boolean isPodcast) {
        final SimilarStationsFragment fragment = new SimilarStationsFragment();
        Bundle args = new Bundle();
        args.putParcelable("facets", facets);
        args.putBoolean("is_podcast", isPodcast);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels a page request still in flight so its result is not delivered after the fragment
        // has left its activity.
        RxUtils.safeUnsubscribe(mFetchSubscription);
    }

    @Override
    public Observable getModelObservable() {
        return mProvider.getObservable();
    }

    @Override
    public void onLoadNewPage(final int page, final int totalItemsCount) {
        fetch(page);
    }

    @Override
    public Subscription subscribe() {
        // Reads from the same provider observable that fetch fills, so pages fetched later reach
        // this subscriber without a new subscription.
        final Observable<List<StrippedStation>> stationObservable = ListObservableTransformationUtils.transformListOfStationsProviderObservable(mProvider.getObservable(),
                mNowPlayingProvider);

        final StationListObserver subscriber;
        // The podcast flag only chooses which section type the observer is built with.
        if (isPodcast()) {
            subscriber = new StationListObserver(StationSectionType.SIMILAR_PODCASTS);
        } else {
            subscriber = new StationListObserver(StationSectionType.SIMILAR_STATIONS);
        }

        return AppObservable.bindSupportFragment(this, stationObservable)
                .onBackpressureBuffer()
                .subscribe(subscriber);
    }

    @Override
    public void fetchFirstPage() {
        // Clearing first keeps old rows from staying above the new first page.
        mAdapter.clear();
        fetch(ApiConst.FIRST_PAGE);
    }

    private void fetch(int page) {
        // Dropping the previous request means that, after quick successive page loads, only the
        // latest request stays subscribed.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        mFetchSubscription = mProvider.fetchSimilarStations(ApiConst.SIZE_PER_PAGE, page, getFacets(), RadioDeApi.SortType.DEFAULT,
                new ApiErrorObserver());
    }

    private Facets getFacets() {
        // newInstance always stores this key, so a fragment built another way would pass null
        // facets to the fetch.
        return getArguments().getParcelable("facets");
    }

    public boolean isPodcast() {
        return getArguments().getBoolean("is_podcast");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection here fills mProvider, which every fetch and subscribe call dereferences.
        getComponent().inject(this);
    }
}
