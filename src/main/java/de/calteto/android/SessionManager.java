/*
 * Logs the user out when an AuthFailureEvent arrives, for as long as the manager is activated.
 * activate registers a forever-observer on the injected LiveData, and deactivate removes it. The
 * first failure after activation calls logout and then deactivates, so at most one logout happens
 * per activation.
 */
package de.calteto.android;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import android.content.Context;

import de.calteto.android.api.rx.observers.UserInvalidatedObserver;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.event.AuthFailureEvent;

import javax.inject.Inject;

import timber.log.Timber;

public class SessionManager {

    public static final String TAG = SessionManager.class.getName();

    public Context mContext;
    public boolean mIsActivated = false;
    public final SessionProvider mSessionProvider;
    public final LiveData<AuthFailureEvent> mAuthFailureEventLiveData;

    public Observer<AuthFailureEvent> mAuthFailureEventObs;

    @Inject
    public SessionManager(LiveData<AuthFailureEvent> authFailureEventLiveData,
                          SessionProvider sessionProvider) {
        mSessionProvider = sessionProvider;
        mAuthFailureEventLiveData = authFailureEventLiveData;
    }

    /**
     * Repeated activate calls are ignored until deactivate. Because observeForever delivers any
     * value the LiveData already holds, a stored failure event triggers logout right after
     * activation.
     */
    public final void activate(Context context) {
        if (!mIsActivated) {
            mIsActivated = true;
            mContext = context;

            mAuthFailureEventObs = authFailureEvent -> {
                if (mIsActivated) {
                    Timber.tag(TAG).v("onAuthFailure, get event 401 from bus");
                    mSessionProvider.logout(new UserInvalidatedObserver(mContext));
                    deactivate();
                }
            };

            mAuthFailureEventLiveData.observeForever(mAuthFailureEventObs);
        }
    }

    public final void deactivate() {
        if (mIsActivated) {
            mIsActivated = false;
            mContext = null;
            mAuthFailureEventLiveData.removeObserver(mAuthFailureEventObs);
        }
    }
}
