package de.calteto.android.content;

import android.content.Context;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.Type;
import de.calteto.player.content.ErrorNotifier;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads the first few tags of each type for the discover screen, from the short list endpoint.
 * Each list goes to the stream of its type; the observer of a fetch only learns of completion or
 * failure.
 */
public class TranslatedTagShortListProvider extends ListOfTranslatedTagsProvider {

    public static final String TAG = TranslatedTagShortListProvider.class.getName();

    public TranslatedTagShortListProvider(Context context, RadioDeApi api, ErrorNotifier notifier) {
        super(context, api, notifier);
    }

    public Subscription fetchGenres(int size, Observer observer) {
        return fetch(Type.GENRES, size, observer);
    }

    public Subscription fetchTopics(int size, Observer observer) {
        return fetch(Type.TOPICS, size, observer);
    }

    public Subscription fetchCountries(int size, Observer observer) {
        return fetch(Type.COUNTRIES, size, observer);
    }

    public Subscription fetchLanguages(int size, Observer observer) {
        return fetch(Type.LANGUAGES, size, observer);
    }

    public Subscription fetchCities(int size, Observer observer) {
        return fetch(Type.CITIES, size, observer);
    }

    /**
     * The short list is named by the type's query string, e.g. "genre".
     */
    private Subscription fetch(Type type, int size, Observer observer) {
        return updateSubjectAndHandleErrorsObservable(type, getApi(TAG).getShortList(type.getQuery(), size))
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }
}
