/*
 * Mirrors two editor's-pick streams from an EditorPickStationsProvider into two BehaviorSubjects,
 * one for StrippedStation lists and one for full Station lists. Readers subscribe through
 * getStations or getStationsFull and receive the latest cached list first. fetch and
 * fetchFullStation only delegate to the matching provider method and return its subscription.
 */
package de.calteto.android.content;

import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StrippedStation;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

public final class DefaultStationListProvider {



    public final EditorPickStationsProvider mEditorPickStationsProvider;
    public final BehaviorSubject<List<StrippedStation>> mEditorsPickCache;
    public final BehaviorSubject<List<Station>> mEditorsPickFullStationsCache;


    public DefaultStationListProvider(EditorPickStationsProvider
                                                        topStationsProvider) {
        mEditorPickStationsProvider = topStationsProvider;

        mEditorsPickCache = BehaviorSubject.create();
        mEditorsPickCache.onBackpressureDrop();

        // Subscribed in the constructor, so the stripped-list cache tracks the provider from the
        // moment this object exists.
        mEditorPickStationsProvider.getObservable()
                .onBackpressureBuffer()
                .subscribe(mEditorsPickCache);


        mEditorsPickFullStationsCache = BehaviorSubject.create();
        mEditorsPickFullStationsCache.onBackpressureDrop();

        // The full-station cache is wired the same way but to a separate stream, so the two lists
        // are cached independently and one can update without the other.
        mEditorPickStationsProvider.getObservableFullStation()
                .onBackpressureBuffer()
                .subscribe(mEditorsPickFullStationsCache);
    }


    public Observable<List<StrippedStation>> getStations() {
        return mEditorsPickCache;
    }

    public Observable<List<Station>> getStationsFull() {
        return mEditorsPickFullStationsCache;
    }


    public Subscription fetch(Observer<List<StrippedStation>> apiObserver) {
        return mEditorPickStationsProvider.fetchEditorPickStations(apiObserver);
    }


    public Subscription fetchFullStation(Observer<List<Station>> apiObserver) {
        return mEditorPickStationsProvider.fetchEditorPickStationsFull(apiObserver);
    }

}
