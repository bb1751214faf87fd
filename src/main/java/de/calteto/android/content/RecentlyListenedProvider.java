/*
 * Loads the user's recently listened stations from the API and feeds them to the inherited
 * list-of-stations streams in two shapes. fetchRecentlyListenedStations converts stations to
 * StrippedStation items marked against the current playback state, filters them by SortType and
 * passes them to updateSubjectAndHandleErrorsObservable. fetchRecentlyListenedStationsFull filters
 * full Station objects and passes them to updateSubjectAndHandleErrorsFullStationObservable. In
 * both, the Observer sees only completion or error on the main thread. fetchOnce and fetchOnceFull
 * return one-shot observables that report errors to ErrorNotifier and then complete empty.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.api.rx.mappers.ItemRecentPlayedMapper;
import de.calteto.android.api.rx.mappers.StationToStationForPlayableItemMapper;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StationType;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.error.ErrorEvent;
import de.calteto.player.service.playback.MusicServiceBase;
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
public class RecentlyListenedProvider extends ListOfStationsProvider
{
    public static final String TAG = RecentlyListenedProvider.class.getName();

    /**
     * Same four choices as the full-object provider's SortType, but a separate enum type, so
     * values of one cannot be passed where the other is expected.
     */
    public enum SortType
    {
        PODCAST,
        STATION,
        ALL,
        NONE
    }

    @Inject
    public RecentlyListenedProvider( Context context, RadioDeApi api, ErrorNotifier errorNotifier )
    {
        super( context, api, errorNotifier );
    }


    public Subscription fetchRecentlyListenedStations( final SortType sortType, Observer observer )
    {
        Timber.tag(TAG).d( "fetching recently listened stations " + Thread.currentThread().getName() + "\tsortType:"+sortType );

        // MusicServiceBase.isPlaying() is evaluated once, when this method is called, so the
        // mapper sees the playback state at call time rather than when the API response arrives.
        Observable< List< StrippedStation > > list = getApi( TAG )
                .getMyRecentStations()
                .map( new ItemRecentPlayedMapper( MusicServiceBase.isPlaying() ) )
                .map( new Func1< List< StrippedStation >, List< StrippedStation > >()
                {
                    @Override
                    public List< StrippedStation > call( List< StrippedStation > allItems )
                    {
                        // For example, with sortType STATION a reply of two podcasts and three
                        // radio stations leaves the three radio stations; NONE leaves an empty
                        // immutable list.
                        switch( sortType )
                        {
                            case PODCAST:
                                return getRecentsFromType( StationType.PODCAST, allItems );
                            case STATION:
                                return getRecentsFromType( StationType.RADIO_STATION, allItems );
                            case ALL:
                                return allItems;
                            default:
                                return Collections.emptyList();
                        }
                    }
                } );

        // Unlike the full-object provider, TAG is passed on to the inherited update method;
        // ignoreElements again leaves the Observer only termination events on the main thread.
        return updateSubjectAndHandleErrorsObservable( list, TAG )
                .ignoreElements()
                .observeOn( AndroidSchedulers.mainThread() )
                .onBackpressureBuffer()
                .subscribe( observer );
    }

    /**
     * Same filtering as fetchRecentlyListenedStations, but the full Station objects go to the
     * full-station stream (getObservableFullStation).
     */
    public Subscription fetchRecentlyListenedStationsFull( final SortType sortType, Observer observer )
    {
        Timber.tag(TAG).d( "fetching recently listened stations " + Thread.currentThread().getName() );

        // Filtering happens on Station objects with no conversion, so each kept entry retains all
        // its fields.
        Observable< List< Station > > list = getApi( TAG ).getMyRecentStations().map( new Func1< List< Station >, List< Station > >()
        {
            @Override
            public List< Station > call( List< Station > stationList )
            {
                switch( sortType )
                {
                    case PODCAST:
                        return getRecentsFromTypeStationFull( StationType.PODCAST, stationList );
                    case STATION:
                        return getRecentsFromTypeStationFull( StationType.RADIO_STATION, stationList );
                    case ALL:
                        return stationList;
                    default:
                        return Collections.emptyList();
                }
            }
        } );

        // The filtered lists travel only through the inherited full-station update method; the
        // Observer gets just onCompleted or onError on the main thread.
        return updateSubjectAndHandleErrorsFullStationObservable( list ).ignoreElements().
                observeOn( AndroidSchedulers.mainThread() ).onBackpressureBuffer().subscribe( observer );
    }

    public Observable< List< StrippedStation > > fetchOnce()
    {
        // Conversion precedes onErrorResumeNext, so mapper failures are reported and swallowed
        // too.
        return getApi( TAG )
                .getMyRecentStations()
                .map( new StationToStationForPlayableItemMapper() )
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<StrippedStation>>>()
                {
                    @Override
                    public Observable<? extends List<StrippedStation>> call(Throwable throwable)
                    {
                        mErrorNotifier.notify( ErrorEvent.makeApiError( mContext, throwable, TAG ));
                        // Completing without an item means a subscriber gets onCompleted and no
                        // list when the request fails.
                        return Observable.empty();
                    }
                } );
    }

    public Observable< List< Station > > fetchOnceFull()
    {
        // Same error handling as fetchOnce, with the Station objects left unconverted.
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

    private List< StrippedStation > getRecentsFromType( final StationType type, List< StrippedStation > items )
    {
        List< StrippedStation > resultList = Linq.filter( items, new Func1< StrippedStation, Boolean >()
        {
            @Override
            public Boolean call( StrippedStation station )
            {
                // Logs every station tested together with the comparison result, one debug line
                // per item.
                Timber.tag(TAG).d( "getRecentsFromType().call() called with: station = [" +
                        station + "]\tanswer=" + ( station.getStationType() == type ) );
                // Enum identity comparison; stations with a null type are dropped.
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
