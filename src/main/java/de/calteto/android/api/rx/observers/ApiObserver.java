/*
 * Base Observer that logs completion and errors along with the current thread and drops every
 * emitted value. Errors are logged by message only, without their stack trace. Subclasses override
 * onNext to act on values.
 */
package de.calteto.android.api.rx.observers;

import rx.Observer;

import timber.log.Timber;

public abstract class ApiObserver<T> implements Observer<T> {
    public static final String TAG = ApiObserver.class.getSimpleName();

    @Override
    public void onCompleted() {
        Timber.tag(TAG).d("onComplete() - " + Thread.currentThread());
    }

    @Override
    public void onError(Throwable e) {
        Timber.tag(TAG).e("onError() - Thread: " + Thread.currentThread() + "\t" + e.getMessage());
    }

    /**
     * Values are dropped here, so a subclass that does not override this reacts only to the end of
     * the stream.
     */
    @Override
    public void onNext(T o) {
        // NOOP
    }
}
