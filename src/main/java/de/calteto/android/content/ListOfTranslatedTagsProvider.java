/*
 * Base for providers of translated tag lists, with one PublishSubject for each Type created at
 * construction. Once subscribed, the chain from updateSubjectAndHandleErrorsObservable sends each
 * emitted list to the subject for the given type. Errors are reported through ErrorHandlerAction
 * and Crashlytics without reaching any subject. Readers subscribe through the per-type getters,
 * since the untyped getObservable throws.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.util.log.CrashlyticsUtils;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.Type;
import de.calteto.player.api.model.TranslatedTag;
import de.calteto.player.api.rx.actions.ErrorHandlerAction;
import de.calteto.player.content.ErrorNotifier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

import timber.log.Timber;

public abstract class ListOfTranslatedTagsProvider extends BaseProvider {

  public static final String TAG = ListOfTranslatedTagsProvider.class.getName();

  /**
   * init fills this map for every Type value, so a lookup with any Type constant finds a subject,
   * while a null type finds none.
   */
  public Map<Type, Subject<List<TranslatedTag>, List<TranslatedTag>>> mSubjectMap;

  public ListOfTranslatedTagsProvider(Context context, RadioDeApi api, ErrorNotifier notifier) {
    super(context, api, notifier);

    // Must run in the constructor, because every getter and update call reads the map.
    init();
  }

  private void init() {
    mSubjectMap = new HashMap<>();

    for (Type key : Type.values()) {
      Subject<List<TranslatedTag>, List<TranslatedTag>> publishSubject = PublishSubject.create();
      mSubjectMap.put(key, publishSubject);
    }
  }

  @Override
  public Observable getObservable() {
    // Tags come as several independent per-type streams, so callers must use one of the typed
    // getters instead.
    throw new UnsupportedOperationException("getObservable() not implemented for class: " +
                                                ListOfTranslatedTagsProvider.class.getSimpleName());
  }

  public Observable<List<TranslatedTag>> getGenresObservable() {
    return getObservable(Type.GENRES).onBackpressureDrop();
  }

  public Observable<List<TranslatedTag>> getTopicsObservable() {
    return getObservable(Type.TOPICS).onBackpressureDrop();
  }

  public Observable<List<TranslatedTag>> getCountriesObservable() {
    return getObservable(Type.COUNTRIES).onBackpressureDrop();
  }

  public Observable<List<TranslatedTag>> getLanguagesObservable() {
    return getObservable(Type.LANGUAGES).onBackpressureDrop();
  }

  public Observable<List<TranslatedTag>> getCitiesObservable() {
    return getObservable(Type.CITIES).onBackpressureDrop();
  }

  private Observable<List<TranslatedTag>> getObservable(Type type) {
    // Each subject is shared, so every subscriber to the same type receives the same lists, but
    // only those emitted after it subscribed.
    return mSubjectMap.get(type).onBackpressureDrop();
  }

  /**
   * type is final because the anonymous action captures it to choose the subject for each emitted
   * list.
   */
  public Observable<List<TranslatedTag>> updateSubjectAndHandleErrorsObservable(final Type type,
                                                                                Observable<List<TranslatedTag>> apiObservable) {
    return apiObservable.doOnError(new ErrorHandlerAction(mContext, mErrorNotifier, TAG))
        .onBackpressureBuffer()
        .doOnNext(new Action1<List<TranslatedTag>>() {
          @Override public void call(List<TranslatedTag> translatedTags) {
            Timber.tag(TAG).d("onNext() - update subject " + Thread.currentThread().getName());
            mSubjectMap.get(type).onNext(translatedTags);
          }
        })
        .doOnError(new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
          }
        });
  }
}
