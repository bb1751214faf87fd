/*
 * Shows the recommended-stations list by binding the injected provider's station stream, merged
 * with now-playing data, to the fragment and feeding it to a list observer tagged as the
 * recommended section. Loading is page-driven: fetchFirstPage clears the adapter and requests the
 * first page, and onLoadNewPage requests later pages. At most one fetch subscription is kept, and
 * it is cancelled on detach.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.api.ApiConst;
import de.calteto.android.content.RecommendedStationsProvider;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.util.RxUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import de.calteto.android.fragment.rx.AppObservable;

public class RecommendedStationsFragment extends StationListFragment {

    public static RecommendedStationsFragment newInstance() {
        return new RecommendedStationsFragment();
    }

    @Inject
    public RecommendedStationsProvider mProvider;

    public Subscription mFetchSubscription;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fields such as mProvider are only set here, after the superclass call, so subscribe,
        // fetch and getModelObservable depend on this having run first.
        getComponent().inject(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cancels any page request still in flight so its result is not delivered after the
        // fragment has detached.
        RxUtils.safeUnsubscribe(mFetchSubscription);
    }

    @Override
    public Subscription subscribe() {
        final Observable<List<StrippedStation>> viewModelObservable =
                ListObservableTransformationUtils.transformListOfStationsProviderObservable(
                        mProvider.getObservable(), mNowPlayingProvider);

        // The stream is tied to this fragment's lifecycle, and onBackpressureBuffer queues
        // emissions if the observer falls behind instead of failing with a backpressure error.
        return AppObservable.bindSupportFragment(this, viewModelObservable)
                .onBackpressureBuffer()
                .subscribe(new StationListObserver(StationSectionType.RECOMMENDED));
    }

    @Override
    public void fetchFirstPage() {
        // Emptying the adapter first makes the first page replace the current list rather than add
        // to it.
        mAdapter.clear();
        fetch(ApiConst.FIRST_PAGE);
    }

    @Override
    public Observable getModelObservable() {
        return mProvider.getObservable();
    }

    @Override
    public void onLoadNewPage(final int page, final int totalItemsCount) {
        fetch(page);
    }

    private void fetch(int page) {
        // Dropping the previous request keeps only the newest page active, so if page 3 is asked
        // for before page 2 returns, the page 2 request is cancelled.
        RxUtils.safeUnsubscribe(mFetchSubscription);

        // Pages hold 20 stations each
        mFetchSubscription = mProvider.fetchRecommendedStations(ApiConst.SIZE_PER_PAGE, page, new ApiErrorObserver());
    }
}
