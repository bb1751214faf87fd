/*
 * Rebuilds the three media actions, the small icon and the ongoing flag of a playback notification
 * builder for the current playing and stream state. The two state booleans are saved in the
 * builder's extras, so a later call with the same state returns early and leaves the builder
 * untouched.
 */
package unnamed;

import android.app.Notification;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.media.session.MediaButtonReceiver;

import de.calteto.android.AppApplication;

public abstract class MediaNotificationUpdater {
    public static void updateNotificationActions(AppApplication appApplication, NotificationBuilder builder, boolean isPlaying, boolean isStream) {
        BaseBundle currentExtras = builder.getExtras();
        // The rebuild is skipped only when both keys exist and both match; a missing key, as on
        // the first call, forces a rebuild.
        if (currentExtras.containsKey("NOTIFICATION_STATE_PLAYING") && currentExtras.getBoolean("NOTIFICATION_STATE_PLAYING") == isPlaying && currentExtras.containsKey("NOTIFICATION_STATE_ENDLESS") && currentExtras.getBoolean("NOTIFICATION_STATE_ENDLESS") == isStream) {
            return;
        }
        // Clearing first keeps repeated calls from piling up actions beyond the three added below.
        builder.actions.clear();
        // As PlaybackStateCompat action bits, streams get skip-to-previous (16) and other media
        // get rewind (8); the third action below uses skip-to-next (32) or fast-forward (64).
        if (isStream) {
            builder.addAction(new NotificationAction(2131231333, appApplication.getString(2132017861), MediaButtonReceiver.buildMediaButtonPendingIntent(appApplication, 16L)));
        } else {
            builder.addAction(new NotificationAction(2131231326, appApplication.getString(2132017856), MediaButtonReceiver.buildMediaButtonPendingIntent(appApplication, 8L)));
        }
        // While playing, the action is pause (2); while paused, it is play (4).
        if (isPlaying) {
            builder.addAction(new NotificationAction(2131231296, appApplication.getString(2132017859), MediaButtonReceiver.buildMediaButtonPendingIntent(appApplication.getApplicationContext(), 2L)));
        } else {
            builder.addAction(new NotificationAction(2131231299, appApplication.getString(2132017860), MediaButtonReceiver.buildMediaButtonPendingIntent(appApplication.getApplicationContext(), 4L)));
        }
        if (isStream) {
            builder.addAction(new NotificationAction(2131231332, appApplication.getString(2132017858), MediaButtonReceiver.buildMediaButtonPendingIntent(appApplication, 32L)));
        } else {
            builder.addAction(new NotificationAction(2131231328, appApplication.getString(2132017857), MediaButtonReceiver.buildMediaButtonPendingIntent(appApplication, 64L)));
        }
        // The flag is never set here, so while playing it stays as the builder already had it.
        if (!isPlaying) {
            // Clears the ongoing flag while not playing
            builder.setFlag(Notification.FLAG_ONGOING_EVENT, false);
        }

        Bundle stateBundle = new Bundle();
        stateBundle.putBoolean("NOTIFICATION_STATE_PLAYING", isPlaying);
        stateBundle.putBoolean("NOTIFICATION_STATE_ENDLESS", isStream);
        Bundle workingBundle = builder.extras;
        // A builder with no extras gets a copy of the state bundle rather than the bundle itself.
        if (workingBundle == null) {
            builder.extras = new Bundle(stateBundle);
        } else {
            workingBundle.putAll(stateBundle);
        }

        // Streams and other media get different small icons.
        int iconRes;
        if (isStream) {
            iconRes = 2131231314;
        } else {
            iconRes = 2131231304;
        }
        builder.notification.icon = iconRes;
    }
}
