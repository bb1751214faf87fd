/*
 * Starts online alarm playback for the playable carried in the start intent, or a local fallback
 * alarm when offline. onCreate takes the AlarmPlayer from the application component;
 * onStartCommand reads identifier, title and logo from the nested alarm bundle or the intent
 * extras, the same layout AlarmReceiver forwards. When online, it prepares the player and connects
 * a MediaControllerConnector to AppPlaybackService, whose callback starts the stream once a
 * controller is available.
 */
package de.calteto.android.alarm;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import d.o.l_2;

import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.inject.RadioNetApplication;
import de.calteto.android.player.AppPlaybackService;

import app.shared.core.alarm.AlarmPlayer;
import app.shared.core.inject.AppComponent;
import app.shared.core.media.MediaControllerConnector;

import java.util.Objects;

import r.a.a;

public class AlarmService extends l_2
{
    public AlarmPlayer mAlarmPlayer;

    @Override
    public void onCreate()
    {
        super.onCreate();
        AppComponent appComponent = (AppComponent) ((RadioNetApplication) getApplication()).appComponent;
        mAlarmPlayer = appComponent.alarmPlayerProvider.get();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        PlayableIdentifier id;
        String mediaTitle;
        String mediaLogo;

            // Mirrors AlarmReceiver: a nested alarm bundle takes precedence over top-level extras
            // for all three values.
            Bundle amb = intent.getBundleExtra("de.calteto.android.AlarmBundle");
            if (amb != null)
            {
                id = amb.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
                mediaTitle = amb.getString("BUNDLE_KEY_PLAYABLE_TITLE");
                mediaLogo = amb.getString("BUNDLE_KEY_PLAYABLE_LOGO");
            }
            else
            {
                id = intent.getParcelableExtra("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
                mediaTitle = intent.getStringExtra("BUNDLE_KEY_PLAYABLE_TITLE");
                mediaLogo = intent.getStringExtra("BUNDLE_KEY_PLAYABLE_LOGO");
            }

            AlarmPlayer alarmPlayer = mAlarmPlayer;
            // A null id makes requireNonNull throw NullPointerException; AlarmReceiver starts this
            // service only after checking the identifier and its slug.
            String slug = Objects.requireNonNull(id).getSlug();
            a.a("d").k("startOnlineAlarm() called with: mediaId = [%s], mediaTitle = [%s], mediaLogo = [%s]", slug,
                    mediaTitle, mediaLogo);
            // Connectivity is checked again here through the player's own network status before
            // going online.
            if (!alarmPlayer.networkStatus.isOnline(false))
            {
                alarmPlayer.playFallbackAlarm();
            }
            else
            {
                alarmPlayer.prepareOnlineAlarm();
                // Starts playback once the playback service's media controller is connected
                new MediaControllerConnector(alarmPlayer.context,
                        new ComponentName(alarmPlayer.context, AppPlaybackService.class),
                        controller -> alarmPlayer.playOnlineAlarm(slug, mediaTitle, mediaLogo, controller))
                        .connect();
            }

        // With START_NOT_STICKY the system does not recreate the service after its process is
        // killed.
        return START_NOT_STICKY;
    }

}
