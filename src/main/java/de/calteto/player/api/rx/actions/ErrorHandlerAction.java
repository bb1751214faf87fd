/*
 * Logs each throwable it receives, with the current thread's name, and reports it to an
 * ErrorNotifier as an API error event that carries the class name given at construction.
 * StationProvider attaches it with doOnError, so failures of its API calls pass through here while
 * still reaching the downstream observer.
 */
package de.calteto.player.api.rx.actions;

import android.content.Context;

import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.error.ErrorEvent;
import de.calteto.player.exceptions.InternalException;

import rx.functions.Action1;

import timber.log.Timber;

public class ErrorHandlerAction implements Action1<Throwable> {
    public static final String TAG = ErrorHandlerAction.class.getName();
    public final Context mContext;
    public final ErrorNotifier mErrorNotifier;
    public final String mClassName;

    public ErrorHandlerAction(final Context context, final ErrorNotifier errorNotifier, final String className) {
        mContext = context;
        mErrorNotifier = errorNotifier;
        mClassName = className;
    }

    @Override
    public void call(final Throwable throwable) {
        Timber.tag(TAG).i(throwable, "Error Handled: %s", Thread.currentThread().getName());
        // A null throwable or an InternalException is only logged and never becomes an error
        // event.
        if (null != throwable && !(throwable instanceof InternalException)) {
            mErrorNotifier.notify(ErrorEvent.makeApiError(mContext, throwable, mClassName));
        }
    }
}
