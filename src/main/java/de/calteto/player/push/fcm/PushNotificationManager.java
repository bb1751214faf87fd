/*
 * Builds click intents for push notifications and posts those notifications to the system tray.
 * Static helpers create deep-link intents that open a target activity on a station page, a station
 * list or a section, each carrying a tracking id and a start-playing flag. PUSH_TYPE decides
 * whether the click should start playback. showPush wraps such an intent in a notification and
 * hands the builder to an AsyncTask, whose main-thread callback posts it under one fixed id, so a
 * newer push replaces an older one.
 */
package de.calteto.player.push.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import androidx.core.app.NotificationCompat;

import de.calteto.android.player.R;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class PushNotificationManager {

    public static final String TAG = PushNotificationManager.class.getSimpleName();

    public static final String KEY_UTM_MEDIUM = "utm_medium";
    public static final String KEY_UTM_CAMPAIGN = "utm_campaign";
    public static final String KEY_UTM_CONTENT = "utm_content";

    public static final String KEY_TITLE = "a4stitle";
    public static final String KEY_TEXT = "a4scontent";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_STATION_STATION_ID = "stationId";

    public static final String KEY_TRACKING_ACTION = "action";

    public static final String RADIODE_SECTION = "radiode://list.stations.section/%s/";
    public static final String RADIODE_LIST_STATIONS = "radiode://list.stations.%s/%s/";

    public static final String KEY_TARGET = "target";
    public static final String KEY_SUB_TARGET = "subtarget";
    public static final String KEY_STATION_SUBDOMAIN = "stationName";

    public static final String KEY_NOTIFICATION = "notification";

    /**
     * isStationTaggedCategory matches these exactly and case-sensitively. Any other value,
     * including null, counts as not tagged.
     */
    public static final List<String> TAGGED_CATEGORIES =
            Arrays.asList("city", "country", "genre", "topic", "language");

    /**
     * The single id used for every notification this class posts, so each new one replaces the one
     * before.
     */
    public static final int PUSH_NOTIFICATION_ID = 413;
    public static final String RECENT_STATION = "recent_station";
    public static final String NOTIFICATION_CHANNEL_ID = "radioChannel";

    public Context mAppContext;

    public enum PUSH_TYPE {
        LISTEN_TO_STATION_CATEGORY,
        LISTEN_TO_RECENT_STATION_CATEGORY,
        GO_TO_STATION_CATEGORY,
        GO_TO_PAGE_CATEGORY,
    }

    @Inject
    public PushNotificationManager(Context appContext) {
        mAppContext = appContext;
    }

    /**
     * Returns true for any non-null constant, since all enum values are scanned; only null yields
     * false.
     */
    public boolean isValidPushNotificationType(PUSH_TYPE pushType) {
        for (PUSH_TYPE currentPushType : PUSH_TYPE.values()) {
            if (currentPushType.equals(pushType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Listen types start playback and navigation types do not. pushType must not be null, because
     * a switch on null throws a NullPointerException.
     */
    public static boolean shouldPlayStation(PUSH_TYPE pushType) {
        switch (pushType) {
            case LISTEN_TO_STATION_CATEGORY:
            case LISTEN_TO_RECENT_STATION_CATEGORY:
                return true;
            case GO_TO_STATION_CATEGORY:
            case GO_TO_PAGE_CATEGORY:
                return false;
            default:
                return false;
        }
    }

    private void showPush(String title, String text, Intent intentForNotificationClick) {
        // The same black value tints the small icon and drives the notification light, which is on
        // for 1000 ms and off for 1000 ms.
        int defaultColor = mAppContext.getResources().getColor(android.R.color.black);
        // Auto-cancel removes the notification once it is tapped. With request code 0 and
        // FLAG_UPDATE_CURRENT, a click intent that matches an earlier pending one reuses it with
        // the new extras.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(mAppContext, NOTIFICATION_CHANNEL_ID)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setSmallIcon(R.drawable.notification_icon)
                        .setColor(defaultColor)
                        .setTicker(text)
                        .setAutoCancel(true)
                        .setLights(defaultColor, 1000, 1000)
                        .setContentIntent(PendingIntent.getActivity(mAppContext,
                                0,
                                intentForNotificationClick,
                                PendingIntent.FLAG_UPDATE_CURRENT));

        NotificationManager mNotifyMgr =
                (NotificationManager) mAppContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting goes through LoadNotificationAsync so that notify runs in onPostExecute on the
        // main thread.
        new LoadNotificationAsync(mAppContext, mNotifyMgr).execute(mBuilder);
    }

    public static boolean isStationTaggedCategory(String category) {
        return TAGGED_CATEGORIES.contains(category);
    }

    public static Intent generateStationDetailIntent(Context con,
                                              String stationName,
                                              long stationID,
                                              boolean play,
                                              Class targetActivity,
                                              String notificationIdForTracking) {
        Intent intentDeep = new Intent(con, targetActivity);
        // The station name becomes the subdomain of a fixed http host. The resulting Uri is stored
        // as the deepLinkUri extra, together with the play flag, the station id and the tracking
        // id.
        Uri uriStationDeep = Uri.parse("http://" + stationName + ".radio.net/");
        intentDeep.putExtra("deepLinkUri", uriStationDeep);
        intentDeep.putExtra("startPlaying", play);
        intentDeep.putExtra("station_id", stationID);
        intentDeep.putExtra("notificationIdForTracking", notificationIdForTracking);
        return intentDeep;
    }

    public static Intent generateStationsListIntent(Context con, String the, String attribute, Class targetActivity,
                                                    String notificationIdForTracking) {
        Intent intentDeep = new Intent(con, targetActivity);
        Uri uriStationDeep = Uri.parse(String.format(RADIODE_LIST_STATIONS, the, attribute));
        intentDeep.putExtra("deepLinkUri", uriStationDeep);
        intentDeep.putExtra("startPlaying", false);
        intentDeep.putExtra("notificationIdForTracking", notificationIdForTracking);
        return intentDeep;
    }

    public static Intent generateStationsSectionIntent(Context con, String section, Class targetActivity,
                                                       String notificationIdForTracking) {
        Intent intentDeep = new Intent(con, targetActivity);
        Uri uriStationDeep = Uri.parse(String.format(RADIODE_SECTION, section));
        intentDeep.putExtra("deepLinkUri", uriStationDeep);
        intentDeep.putExtra("startPlaying", false);
        intentDeep.putExtra("notificationIdForTracking", notificationIdForTracking);
        return intentDeep;
    }

    /**
     * Moves the builder from showPush to the main thread: doInBackground returns it unchanged, and
     * onPostExecute builds and posts it.
     */
    private static class LoadNotificationAsync
            extends AsyncTask<NotificationCompat.Builder, Void, NotificationCompat.Builder> {

        public NotificationManager mNotificationManager;

        /**
         * The context argument is not kept; only the notification manager is stored.
         */
        public LoadNotificationAsync(Context context, NotificationManager notificationManager) {
            mNotificationManager = notificationManager;
        }

        @Override
        public NotificationCompat.Builder doInBackground(NotificationCompat.Builder... params) {
            NotificationCompat.Builder notificationBuilder = params[0];
            return notificationBuilder;
        }

        @Override
        public void onPostExecute(NotificationCompat.Builder notification) {
            super.onPostExecute(notification);

            // Uses PUSH_NOTIFICATION_ID, so this notification replaces any push this class has
            // already shown.
            mNotificationManager.notify(PUSH_NOTIFICATION_ID, notification.build());
        }
    }
}
