/*
 * Posts error and clear-error events into two caller-supplied LiveData holders. Observers receive
 * the values on the main thread. postValue may be called from any thread, and if several posts
 * land before dispatch, only the last value is delivered.
 */
package de.calteto.player.content;

import androidx.lifecycle.MutableLiveData;

import de.calteto.player.error.ClearErrorEvent;
import de.calteto.player.error.ErrorEvent;

public class ErrorNotifier {

    public final MutableLiveData<ClearErrorEvent> mLiveDataClearErrorEvent;
    public final MutableLiveData<ErrorEvent> mLiveDataErrorEvent;

    public ErrorNotifier(final MutableLiveData<ErrorEvent> liveDataErrorEvent, final MutableLiveData<ClearErrorEvent> liveDataClearErrorEvent) {
        mLiveDataClearErrorEvent = liveDataClearErrorEvent;
        mLiveDataErrorEvent = liveDataErrorEvent;
    }

    public void notify(ErrorEvent errorEvent) {
        // Throttled API errors arrive here as null and are dropped, as in the app's ErrorNotifier.
        if (errorEvent == null) {
            return;
        }
        mLiveDataErrorEvent.postValue(errorEvent);
    }

    public void notify(ClearErrorEvent clearErrorEvent) {
        // Unlike error events, clear events have no null check, so a null argument is posted as
        // the new value.
        mLiveDataClearErrorEvent.postValue(clearErrorEvent);
    }
}
