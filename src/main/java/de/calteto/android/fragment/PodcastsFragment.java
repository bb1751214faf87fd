/*
 * Lists podcasts as a paged station list. Loading happens in two parts: fetch asks
 * StationsByFacetsProvider for a page built from the podcast facets and the sort chosen in
 * newInstance. subscribe listens to the same provider's observable, joins it with now-playing data
 * and feeds the list observer. fetchFirstPage resets the list before page one, later pages come
 * from onLoadNewPage, and detaching cancels the last fetch.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.api.ApiConst;
import de.calteto.android.content.StationsByFacetsProvider;
import de.calteto.android.util.FacetUtils;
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

public final class PodcastsFragment extends StationListFragment {

    @Inject
    public StationsByFacetsProvider mProvider;

    /**
     * Handle of the latest page fetch; each fetch replaces it.
     */
    public Subscription mFetchSubscription;

    /**
     * Default constructor
     */
    public PodcastsFragment() {}

    /**
     * Create a new instance of the fragment
     * @param sort Index of a {@link de.calteto.player.api.RadioDeApi.SortType}
     * @return A new instance of PodcastsFragment
     */
    public static PodcastsFragment newInstance(int sort) {
        PodcastsFragment fragment = new PodcastsFragment();
        Bundle args = new Bundle();
        // The sort is stored as an enum ordinal, and getSortType reads it back with the same key.
        args.putInt("sort_type", sort);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        RxUtils.safeUnsubscribe(mFetchSubscription);
    }

    @Override
    public Observable getModelObservable() {
        return mProvider.getObservable();
    }

    @Override
    public void onLoadNewPage(int current_page, int totalItemsCount) {
        fetch(current_page);
    }


    @Override
    public Subscription subscribe() {
        Observable<List<StrippedStation>> observable = ListObservableTransformationUtils.transformSearchResultProviderObservable(
                mProvider.getObservable(),
                mNowPlayingProvider
        );
        // The stream is bound to this fragment through AppObservable, and onBackpressureBuffer
        // holds lists the observer has not yet taken.
        return AppObservable.bindSupportFragment(this, observable)
                .onBackpressureBuffer()
                .subscribe(new StationListObserver(StationSectionType.FAMILY_STATIONS));
    }

    @Override
    public void fetchFirstPage() {
        // resetList runs before page one is requested.
        resetList();
        fetch(ApiConst.FIRST_PAGE);
    }

    private void fetch(int pageNum) {
        RxUtils.safeUnsubscribe(mFetchSubscription);
        // Each page asks for ApiConst.SIZE_PER_PAGE items, with the facets rebuilt from the
        // current activity. Errors go to an ApiErrorObserver, while the list itself is fed from
        // the provider's observable in subscribe.
        mFetchSubscription = mProvider.fetchStationsByFacets(
                FacetUtils.buildFacetsForPodcasts(getActivity()),
                ApiConst.SIZE_PER_PAGE,
                pageNum,
                getSortType(),
                new ApiErrorObserver());
    }

    private RadioDeApi.SortType getSortType() {
        // The stored int indexes RadioDeApi.SortType.values(), so 0 picks the first constant. A
        // missing key reads as 0, and a value outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        return RadioDeApi.SortType.values()[getArguments().getInt("sort_type")];
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mProvider is set only here, so fetch and subscribe rely on this having run first.
        getComponent().inject(this);
    }
}
