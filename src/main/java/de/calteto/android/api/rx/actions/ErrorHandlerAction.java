/*
 * Rx error callback used in doOnError steps: it turns a throwable into an API error event and
 * hands it to the injected ErrorNotifier, which posts it on the main thread.
 */
package de.calteto.android.api.rx.actions;

import android.content.Context;

import de.calteto.android.content.ErrorNotifier;
import de.calteto.android.error.ErrorEvent;
import de.calteto.player.exceptions.InternalException;
import de.calteto.android.inject.interfaces.ForApplication;

import javax.inject.Inject;

import rx.functions.Action1;

public class ErrorHandlerAction implements Action1<Throwable> {

    private final static String TAG = ErrorHandlerAction.class.getName();

    private final Context mContext;

    private final ErrorNotifier mErrorNotifier;

    @Inject
    public ErrorHandlerAction(@ForApplication Context context, ErrorNotifier errorNotifier) {
        this.mContext = context;
        this.mErrorNotifier = errorNotifier;
    }

    @Override
    public void call(Throwable throwable) {

        StringBuilder builder = new StringBuilder();
        builder.append("Error Handled! ");
        builder.append(Thread.currentThread().getName());

        // Null throwables and InternalException are not reported; for the rest, makeApiError may
        // still return null inside its one-second window, and notify drops that null.
        if (throwable != null && !(throwable instanceof InternalException)) {
            mErrorNotifier.notify(ErrorEvent.makeApiError(mContext, throwable));
        }
    }
}
