/*
 * Fetches one page of stations belonging to a family, read from the caller's facets, and feeds the
 * API result through the subject helper inherited from SearchResultProvider. The caller's observer
 * sees only completion or error, on the main thread.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.api.facets.Facets;
import de.calteto.android.api.facets.FamilyStationsFacet;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public final class FamilyStationsProvider extends SearchResultProvider {

    public static final String TAG = FamilyStationsProvider.class.getName();


    @Inject
    public FamilyStationsProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier) {
        super(context, api, errorNotifier);
    }


    public Subscription fetchFamilyStations(int limit,
                                            int page,
                                            Facets facets,
                                            RadioDeApi.SortType sortType,
                                            Observer apiObserver) {
        // The family comes from the facets under FamilyStationsFacet.FAMILY and is passed on as
        // given, even if null, while facets itself must not be null.
        final String family = facets.<String>getFacet(FamilyStationsFacet.FAMILY);

        Timber.tag(TAG)
                .v("FamilyStations - fetch family stations - " + family + ", " +
                        Thread.currentThread().getName());

        // sortType.name() sends the enum constant's name, so sortType must not be null.
        return updateSubjectAndHandleErrorsObservable(
                getApi(TAG).getFamilyStations(
                        limit, page, family, sortType.name()
                ))
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(apiObserver);
    }
}
