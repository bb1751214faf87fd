/*
 * Handles a listen-to-recent-station push: after the base class tracks the campaign, it opens the
 * details screen for the last played station stored in Prefs.
 */
package de.calteto.android.push.handlers;

import android.content.Context;
import android.os.Bundle;

import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.Prefs;
import de.calteto.player.push.tracking.PushNotificationEvent;

public class MsgHandlerListenToRecentStation extends PushMsgBaseHandler {
    public static final String TAG = MsgHandlerListenToRecentStation.class.getSimpleName();
    public final Prefs mPrefs;
    public static final int NOTIFICATION_ID = 3;

    public MsgHandlerListenToRecentStation(Tracker tracker, Prefs prefs) {
        super(tracker);
        mPrefs = prefs;
    }

    @Override
    public int getNotificationId() {
        return NOTIFICATION_ID;
    }

    @Override
    public String getCampaignAction() {
        return PushNotificationEvent.LISTEN_TO_RECENT_STATION_ACTION.toString();
    }

    @Override
    public void handle(Context con, Bundle bundle) {
        super.handle(con, bundle);

        // The station comes from Prefs, not from the push, so the bundle is read only for
        // tracking; the first flag is true here, as in the listen-to-station handler.
        String streamSubdomain = mPrefs.getLastPlayedStation().getSubDomain();
        DetailsActivity.showNewTask(con, streamSubdomain, true, false);
    }

}
