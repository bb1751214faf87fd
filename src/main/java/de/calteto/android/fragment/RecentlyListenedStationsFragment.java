/*
 * Lists recently listened stations as a single list with no paging. fetch asks
 * RecentlyListenedProvider for the stations in the sort chosen in newInstance. subscribe turns the
 * provider's observable into station lists joined with now-playing data and feeds a list observer
 * tagged RECENT. fetchFirstPage just calls fetch and onLoadNewPage is empty, so scrolling requests
 * nothing more; the fetch handle is cancelled before each new fetch and on detach.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.util.RxUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import de.calteto.android.fragment.rx.AppObservable;

import timber.log.Timber;

public final class RecentlyListenedStationsFragment extends StationListFragment {

    public static final String TAG = RecentlyListenedStationsFragment.class.getSimpleName();

    @Inject
    public RecentlyListenedProvider mProvider;

    /**
     * Handle of the latest fetch; fetch replaces it and onDetach cancels it.
     */
    public Subscription mFetchSubscription;

    /**
     * Create a new instance of the fragment
     *
     * @param sort Index of a {@link RecentlyListenedProvider.SortType}
     * @return A new instance of RecentlyListenedStationsFragment
     */
    public static RecentlyListenedStationsFragment newInstance(int sort) {
        Timber.tag(TAG).d("newInstance() called with: sortType = [" + sort + "]");
        RecentlyListenedStationsFragment fragment = new RecentlyListenedStationsFragment();
        Bundle args = new Bundle();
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mProvider is set only here, so fetch and subscribe rely on this having run first.
        getComponent().inject(this);
    }

    @Override
    public Subscription subscribe() {
        // Joins the provider's station list with mNowPlayingProvider data through
        // transformListOfStationsProviderObservable.
        Observable<List<StrippedStation>> observable = ListObservableTransformationUtils.transformListOfStationsProviderObservable(
                mProvider.getObservable(),
                mNowPlayingProvider
        );
        // Bound to this fragment through AppObservable; onBackpressureBuffer holds lists the
        // observer has not yet taken.
        return AppObservable.bindSupportFragment(this, observable)
                .onBackpressureBuffer()
                .subscribe(new StationListObserver(StationSectionType.RECENT));
    }

    @Override
    public void fetchFirstPage() {
        // No list reset runs here; the call goes straight to fetch.
        fetch();
    }

    @Override
    public Observable getModelObservable() {
        return mProvider.getObservable();
    }

    /**
     * Empty, so endless-scroll callbacks trigger no request for this list.
     */
    @Override
    public void onLoadNewPage(int current_page, int totalItemsCount) {

    }

    private void fetch() {
        // Cancels the previous fetch, so a repeated fetchFirstPage leaves only one request live.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        mFetchSubscription = mProvider.fetchRecentlyListenedStations(getSortType(),
                new ApiErrorObserver());
    }

    private RecentlyListenedProvider.SortType getSortType() {
        // Uses the same key as newInstance. For example, 1 selects the second
        // RecentlyListenedProvider.SortType constant, a missing key reads as 0, and an
        // out-of-range value throws ArrayIndexOutOfBoundsException.
        return RecentlyListenedProvider.SortType.values()[getArguments().getInt("sort_type")];
    }

}
