package de.calteto.android.api.rx.observers;

import rx.Observer;

import timber.log.Timber;

/**
 * Base observer of the model streams a screen shows; subclasses put the items on screen. Errors
 * are only logged here: the user-facing message comes from the observer of the fetch.
 */
public abstract class ModelObserver<T> implements Observer<T> {
    public static final String TAG = ModelObserver.class.getSimpleName();

    @Override
    public void onCompleted() {
        Timber.tag(TAG).d("onCompleted() - %s", Thread.currentThread().getName());
    }

    @Override
    public void onError(Throwable e) {
        Timber.tag(TAG).w(e, "onError() - %s", Thread.currentThread().getName());
    }

    @Override
    public void onNext(T t) {
        Timber.tag(TAG).d("onNext() - %s", Thread.currentThread().getName());
    }
}
