/*
 * Turns a push message's data map into a notification that deep links into the app.
 * showPushNotification reads station, target and UTM fields, stores a tracking JSON in
 * JsonDiskCache under a fresh UUID, and picks one of three intent builders by PUSH_TYPE; the UUID
 * travels in the intent so the opened screen can find that entry. showPush then builds a
 * NotificationCompat on the media notification channel and posts it from an AsyncTask's
 * onPostExecute.
 */
package de.calteto.android.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import de.calteto.android.player.R;
import de.calteto.android.service.notification.MediaNotificationManager;
import de.calteto.android.tracking.PushNotificationEvent;
import de.calteto.android.util.JsonDiskCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

public class PushNotificationManager {

    private final static String TAG = PushNotificationManager.class.getSimpleName();



    // placeholder subdomain used for the notification category 'LISTEN_TO_RECENT_STATION_CATEGORY'
    public static final String RECENT_STATION = "recent_station";

    /**
     * Every push is posted with this same id, so a new push replaces the one still shown instead
     * of stacking.
     */
    public static final int NOTIFICATION_ID = 0;


    // OUR PUSH TYPES
    // These notification category types define which kind of notification is shown and which params
    // like station subdomain or the target screen are needed.
    public enum PUSH_TYPE {
        LISTEN_TO_STATION_CATEGORY,
        LISTEN_TO_RECENT_STATION_CATEGORY,
        GO_TO_STATION_CATEGORY,
        GO_TO_PAGE_CATEGORY

    }

    // intent strings for deep linking
    public static final String RADIODE_LIST_STATIONS = "radiode://list.stations.%s/%s/";
    public static final String RADIODE_SECTION = "radiode://list.stations.section/%s/";



    // FCM DATA KEYS
    public static final String KEY_CATEGORY = "category";         // the push type to execute
    public static final String KEY_TARGET = "target";             // the name of the group, e.g. "target" : "classical"
    public static final String KEY_SUB_TARGET = "subtarget";      // the name of the sub group

    public static final String KEY_NOTIFICATION = "notification";

    public static final String KEY_TEXT = "body";
    public static final String KEY_TITLE = "title";
    public static final String KEY_STATION_STATION_ID = "stationId";
    /**
     * Its value becomes the host prefix of the station deep link built in
     * generateStationDetailIntent.
     */
    public static final String KEY_STATION_SUBDOMAIN = "stationName";


    // FCM tracking keys
    public static final String KEY_UTM_CAMPAIGN = "utm_campaign";
    public static final String KEY_UTM_MEDIUM = "utm_medium";
    public static final String KEY_UTM_CONTENT = "utm_content";
    public static final String KEY_TRACKING_ACTION = "action";


    /**
     * Targets in this list open a tagged station list with a subtarget; any other target opens a
     * section by name.
     */
    private static final ArrayList<String> TAGGED_CATEGORIES = new ArrayList<String>(Arrays.asList("city","country","genre","topic","language")) ;

    private Bitmap mNotificationIcon;

    private Bitmap mBitmapNotification;

    private Context mAppContext;



    /**
     * The stored context is used for the intents, resources and NotificationManager; the listener
     * service passes the application context.
     */
    @Inject
    public PushNotificationManager(Context con) {
        this.mAppContext = con;
    }






    /**
     * Returns true for any non-null constant, since every constant appears in values(); null
     * matches none and gives false.
     */
    public boolean isValidPushNotificationType(PUSH_TYPE t) {
        boolean isValid = false;
        for (PUSH_TYPE currentPushType : PUSH_TYPE.values()) {
            if (currentPushType.equals(t)) {
                isValid = true;
                break;
            }
        }

        return isValid;
    }


    /**
     * True only for the two LISTEN categories, which set startPlaying on the detail intent; a null
     * pushType makes the switch throw NullPointerException.
     */
    public static boolean shouldPlayStation(PUSH_TYPE pushType) {
        boolean shouldPlay = false;

        switch (pushType) {
            case LISTEN_TO_RECENT_STATION_CATEGORY:
                shouldPlay = true;
                break;

            case LISTEN_TO_STATION_CATEGORY:
                shouldPlay = true;
                break;
        }

        return shouldPlay;

    }

