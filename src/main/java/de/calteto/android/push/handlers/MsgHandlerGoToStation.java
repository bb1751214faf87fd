/*
 * Handles a go-to-station push by tracking the campaign through the base class and then opening
 * the details screen for the station named in the bundle.
 */
package de.calteto.android.push.handlers;

import android.content.Context;
import android.os.Bundle;

import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.push.tracking.PushNotificationEvent;

public class MsgHandlerGoToStation extends PushMsgBaseHandler {
    public static final String TAG = MsgHandlerGoToStation.class.getSimpleName();
    public static final int NOTIFICATION_ID = 0;

    public MsgHandlerGoToStation(Tracker tracker) {
        super(tracker);
    }

    @Override
    public int getNotificationId() {
        return NOTIFICATION_ID;
    }

    @Override
    public String getCampaignAction() {
        return PushNotificationEvent.SHOW_STATION_ACTION.toString();
    }

    @Override
    public void handle(Context con, Bundle bundle) {
        super.handle(con, bundle);

        // A missing stationName passes null to showNewTask; the call differs from the
        // listen-to-station handler only in its first flag, false here.
        String subDomain = bundle.containsKey("stationName") ? bundle.getString("stationName") : null;
        DetailsActivity.showNewTask(con, subDomain, false, false);
    }

}
