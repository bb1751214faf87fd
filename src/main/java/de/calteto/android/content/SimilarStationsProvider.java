/*
 * Loads a page of stations similar to a given station and feeds them into the station list stream
 * of ListOfStationsProvider. fetchSimilarStations reads the station id from the facets and
 * requests the page. It unwraps the page items, converts them with
 * StationToStationForPlayableItemMapper and hands the observable to the inherited
 * updateSubjectAndHandleErrorsObservable. The caller's observer then sees only completion or the
 * error, on the main thread.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.api.facets.Facets;
import de.calteto.android.api.facets.SimilarStationsFacet;
import de.calteto.android.api.rx.mappers.StationToStationForPlayableItemMapper;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.ListPage;
import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.content.ErrorNotifier;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import timber.log.Timber;

public final class SimilarStationsProvider extends ListOfStationsProvider {

    public static final String TAG = SimilarStationsProvider.class.getName();


    @Inject
    public SimilarStationsProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier) {
        super(context, api, errorNotifier);
    }


    public Subscription fetchSimilarStations(int countPerPage, int page, Facets searchFacets,
                                             RadioDeApi.SortType sortType, Observer callback) {
        // Long.parseLong throws NumberFormatException before any request is made if the facet
        // value is null or not a decimal number, for example "12a".
        long stationId = Long.parseLong(searchFacets.getFacet(SimilarStationsFacet.STATION_ID));

        Timber.tag(TAG).d("Fetching similar stations " + Thread.currentThread().getName());

        // The API takes its arguments in the order page size, page index, station id.
        Observable<List<StrippedStation>> stationsListObservable = getApi(TAG)
                .getOtherBookedmarked(countPerPage, page, stationId)
                .map(new Func1<ListPage, List<Station>>() {
                    @Override
                    public List<Station> call(ListPage listPage) {
                        // A null page becomes a null list, which is passed on to the next mapper.
                        if (listPage != null) {
                            return listPage.getPageItems();
                        }
                        return null;
                    }
                })
                .map(new StationToStationForPlayableItemMapper());

        // ignoreElements drops the mapped lists, so callback receives only onCompleted or onError.
        return updateSubjectAndHandleErrorsObservable(stationsListObservable, TAG)
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(callback);
    }
}
