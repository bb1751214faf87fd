/*
 * Base for providers that hand out lists of songs. Subclasses pass an API request through
 * updateSubjectAndHandleErrorsObservable, and once that chain is subscribed, each list it emits is
 * pushed into a shared BehaviorSubject. getObservable exposes that subject to readers. Errors are
 * reported through ErrorHandlerAction and Crashlytics but never reach the subject.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.util.log.CrashlyticsUtils;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.Song;
import de.calteto.player.api.rx.actions.ErrorHandlerAction;
import de.calteto.player.content.ErrorNotifier;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public abstract class ListOfSongsProvider extends BaseProvider {

  public static final String TAG = ListOfSongsProvider.class.getName();

  /**
   * A BehaviorSubject replays the most recent list to every new subscriber, so a reader that
   * subscribes after a fetch still gets its result.
   */
  public BehaviorSubject<List<Song>> mBehaviorSubject;

  public ListOfSongsProvider(Context context, RadioDeApi api, ErrorNotifier notifier) {
    super(context, api, notifier);

    mBehaviorSubject = BehaviorSubject.create();
    mBehaviorSubject.onBackpressureDrop();
  }

  @Override
  public Observable<List<Song>> getObservable() {
    return mBehaviorSubject.onBackpressureDrop();
  }

  public Observable<List<Song>> updateSubjectAndHandleErrorsObservable(Observable<List<Song>> apiObservable) {
    // The returned chain is cold: nothing is requested or pushed into the subject until a caller
    // subscribes, and that caller still receives the list and any error itself.
    return apiObservable.doOnError(new ErrorHandlerAction(mContext, mErrorNotifier, TAG))
        .onBackpressureBuffer()
        .doOnNext(new Action1<List<Song>>() {
          @Override public void call(List<Song> songs) {
            Timber.tag(TAG).d("onNext() - update subject " + Thread.currentThread().getName());
            mBehaviorSubject.onNext(songs);
          }
        })
        .doOnError(new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
          }
        });
  }
}
