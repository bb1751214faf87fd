/*
 * Shows a paged list of family stations filtered by the facets passed at creation. The facets
 * travel in the fragment arguments, and getFacets reads them back for each fetch. fetch asks the
 * injected provider for one page using the current sortType. subscribe separately listens to the
 * provider's observable, merges in now-playing data and feeds StationListObserver, so results
 * reach the list through that stream rather than through the fetch call. Injection happens in
 * onActivityCreated, so mProvider can only be used after that.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.api.ApiConst;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.content.FamilyStationsProvider;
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

public final class FamilyStationsFragment extends StationListFragment
{

    /**
     * Declared here with its own type, it hides the mProvider of StationListFragment, so code in
     * this class reaches the family-stations provider.
     */
    @SuppressWarnings( "FieldCanBeLocal" ) @Inject public FamilyStationsProvider mProvider;

    /**
     * Holds the page request in flight; it is replaced on every fetch and cancelled in onDetach.
     */
    public Subscription     mFetchSubscription;
    /**
     * Sort order sent with every fetch; it defaults to RANK and is read again on each call.
     */
    public RadioDeApi.SortType sortType = RadioDeApi.SortType.RANK;

    public static FamilyStationsFragment newInstance( final Facets familyStationsFacets )
    {
        FamilyStationsFragment fragment = new FamilyStationsFragment();
        Bundle args = new Bundle();
        args.putParcelable( "facets", familyStationsFacets );
        fragment.setArguments( args );
        return fragment;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        RxUtils.safeUnsubscribe( mFetchSubscription );
    }

    @Override
    public Observable getModelObservable()
    {
        return mProvider.getObservable();
    }

    @Override
    public void onLoadNewPage( int currentPage, int totalItemsCount )
    {
        // Only the page number is passed on; totalItemsCount is not used.
        fetch( currentPage );
    }

    @Override
    public Subscription subscribe()
    {
        unsubscribe();

        final Observable< List< StrippedStation > > modelStationsObservable =
                ListObservableTransformationUtils.transformSearchResultProviderObservable(
                        mProvider.getObservable(), mNowPlayingProvider );

        return AppObservable.bindSupportFragment( this, modelStationsObservable )
                .onBackpressureBuffer()
                .subscribe( new StationListObserver( StationSectionType.FAMILY_STATIONS ) );
    }

    @Override
    public void fetchFirstPage()
    {
        // Clearing first keeps the first page from being appended after entries left over from an
        // earlier load.
        mAdapter.clear();
        fetch( ApiConst.FIRST_PAGE );
    }

    private Facets getFacets()
    {
        return getArguments().getParcelable( "facets" );
    }

    private void fetch( final int page )
    {
        // Cancels the previous request before starting a new one, so a late earlier page cannot
        // arrive after a newer one.
        RxUtils.safeUnsubscribe( mFetchSubscription );
        mFetchSubscription = mProvider.fetchFamilyStations( ApiConst.SIZE_PER_PAGE_FAMILIY_STATIONS, page, getFacets(), sortType,
                                                            new ApiErrorObserver() );
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );
        getComponent().inject( this );
    }
}