    /**
     * Title and body come only from the notification part, so a data-only message yields a
     * notification with null title and text.
     */
    public void showPushNotification(Context con, PUSH_TYPE pushType, Map<String,String> data,
                                     RemoteMessage.Notification notification, Class classType) {

        String notificationTitle = notification != null ? notification.getTitle() : null; // "title" String
        String notificationText = notification != null ? notification.getBody() : null; // "body" String

        Intent destinationIntent = null;

        String subDomainStation = data.containsKey(KEY_STATION_SUBDOMAIN) ? data.get(KEY_STATION_SUBDOMAIN) : null;
        // Absent stationId becomes -1; a value that is not a whole number makes Long.valueOf throw
        // NumberFormatException out of this method.
        long stationID = data.containsKey(KEY_STATION_STATION_ID) ? Long.valueOf(data.get(KEY_STATION_STATION_ID)) : -1;

        // Missing UTM values are stored as empty strings so the tracking JSON always carries the
        // three fields.
        String utmCampaign = data.containsKey(KEY_UTM_CAMPAIGN) ? data.get(KEY_UTM_CAMPAIGN) : "";
        String utmContent = data.containsKey(KEY_UTM_CONTENT) ? data.get(KEY_UTM_CONTENT) : "";
        String utmMedium = data.containsKey(KEY_UTM_MEDIUM) ? data.get(KEY_UTM_MEDIUM) : "";
        // A fresh random key per push, so each notification gets its own tracking entry in the
        // disk cache.
        String notificationUUID = UUID.randomUUID().toString();

        
        switch (pushType) {
            case LISTEN_TO_STATION_CATEGORY:
                // The tracking entry is written before the intent is built, so it already exists
                // when the user taps.
                JsonDiskCache.put(con, notificationUUID,
                        JsonDiskCache.createPushNotificationJsonObjectForTracking(utmCampaign, utmMedium, utmContent,
                        PushNotificationEvent.LISTEN_TO_STATION_ACTION) );

                destinationIntent = generateStationDetailIntent(mAppContext, subDomainStation, stationID, true, classType, notificationUUID);
                break;

            case GO_TO_STATION_CATEGORY:
                JsonDiskCache.put(con, notificationUUID,
                        JsonDiskCache.createPushNotificationJsonObjectForTracking(utmCampaign, utmMedium, utmContent,
                                PushNotificationEvent.SHOW_STATION_ACTION) );

                destinationIntent = generateStationDetailIntent(mAppContext, subDomainStation, stationID, false, classType, notificationUUID);
                break;

            case GO_TO_PAGE_CATEGORY:
                JsonDiskCache.put(con, notificationUUID,
                        JsonDiskCache.createPushNotificationJsonObjectForTracking(utmCampaign, utmMedium, utmContent,
                                PushNotificationEvent.GO_TO_PAGE_ACTION) );

                // Either value is null when its key is missing.
                String target = data.containsKey(KEY_TARGET) ? data.get(KEY_TARGET) : null;
                String subTarget = data.containsKey(KEY_SUB_TARGET) ? data.get(KEY_SUB_TARGET) : null;
                // Example: target "genre" and subtarget "rock" lead to the list intent; target
                // "summer" leads to the section intent and subTarget is ignored. A missing target
                // also goes to the section intent and is formatted as "null".
                if (isStationTaggedCategory(target)){
                    destinationIntent = generateStationsListIntent(mAppContext, target, subTarget, classType, notificationUUID);

                } else {
                    destinationIntent = generateStationsSectionIntent(mAppContext, target, classType, notificationUUID);

                }
                break;

            case LISTEN_TO_RECENT_STATION_CATEGORY:
                JsonDiskCache.put(con, notificationUUID,
                        JsonDiskCache.createPushNotificationJsonObjectForTracking(utmCampaign, utmMedium, utmContent,
                                PushNotificationEvent.LISTEN_TO_RECENT_STATION_ACTION) );
                // No station comes from the payload here; the RECENT_STATION placeholder subdomain
                // and the fixed id 1234 are sent instead.
                destinationIntent = generateStationDetailIntent(mAppContext, RECENT_STATION, 1234L, true, classType, notificationUUID);

                break;
        }
        if (destinationIntent != null) {
            showPush(notificationTitle, notificationText, destinationIntent);
        }
    }

    /**
     * ArrayList.contains uses equals, so the match is case-sensitive and a null argument returns
     * false.
     */
    public static boolean isStationTaggedCategory(String s) {
        return TAGGED_CATEGORIES.contains(s);
    }

