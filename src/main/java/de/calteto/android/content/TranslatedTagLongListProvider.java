/*
 * Each public fetch method pairs one API call with its Type and hands both to fetch. fetch passes
 * them through the base class's updateSubjectAndHandleErrorsObservable and drops the items with
 * ignoreElements. It then subscribes the caller's observer on the main thread. The returned
 * Subscription lets the caller cancel the request.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.api.facets.CitiesByCountryFacet;
import de.calteto.android.api.facets.Facets;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.Type;
import de.calteto.player.api.model.TranslatedTag;
import de.calteto.player.content.ErrorNotifier;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads the full lists of genres, topics, countries, languages and cities. Each list goes to the
 * stream of its type; the observer of a fetch only learns of completion or failure.
 */
public class TranslatedTagLongListProvider extends ListOfTranslatedTagsProvider {

    public static final String TAG = TranslatedTagLongListProvider.class.getName();

    public TranslatedTagLongListProvider(Context context, RadioDeApi api, ErrorNotifier notifier) {
        super(context, api, notifier);
    }

    public Subscription fetchGenres(Observer observer) {
        return fetch(Type.GENRES, getApi(TAG).getGenres(), observer);
    }

    public Subscription fetchTopics(Observer observer) {
        return fetch(Type.TOPICS, getApi(TAG).getTopics(), observer);
    }

    public Subscription fetchCountries(Observer observer) {
        return fetch(Type.COUNTRIES, getApi(TAG).getCountries(), observer);
    }

    public Subscription fetchLanguages(Observer observer) {
        return fetch(Type.LANGUAGES, getApi(TAG).getLanguages(), observer);
    }

    public Subscription fetchCities(Observer observer) {
        return fetch(Type.CITIES, getApi(TAG).getCities(), observer);
    }

    /**
     * The cities of the country named by the TAG facet.
     */
    public Subscription fetchCities(Observer observer, Facets facets) {
        // Without a TAG facet, getFacet returns null, and that null is passed to the API as the
        // country.
        String country = facets.getFacet(CitiesByCountryFacet.TAG);
        return fetch(Type.CITIES, getApi(TAG).getCities(country), observer);
    }

    /**
     * The type chooses which stream the base class updates with the list.
     */
    private Subscription fetch(Type type, Observable<List<TranslatedTag>> apiObservable, Observer observer) {
        // observeOn follows ignoreElements, so only onCompleted or onError reaches the observer,
        // and it arrives on the main thread, where the observer may touch views.
        return updateSubjectAndHandleErrorsObservable(type, apiObservable)
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }
}
