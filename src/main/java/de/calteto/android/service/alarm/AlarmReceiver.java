/*
 * Handles the broadcast sent when a scheduled alarm goes off. After injection and an action check,
 * it first updates the stored alarm: a repeating alarm asks the provider to rebuild, and a
 * one-time alarm is saved as disabled. It then reads the station and episode extras written by
 * AlarmScheduler.createPlayingIntent and sets the music stream volume from the provider's alarm
 * volume. With network it starts MusicService with an alarm command, and without network it opens
 * MainActivity.
 */
package de.calteto.android.service.alarm;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import de.calteto.android.activity.MainActivity;
import de.calteto.android.api.ApiConst;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.di.android.InjectingBroadcastReceiver;
import de.calteto.android.network.ConnectivityMonitor;
import de.calteto.android.service.playback.MusicService;
import de.calteto.player.util.DeviceUtils;
import de.calteto.player.util.StringUtils;

import java.util.Random;

import javax.inject.Inject;

import timber.log.Timber;

public class AlarmReceiver extends InjectingBroadcastReceiver {

    public static final String TAG = AlarmReceiver.class.getSimpleName();
    /**
     * Same string as AlarmScheduler.ACTION_PLAYER_ALARM; onReceive ignores any other action, so
     * the two must stay equal.
     */
    public static final String ACTION = "de.calteto.android.ACTION_PLAY_ALARM";

    @Inject
    public AudioManager mAudioManager;
    @Inject
    public AlarmProvider mAlarmProvider;

    public IntentFilter getIntentFilter() {
        return new IntentFilter(ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Both @Inject fields are null until this runs, so it must come before anything below
        // touches them.
        getComponent().inject(this);

        if (intent.getAction() == null || !intent.getAction().equals(ACTION)) {
            return;
        }

        // first() takes only the current stored alarm, so this reacts once per broadcast. It runs
        // before the station id check, so the stored alarm is updated even when the id turns out
        // invalid.
        mAlarmProvider.getAlarm().first().onBackpressureBuffer().subscribe((alarm) -> {
            if (alarm.isRepeating()) {
                mAlarmProvider.rebuild();
            } else {
                alarm.setEnabled(false);
                mAlarmProvider.setAlarm(alarm);
            }
        });

        // A missing extra gives -1, which is then passed to ApiConst.isValidId.
        long stationId = intent.getLongExtra(AlarmScheduler.KEY_STATION_ID, -1);

        if (!ApiConst.isValidId(stationId)) {
            Timber.tag(TAG).w("Received Invalid stationId when attempting to handle player alarm");
            return;
        }

        long podcastEpisode = intent.getLongExtra(AlarmScheduler.KEY_PODCAST_EPISODE, -1);

        Timber.tag(TAG).i("Play Alarm Received for station: %d", stationId);

        float alarmVolume = mAlarmProvider.getVolume();
        Timber.tag(TAG).i("Setting media volume to alarm volume: %s", alarmVolume);
        int maxRecommandedVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // alarmVolume is a float, so the division keeps fractions. For example, volume 65 with a
        // stream maximum of 15 gives 65 / 130 * 15 = 7.5, which the cast below truncates to 7.
        float scaledVolume = (alarmVolume / 130) * maxRecommandedVolume;
        int scaledVolmuneInt = (int) scaledVolume;
        // Flags 0 set the level without showing volume UI or playing a sound.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, scaledVolmuneInt, 0);

        if (ConnectivityMonitor.isNetworkConnectivity(context)) {
            startOnlineAlarm(context, stationId, podcastEpisode);
        } else {
            startOfflineAlarm(context, stationId, podcastEpisode);
        }
    }

    /**
     * A receiver context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
     * MainActivity from here. The extras carry the same station and episode keys the scheduler
     * used.
     */
    public void startOfflineAlarm(Context context, long stationId, long podcastEpisode) {
        Intent intentMainActivity = new Intent(context, MainActivity.class);
        intentMainActivity.putExtra("isFromAlarm", true);
        intentMainActivity.putExtra("alarmId", new Random().nextInt());
        intentMainActivity.putExtra(AlarmScheduler.KEY_STATION_ID, stationId);
        intentMainActivity.putExtra(AlarmScheduler.KEY_PODCAST_EPISODE, podcastEpisode);
        intentMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentMainActivity);
    }

    /**
     * Sends the command string CMD_ALARM to MusicService. isPodcast is derived from the episode,
     * for example 42 gives true and -1 gives false.
     */
    public void startOnlineAlarm(Context context, long stationId, long podcastEpisode) {
        Intent serviceIntent = new Intent(context, MusicService.class);
        serviceIntent.setAction("de.calteto.android.ACTION_CMD");
        serviceIntent.putExtra("CMD_NAME", "CMD_ALARM");
        serviceIntent.putExtra("alarmId", new Random().nextInt());
        serviceIntent.putExtra("stationId", stationId);
        serviceIntent.putExtra("episodeNumber", podcastEpisode);
        serviceIntent.putExtra("isPodcast", podcastEpisode != -1);
        Timber.tag("START_FOREGROUND").d("startOnlineAlarm");

        // From Oreo on, a background app may only start a service in the foreground, and the
        // service must then call startForeground promptly.
        if (DeviceUtils.isOreoOrAbove()) {
            Timber.tag(TAG).w("startForegroundService with extras: %s", StringUtils.minifyBundle(serviceIntent.getExtras()));
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }
}
