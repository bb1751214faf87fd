/*
 * Shows highlighted stations as a single list without paging, built on StationListFragment.
 * fetchFirstPage clears the adapter and starts a fetch through the injected provider. subscribe
 * combines that provider's observable with now-playing data, trims the result to 100 entries and
 * hands it to a list observer. The fetch subscription is kept so that a new fetch, or detaching
 * the fragment, unsubscribes the previous one first.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.api.ApiConst;
import de.calteto.android.content.HighlightsStationsProvider;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.util.RxUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import de.calteto.android.fragment.rx.AppObservable;
import rx.functions.Func1;

/**
 * Displays the highlighted stations.
 */
public final class HighlightsStationsFragment extends StationListFragment {

    @Inject
    public HighlightsStationsProvider mProvider;

    public Subscription mFetchSubscription;

    public static HighlightsStationsFragment newInstance() {
        return new HighlightsStationsFragment();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection runs after the superclass setup, so mProvider stays null until this point, and
        // getModelObservable, subscribe and fetch all dereference it.
        getComponent().inject(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the pending fetch subscription when the fragment leaves its activity.
        RxUtils.safeUnsubscribe(mFetchSubscription);
    }

    @Override
    public Observable getModelObservable() {
        return mProvider.getObservable();
    }

    /**
     * Paging callbacks are ignored, so the list only changes through fetchFirstPage.
     */
    @Override
    public void onLoadNewPage(final int page, final int totalItemsCount) {
        // No support for pagination
    }

    @Override
    public Subscription subscribe() {
        Observable<List<StrippedStation>> viewModelObservable = ListObservableTransformationUtils.transformListOfStationsProviderObservable(mProvider.getObservable(), mNowPlayingProvider);

        return AppObservable
                .bindSupportFragment(this, viewModelObservable)
                .onBackpressureBuffer()
                .map(new Func1<List<StrippedStation>, List<StrippedStation>>() {
                    @Override
                    public List<StrippedStation> call(final List<StrippedStation> groups) {
                        // Limit the list to 100 stations
                        final int size = groups.size();
                        // Removes entries from the end down to index 100. A list of 130 loses
                        // indices 129 through 100 and keeps the first 100, while a list of 100 or
                        // fewer passes through unchanged. The list is changed in place, so it must
                        // be mutable.
                        if (size > 100) {
                            for (int i = size - 1; i >= 100; i--) {
                                groups.remove(i);
                            }
                        }

                        return groups;
                    }
                })
                .onBackpressureBuffer()
                .subscribe(new StationListObserver(StationSectionType.HIGHLIGHTS));
    }

    @Override
    public void fetchFirstPage() {
        mAdapter.clear();
        fetch(ApiConst.FIRST_PAGE);
    }

    private void fetch(final int page) {
        // The page argument is not used here, because the whole set comes from the provider's
        // config-file fetch, whose errors go to ApiErrorObserver.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        mFetchSubscription = mProvider.fetchHighlightsStationsFromConfigFile(new ApiErrorObserver());
    }
}
