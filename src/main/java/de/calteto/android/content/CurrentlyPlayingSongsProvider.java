/*
 * Fetches a station's currently playing songs through the API and routes the call through
 * updateSubjectAndHandleErrorsObservable from the parent provider. The caller's observer learns
 * only whether the fetch completed or failed, on the main thread, and the returned Subscription
 * lets the caller cancel it. One method reads the station id from facets, the other takes it
 * directly and asks for a single title.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.api.facets.Facets;
import de.calteto.android.api.facets.PlayListFacets;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.content.StationProvider;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import timber.log.Timber;

public final class CurrentlyPlayingSongsProvider extends ListOfSongsProvider {
    public static final String TAG = CurrentlyPlayingSongsProvider.class.getSimpleName();

    @Inject
    public CurrentlyPlayingSongsProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier) {
        super(context, api, errorNotifier);
    }

    public Subscription fetchCurrentlyPlayingSongs(Facets facets, int numberOfTitles, Observer observer) {
        // Long.parseLong throws NumberFormatException if the facet is missing or not numeric,
        // before any request is made.
        long stationId = Long.parseLong(facets.getFacet(PlayListFacets.STATION_ID));
        Timber.tag(TAG).d("Fetching currently playing songs %s", Thread.currentThread().getName());

        // ignoreElements drops the fetched songs here, so the observer gets only onCompleted or
        // onError.
        return updateSubjectAndHandleErrorsObservable(getApi(TAG).getCurrentlyPlayingSongs(stationId, numberOfTitles))
                .ignoreElements()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.tag(TAG).e(throwable, "Error during update: %s", throwable.getMessage());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Same flow as fetchCurrentlyPlayingSongs with the station id given directly and a count of
     * one.
     */
    public Subscription fetchCurrentlyPlayingSong(long stationId, Observer observer) {
        Timber.tag(TAG).d("Fetching currently playing songs %s", Thread.currentThread().getName());

        return updateSubjectAndHandleErrorsObservable(getApi(TAG).getCurrentlyPlayingSongs(stationId, 1))
                .ignoreElements()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.tag(TAG).e(throwable, "Error during update: %s", throwable.getMessage());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
