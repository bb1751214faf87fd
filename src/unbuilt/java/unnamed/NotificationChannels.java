/*
 * Manages the app's notification channels and refreshes the playback notification. The
 * notificationManager field is a by9 built from a DispatchSupplier over this object.
 * createNotificationManager fetches the system service and, on Android O and later, deletes an
 * obsolete "episodes" channel. It then creates the "playback" channel, plus a "debug" channel when
 * a debug app is installed. updatePlaybackNotification reuses the builder stored in
 * ActiveNotifications.byType and reposts it under a fixed id.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import de.calteto.android.AppApplication;
import de.calteto.android.base.consts.MediaIdentifier;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;

public final class NotificationChannels {
    public final AppApplication app;
    public final AppSettings settings;
    public final by9 notificationManager;

    public NotificationChannels(AppApplication appApplication, AppSettings appSettings) {
        this.app = appApplication;
        this.settings = appSettings;
        DispatchSupplier supplier = new DispatchSupplier(this, 18);
        this.notificationManager = new by9(supplier);
    }

    public static NotificationManager createNotificationManager(NotificationChannels notificationChannels) {
        Context context = notificationChannels.app;
        Object systemService = context.getSystemService("notification");
        NotificationManager notificationManager = (NotificationManager) systemService;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            p8a.a.k("cleanup called");
            Iterable channels = notificationManager.getNotificationChannels();
            Iterator iterator = channels.iterator();
            Object obj;
            // look for the obsolete "episodes" channel
            do {
                if (!iterator.hasNext()) {
                    obj = null;
                    break;
                }
                obj = iterator.next();
            } while (!nu4.f(((NotificationChannel) obj).getId(), "episodes"));
            NotificationChannel notificationChannel = (NotificationChannel) obj;
            if (notificationChannel != null) {
                // Channel ids are unique per app, so deleting the first match removes the only
                // "episodes" channel.
                notificationManager.deleteNotificationChannel(notificationChannel.getId());
            }
            p8a.a.k("createChannels called");
            NotificationChannel[] notificationChannelArr = new NotificationChannel[1];
            String string = context.getString(2132017866);
            // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT; sound, vibration and lights
            // are switched off so playback updates stay silent.
            NotificationChannel notificationChannel2 = new NotificationChannel("playback", string, 3);
            notificationChannel2.setDescription(context.getString(2132017865));
            notificationChannel2.setSound(null, null);
            notificationChannel2.enableVibration(false);
            notificationChannel2.enableLights(false);
            notificationChannelArr[0] = notificationChannel2;
            ArrayList arrayList = r6e.W(notificationChannelArr);
            if (((DefaultAppSettings) notificationChannels.settings).isDebugAppInstalled()) {
                // Importance 4 is NotificationManager.IMPORTANCE_HIGH, so debug notifications are
                // more prominent than playback ones.
                NotificationChannel notificationChannel3 = new NotificationChannel("debug", "Debug channel", 4);
                notificationChannel3.setDescription("Channel for debugging notifications");
                arrayList.add(notificationChannel3);
            }
            // Recreating an existing channel keeps the user's settings for it, so running this
            // each time the manager is created is harmless.
            notificationManager.createNotificationChannels(arrayList);
            return notificationManager;
        }
        // Below O there are no channels, so the manager is returned as fetched.
        return notificationManager;
    }

    public final void updatePlaybackNotification(MediaIdentifier mediaIdentifier, boolean isPlaying) {
        EnumMap enumMap = ActiveNotifications.byType;
        PlaybackMode playbackMode = PlaybackMode.PLAYBACK;
        eu6 builder = (eu6) enumMap.get(playbackMode);
        // Without a previously built playback builder there is nothing to update, so the call only
        // logs.
        if (builder == null) {
            p8a.a.n("Notification has not been created, you cannot update it");
            return;
        }
        MediaNotificationUpdater.updateNotificationActions(this.app, builder, isPlaying, mediaIdentifier.getType() == MediaType.STATION);
        ((NotificationManager) this.notificationManager.getValue()).notify(412, builder.b());
        enumMap.put(playbackMode, builder);
    }
}
