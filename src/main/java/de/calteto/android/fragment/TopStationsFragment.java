/*
 * Shows the top stations as a StationListFragment page, fed by an injected TopStationsProvider.
 * subscribe takes the provider's observable and passes it through
 * ListObservableTransformationUtils together with the now-playing provider. It then binds the
 * result to this fragment and hands each station list to a StationListObserver for the full
 * top-stations section. fetch asks the same provider for one page and reports failures to an
 * ApiErrorObserver. Injection happens in onActivityCreated, so mProvider is unset before then.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.api.ApiConst;
import de.calteto.android.content.TopStationsProvider;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.util.RxUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import de.calteto.android.fragment.rx.AppObservable;

public final class TopStationsFragment extends StationListFragment
{
    @Inject
    public TopStationsProvider mProvider;

    public Subscription mFetchSubscription;

    public static TopStationsFragment newInstance()
    {
        return new TopStationsFragment();
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated(savedInstanceState);

        // Fields marked @Inject, including mProvider, stay unset until this call, so subscribe and
        // fetch must not run before it.
        getComponent().inject(this);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // Cancels any page request still running once the fragment leaves its activity.
        RxUtils.safeUnsubscribe( mFetchSubscription );
    }

    /**
     * Left empty, so a request for a new page does nothing here; fetch is only ever called with
     * ApiConst.FIRST_PAGE.
     */
    @Override
    public void onLoadNewPage(int page, int totalItemsCount) {

    }

    @Override
    public Observable getModelObservable()
    {
        return mProvider.getObservable();
    }

    @Override
    public Subscription subscribe()
    {
        final Observable<List<StrippedStation>> obs = ListObservableTransformationUtils.transformSearchResultProviderObservable(
                mProvider.getObservable(),
                mNowPlayingProvider
        );

        return AppObservable.bindSupportFragment(this, obs)
                .onBackpressureBuffer() // guards against MissingBackpressureExceptions
                .subscribe( new StationListObserver( StationSectionType.TOP_STATIONS_FULL ) );
    }

    @Override
    public void fetchFirstPage()
    {
        // The adapter is cleared before the request so that old rows are not mixed with the new
        // first page.
        mAdapter.clear();
        fetch( ApiConst.FIRST_PAGE );
    }

    private void fetch( int page )
    {
        // Any earlier request is cancelled first, so mFetchSubscription holds at most one running
        // fetch.
        RxUtils.safeUnsubscribe( mFetchSubscription );

        mFetchSubscription = mProvider.fetchTopStations(
                ApiConst.SIZE_PER_PAGE_TOP_STATIONS,
                page,
                new ApiErrorObserver()
        );
    }
}
