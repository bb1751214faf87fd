/*
 * Observer that swallows a stream's outcome: it drops values, logs completion at debug level and
 * logs errors as warnings with their stack trace, naming the current thread each time.
 */
package de.calteto.android.api.rx.observers;

import rx.Observer;

import timber.log.Timber;

public class IgnoreApiErrorObserver<T> implements Observer<T> {
    public static final String TAG = IgnoreApiErrorObserver.class.getSimpleName();

    @Override
    public void onCompleted() {
        Timber.tag(TAG).d("Ignoring api onCompleted() in Thread %s", Thread.currentThread().getName());
    }

    @Override
    public void onError(Throwable e) {
        Timber.tag(TAG).w(e, "Ignoring api onError() in Thread %s", Thread.currentThread().getName());
    }

    @Override
    public void onNext(T t) {
        // don't care
    }
}
