/*
 * Sends screen views and playback starts to IOLSession, using event names from IvwDictionary. init
 * must run first: it sets up the session with the app tag, then starts or ends it to match the
 * stored third-party flag. startSession and stopSession write that flag and open or close the
 * session. pushScreen logs only while the flag is on, and pushStartPlaying logs without reading
 * it. The activity callbacks pass lifecycle changes straight to IOLSession.
 */
package de.calteto.android.tracking.ivw;

import android.content.Context;
import android.text.TextUtils;

import de.daltalix.lib.IOLEventType;
import de.daltalix.lib.IOLSession;
import de.calteto.android.R;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.android.tracking.ThirdPartyTracker;
import de.calteto.player.Prefs;

import timber.log.Timber;

public class IvwHelper implements ThirdPartyTracker
{
    public static final String TAG = IvwHelper.class.getSimpleName();
    public final Context mContext;
    public final Prefs mPrefs;
    public final IvwDictionary mDictionary;

    public IvwHelper(final Context contextArg, final Prefs prefsArg)
    {
        mContext = contextArg;
        mPrefs = prefsArg;
        mDictionary = new IvwDictionary(mContext);
    }

    @Override
    public void init()
    {
        Timber.tag(TAG).d("Tracking - Initializing IVW tracking framework");
        // The session is set up before the start or terminate call below, which is why init runs
        // these steps in this order.
        IOLSession.initIOLSession(mContext, mContext.getString(R.string.ivw_app_tag), false);

        // Re-applies the stored choice on each init, so the session state matches the preference
        // saved earlier.
        if (isTrackingEnabled())
        {
            startSession();
        } else
        {
            stopSession();
        }
    }

    @Override
    public void pushScreen(final ScreenEvent eventArg)
    {
        Timber.tag(TAG).d("pushScreen() called with: event = [" + eventArg + "]");

        if (isTrackingEnabled())
        {
            // A null event type yields an empty name from the dictionary, so the check below skips
            // it.
            String event = mDictionary.getScreenName(eventArg.event);

            // With an English locale and a category string "X", the logged name becomes "X_eng".
            if (!TextUtils.isEmpty(event))
            {
                //append dictionary postfix
                event = event + mDictionary.determineEventsPostfix();

                Timber.tag(TAG).d("Tracking - Pushing screen to IVW: " + event);
                IOLSession.logEvent(IOLEventType.ViewAppeared, event, null);
            }
        }
    }

    @Override
    public void startSession()
    {
        Timber.tag(TAG).d("startSession() called");

        Timber.tag(TAG).d("Tracking - Start Ivw tracking session");
        mPrefs.setThirdPartyTrackingEnabled(true);
        IOLSession.startSession();
    }

    @Override
    public void stopSession()
    {
        Timber.tag(TAG).d("stopSession() called");

        Timber.tag(TAG).d("Tracking - Stop Ivw tracking session");
        mPrefs.setThirdPartyTrackingEnabled(false);
        IOLSession.terminateSession();
    }

    @Override
    public boolean isTrackingEnabled()
    {
        return mPrefs.isThirdPartyTrackingEnabled();
    }

    @Override
    public void onActivityStarted()
    {
        Timber.tag(TAG).d("onActivityStarted() called");
        IOLSession.onActivityStart();
    }

    @Override
    public void onActivityStopped()
    {
        Timber.tag(TAG).d("onActivityStopped() called");
        IOLSession.onActivityStop();
    }

    @Override
    public void pushStartPlaying()
    {
        // Logs the AudioPlay event without checking isTrackingEnabled, unlike pushScreen.
        Timber.tag(TAG).d("pushStartPlaying() called");

        // Uses the same language suffix as screen names, so the tag for playing and the screen
        // names follow one naming scheme.
        String tag = mContext.getString(R.string.ivw_nowplaying);
        //append dictionary postfix
        tag = tag + mDictionary.determineEventsPostfix();
        Timber.tag(TAG).d("Tracking - Pushing to IVW:" + tag);
        IOLSession.logEvent(IOLEventType.AudioPlay, tag, null);
    }
}
