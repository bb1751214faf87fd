/*
 * Handles a listen-to-station push by tracking the campaign and opening the details screen for the
 * station named in the bundle, with the first flag set to true.
 */
package de.calteto.android.push.handlers;

import android.content.Context;
import android.os.Bundle;

import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.push.tracking.PushNotificationEvent;

public class MsgHandlerListenToStation extends PushMsgBaseHandler {
    public static final String TAG = MsgHandlerListenToStation.class.getSimpleName();
    public static final int NOTIFICATION_ID = 1;

    public MsgHandlerListenToStation(Tracker tracker) {
        super(tracker);
    }

    @Override
    public int getNotificationId() {
        return NOTIFICATION_ID;
    }

    @Override
    public String getCampaignAction() {
        return PushNotificationEvent.LISTEN_TO_STATION_ACTION.toString();
    }

    @Override
    public void handle(Context con, Bundle bundle) {
        super.handle(con, bundle);

        // Reads the same stationName key as the go-to-station handler; when it is absent, null is
        // passed on as the subdomain.
        String subDomain = bundle.containsKey("stationName") ? bundle.getString("stationName") : null;
        DetailsActivity.showNewTask(con, subDomain, true, false);
    }

}
