/*
 * Loads the user's recently listened stations from the API as full Station objects.
 * fetchRecentlyListenedStations filters the list by a SortType and hands it to the inherited
 * updateSubjectAndHandleErrorsObservable. It discards the items, so the Observer gets only
 * completion or error on the main thread, and results reach listeners through that inherited
 * method. fetchOnce and fetchOnceFull instead return one-shot observables for callers to subscribe
 * to. Both turn errors into an ErrorNotifier event followed by plain completion.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.api.rx.mappers.StationToStationForPlayableItemMapper;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StationType;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.error.ErrorEvent;
import de.calteto.player.util.Linq;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * Content provider for recently listened stations
 */
public class RecentlyListenedFullObjectProvider extends ListOfStationsFullObjectProvider
{
    public static final String TAG = RecentlyListenedFullObjectProvider.class.getName();

    /**
     * Selects which recents survive the filter: PODCAST and STATION keep one StationType each, ALL
     * keeps the list as returned, and NONE falls through to the default branch and yields an empty
     * list.
     */
    public enum SortType
    {
        PODCAST,
        STATION,
        ALL,
        NONE
    }


    @Inject
    public RecentlyListenedFullObjectProvider( Context context, RadioDeApi api, ErrorNotifier errorNotifier )
    {
        super( context, api, errorNotifier );
    }


    public Subscription fetchRecentlyListenedStations( final SortType sortType, Observer observer )
    {
        Timber.tag(TAG).d("fetching recently listened stations " + Thread.currentThread().getName());

        // The filter runs inside map, so it is applied to each list the API emits, on the thread
        // that emits it.
        Observable< List < Station > > list = getApi( TAG ).getMyRecentStations().map( new Func1< List< Station >, List < Station > >()
        {
            @Override
            public List< Station > call( List< Station > stationList )
            {
                switch( sortType )
                {
                    case PODCAST:
                        return getRecentsFromType( StationType.PODCAST, stationList );
                    case STATION:
                        return getRecentsFromType( StationType.RADIO_STATION, stationList );
                    case ALL:
                        return stationList;
                    default:
                        // Collections.emptyList() is immutable, so downstream code must not add to
                        // the list returned for NONE.
                        return Collections.emptyList();
                }
            }
        } );

        // ignoreElements means the Observer never sees the list; observeOn moves its onCompleted
        // or onError callbacks to the Android main thread.
        return updateSubjectAndHandleErrorsObservable( list ).ignoreElements().
                observeOn( AndroidSchedulers.mainThread() ).onBackpressureBuffer().subscribe( observer );
    }

    public Observable< List< StrippedStation > > fetchOnce()
    {
        // Stations are converted to StrippedStation before the error handler, so a failure inside
        // the mapper is also reported and turned into completion.
        return getApi( TAG )
                .getMyRecentStations()
                .map( new StationToStationForPlayableItemMapper() )
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<StrippedStation>>>()
                {
                    @Override
                    public Observable<? extends List<StrippedStation>> call(Throwable throwable)
                    {
                        mErrorNotifier.notify( ErrorEvent.makeApiError( mContext, throwable, TAG ));
                        // Returning empty completes the stream with no list, so a subscriber must
                        // treat completion without onNext as the failure case; the error itself
                        // reaches only ErrorNotifier.
                        return Observable.empty();
                    }
                } );
    }

    public Observable< List< Station > > fetchOnceFull()
    {
        // Same error handling as fetchOnce, but the Station objects are passed through
        // unconverted.
        return getApi( TAG )
                .getMyRecentStations()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<Station>>>()
                {
                    @Override
                    public Observable<? extends List<Station>> call(Throwable throwable)
                    {
                        mErrorNotifier.notify( ErrorEvent.makeApiError( mContext, throwable, TAG ));
                        return Observable.empty();
                    }
                } );
    }

    private List< Station > getRecentsFromType( final StationType type, List< Station > items )
    {
        List< Station > resultList = Linq.filter( items, new Func1< Station, Boolean >()
        {
            @Override
            public Boolean call( Station station )
            {
                // Enum constants compare by identity, so == matches the type exactly; a station
                // whose type is null is never kept.
                return station.getStationType() == type;
            }
        } );
        return resultList;
    }

    /**
     * Filters the given stations by their type
     *
     * @param type the type of object {@link StationType}
     * @param items the stations to filter
     * @return new list of the stations of the given type
     */
    private List< Station > getRecentsFromTypeStationFull( final StationType type, List< Station > items )
    {
        List< Station > resultList = Linq.filter( items, new Func1< Station, Boolean >()
        {
            @Override
            public Boolean call( Station station )
            {
                return station.getStationType() == type;
            }
        } );
        return resultList;
    }
}
