/*
 * Gives every push handler a shared first step: handle reports the campaign to the Tracker, and
 * subclasses call super.handle before navigating, as @CallSuper requires.
 */
package de.calteto.android.push.handlers;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import de.calteto.android.tracking.Tracker;

public abstract class PushMsgBaseHandler implements PushMessageHandler {

    @NonNull
    public final Tracker mTracker;

    public PushMsgBaseHandler(@NonNull Tracker tracker) {
        mTracker = tracker;
    }

    @Override
    @CallSuper
    public void handle(Context con, Bundle bundle) {
        trackCampaignParams(bundle);
    }


    /**
     * Reports the push notification's UTM campaign parameters to the tracker.
     */
    private void trackCampaignParams(Bundle extras) {
        // A null action from the subclass skips tracking entirely. Each missing UTM key becomes an
        // empty string, so a bundle holding only utm_campaign "spring" reports "spring", "" and ""
        // plus the action; the tracker takes medium before content.
        String campAction = getCampaignAction();
        if (campAction != null) {
            String utm_campaign = extras.containsKey("utm_campaign") ? extras.getString("utm_campaign") : "";
            String utm_content = extras.containsKey("utm_content") ? extras.getString("utm_content") : "";
            String utm_medium = extras.containsKey("utm_medium") ? extras.getString("utm_medium") : "";
            mTracker.trackPushNotificationCampaign(utm_campaign, utm_medium, utm_content, campAction);
        }
    }

    public abstract String getCampaignAction();

    /**
     * Notification id, unique per push type.
     */
    public abstract int getNotificationId();
}
