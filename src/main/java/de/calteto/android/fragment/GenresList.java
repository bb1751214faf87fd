/*
 * Lists genres and opens a station list for the genre that is tapped. fetch asks the injected
 * provider to load genres. subscribe listens to the provider's genre stream, converts it into tag
 * sections and feeds TagListObserver. Results therefore reach the list through that stream, not
 * through fetch.
 */
package de.calteto.android.fragment;

import de.calteto.android.activity.StationsListWithTabsActivity;
import de.calteto.android.recyclerview.items.TranslatedTagItem;
import de.calteto.android.util.FacetUtils;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.model.TranslatedTagSection;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.api.model.TranslatedTag;
import de.calteto.player.util.RxUtils;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import de.calteto.android.fragment.rx.AppObservable;

@SuppressWarnings( "FieldCanBeLocal" )
public final class GenresList extends TranslatedTagListFragment
{

    /**
     * Holds the latest genre request; each fetch cancels it before starting a new one.
     */
    public Subscription mFetchSubscription;

    public static GenresList newInstance()
    {
        return new GenresList();
    }


    @Override
    public Subscription subscribe()
    {
        final Observable< List< TranslatedTagSection > > modelTagsObservable =
                ListObservableTransformationUtils.transformTranslatedTagProviderObservable(
                        mProvider.getGenresObservable(), TranslatedTagSectionType.GENRES );

        // Bound to the fragment's lifecycle; onBackpressureBuffer keeps emissions instead of
        // dropping them when the observer falls behind.
        return AppObservable.bindSupportFragment( this, modelTagsObservable )
                .onBackpressureBuffer()
                .subscribe( new TagListObserver() );
    }

    @Override
    public void fetch()
    {
        RxUtils.safeUnsubscribe( mFetchSubscription );
        mFetchSubscription = mProvider.fetchGenres( new ApiErrorObserver() );
    }

    @Override
    public void onTagClicked( final TranslatedTagItem item )
    {
        final TranslatedTag tag = item.getTranslatedTag();
        // The facets are built from both the English system name and the localized label of the
        // tag.
        StationsListWithTabsActivity.show( getActivity(),
                                           StationSectionType.GENRE_STATIONS,
                                           FacetUtils.buildFacetsForStationsByTag( tag.getSystemEnglish(),
                                                                                   tag.getLocalized()
                                           ) );
    }
}
