/*
 * Fetches one page of recommended stations from the API, unwraps the page's items and converts
 * them to StrippedStation entries. It then hands them to the inherited
 * updateSubjectAndHandleErrorsObservable. The Observer passed in receives only completion or
 * error, on the main thread, while the stations reach listeners through the inherited update.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.api.rx.mappers.StationToStationForPlayableItemMapper;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.ListPage;
import de.calteto.player.api.model.Station;
import de.calteto.player.content.ErrorNotifier;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * Content Provider for recommended stations
 */
public class RecommendedStationsProvider extends ListOfStationsProvider
{
    /**
     * getSimpleName gives the short class name as the log and API tag, unlike the fully qualified
     * names used by the recently-listened providers.
     */
    public static final String TAG = RecommendedStationsProvider.class.getSimpleName();

    @Inject
    public RecommendedStationsProvider( Context context, RadioDeApi api, ErrorNotifier errorNotifier )
    {
        super( context, api, errorNotifier );
    }

    public Subscription fetchRecommendedStations( int pageSize, int currentPage, Observer observer )
    {
        Timber.tag(TAG).d( "Recommended - Fetching: " + Thread.currentThread().getName() );

        // pageSize and currentPage go straight to the API with no range checks here.
        Observable< List< Station > > list = getApi( TAG )
            .getRecommendedStations( pageSize, currentPage ).map( new Func1< ListPage, List< Station > >()
            {
                @Override
                public List< Station > call( ListPage listPage )
                {
                    // A null page is mapped to a null list, which is then passed to
                    // StationToStationForPlayableItemMapper as is.
                    if( listPage != null )
                    {
                        return listPage.getPageItems();
                    }
                    return null;
                }
            } );

        return updateSubjectAndHandleErrorsObservable( list.map( new StationToStationForPlayableItemMapper() ), TAG )
            .ignoreElements()
            .observeOn( AndroidSchedulers.mainThread() )
            .onBackpressureBuffer()
            .subscribe( observer );
    }
}
