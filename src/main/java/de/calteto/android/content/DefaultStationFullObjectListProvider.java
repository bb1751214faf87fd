/*
 * Keeps the latest editor's-pick list of full Station objects from an
 * EditorPickStationsFullObjectProvider in a BehaviorSubject. Each new subscriber to getStations
 * gets the most recent list at once and then any later ones. fetch only delegates to the provider
 * and hands back its subscription.
 */
package de.calteto.android.content;

import de.calteto.player.api.model.Station;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

public final class DefaultStationFullObjectListProvider {



    public final EditorPickStationsFullObjectProvider mEditorPickStationsProvider;
    public final BehaviorSubject<List<Station>> mEditorsPickCache;


    public DefaultStationFullObjectListProvider(EditorPickStationsFullObjectProvider
                                                        topStationsProvider) {
        mEditorPickStationsProvider = topStationsProvider;

        mEditorsPickCache = BehaviorSubject.create();
        mEditorsPickCache.onBackpressureDrop();



        // Subscribing in the constructor ties the cache to the provider for this object's whole
        // life.
        mEditorPickStationsProvider.getObservable()
                .onBackpressureBuffer()
                .subscribe(mEditorsPickCache);


    }


    public Observable<List<Station>> getStations() {
        return mEditorsPickCache;
    }


    public Subscription fetch(Observer<List<Station>> apiObserver) {
        return mEditorPickStationsProvider.fetchEditorPickStations(apiObserver);
    }

}