    private void showPush(String title, String text, Intent clickIntent) {

        // Black is used both as the accent color of the small icon and as the LED color.
        int smallIconColor = mAppContext.getResources().getColor(android.R.color.black);

        // The PendingIntent always uses request code 0 with FLAG_UPDATE_CURRENT, so a later push
        // overwrites the extras of an earlier pending intent for the same activity. FLAG_IMMUTABLE
        // meets the mutability flag that newer Android releases require; autoCancel removes the
        // notification once tapped.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mAppContext, MediaNotificationManager.NOTIFICATION_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.notification_icon)
                .setColor(smallIconColor)
                .setTicker(text)
                .setAutoCancel(true)
                .setLights(smallIconColor,1000,1000)
                .setContentIntent(PendingIntent.getActivity(mAppContext,0, clickIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        NotificationManager mNotifyMgr = (NotificationManager) mAppContext.
                getSystemService(Context.NOTIFICATION_SERVICE);

        // ASYNC LOAD !

        LoadNotificationAsync asyncLoad = new LoadNotificationAsync(mAppContext, mNotifyMgr);
        // The builder passes through the task unchanged; the actual notify happens later on the
        // main thread in onPostExecute.
        asyncLoad.execute(mBuilder);

    }




    /** --------------------------------------------------------------------------------------------
     * HELPER
     */
    public static Intent generateStationDetailIntent(Context con, String stationSubdomain, long stationId,
                                                     boolean shouldStartPlaying, Class classType, String tracking_id) {
        Intent intentDeep = new Intent(con, classType);
        intentDeep.putExtra("deepLinkUri", Uri.parse("http://" + stationSubdomain + ".radio.example/"));
        intentDeep.putExtra("startPlaying", shouldStartPlaying);
        intentDeep.putExtra("station_id", stationId);
        intentDeep.putExtra("notificationIdForTracking", tracking_id);
        return intentDeep;
    }

    /**
     * Builds the tagged list link from RADIODE_LIST_STATIONS; it never starts playback and carries
     * no station_id extra.
     */
    public static Intent generateStationsListIntent(Context con, String target, String subTarget, Class classType, String tracking_id) {
        Intent intentDeep  = new Intent(con, classType);
        intentDeep.putExtra("deepLinkUri", Uri.parse(String.format(RADIODE_LIST_STATIONS,
                target, subTarget)));
        intentDeep.putExtra("startPlaying", false);
        intentDeep.putExtra("notificationIdForTracking", tracking_id);
        return intentDeep;
    }

    /**
     * Builds the section link from RADIODE_SECTION with the same startPlaying false and tracking
     * extras as the list intent.
     */
    public static Intent generateStationsSectionIntent(Context con, String target, Class classType, String tracking_id) {
        Intent intentDeep  = new Intent(con, classType);
        intentDeep.putExtra("deepLinkUri", Uri.parse(String.format(RADIODE_SECTION,
                target)));
        intentDeep.putExtra("startPlaying", false);
        intentDeep.putExtra("notificationIdForTracking", tracking_id);
        return intentDeep;
    }


    /** --------------------------------------------------------------------------------------------
     *  Private inner class
     */

    private static class LoadNotificationAsync extends AsyncTask<NotificationCompat.Builder, Void,
            NotificationCompat.Builder> {

        /**
         * Both come from showPush and are used only in onPostExecute to post the finished
         * notification.
         */
        private NotificationManager mNotificationManager;
        private Context mAppContext;

        public LoadNotificationAsync( Context mAppContext,
                                       NotificationManager mNotificationManager) {
            this.mAppContext = mAppContext;
            this.mNotificationManager = mNotificationManager;
        }

        /**
         * Does no work off the main thread; it only returns the first builder it receives.
         */
        @Override
        protected NotificationCompat.Builder doInBackground(NotificationCompat.Builder... params) {
            NotificationCompat.Builder mNotification = params[0];
            return mNotification;
        }

        /**
         * Runs on the main thread, builds the notification and posts it under NOTIFICATION_ID,
         * replacing any earlier push.
         */
        @Override
        protected void onPostExecute(NotificationCompat.Builder mNotification) {
            super.onPostExecute(mNotification);
            mNotificationManager.notify(NOTIFICATION_ID, mNotification.build());
        }


    }



}
