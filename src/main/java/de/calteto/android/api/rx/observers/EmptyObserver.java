package de.calteto.android.api.rx.observers;

import rx.Observer;

/**
 * Observer for calls whose outcome nobody waits for: it ignores items, completion and errors.
 */
public class EmptyObserver<T> implements Observer<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
