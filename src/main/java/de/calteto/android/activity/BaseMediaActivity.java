/*
 * Base activity that keeps a MediaBrowserCompat connection to MusicService while started and hands
 * the resulting session to registered consumers. onCreate injects dependencies, starts a one-off
 * lookup of the first default station and builds the browser; onStart connects it and onStop
 * disconnects it, so MediaBrowserConnectionCallback.onConnected runs after each successful
 * connect. That callback attaches a MediaControllerCompat to the activity, rechecks the current
 * intent for an alarm launch and then notifies consumers; play and stop reach the service through
 * the attached controller. An alarm launch shows a non-cancelable dialog and loops the default
 * alarm sound until the user cancels it.
 */
package de.calteto.android.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.ViewGroup;
import android.view.WindowManager;

import de.calteto.android.R;
import de.calteto.android.api.rx.observers.IgnoreApiErrorObserver;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.content.DefaultStationListProvider;
import de.calteto.android.interfaces.MediaCallbacksConsumer;
import de.calteto.android.service.playback.MusicService;
import de.calteto.player.service.playback.interfaces.AudioPlayerCommandExecuter;
import de.calteto.player.service.playback.interfaces.MediaBrowserProvider;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Base class for activities that want access to the media service.
 */
public abstract class BaseMediaActivity extends BaseActivity implements MediaBrowserProvider, AudioPlayerCommandExecuter {
    public static final String TAG = BaseMediaActivity.class.getSimpleName();
    public static final String KEY_IS_SOURCE_ALARM = "isFromAlarm";
    public static final String KEY_ALARM_ID = "alarmId";

    /**
     * Shared by all instances and by getFirstTimeDefaultStationId; stays 0 until
     * fetchFirstStationEver sees a non-empty station list, and each later onCreate's fetch may
     * overwrite it.
     */
    public static long mFirstTimeDefaultStationId;

    public boolean mIsContentNotAvailableShown = false;
    public boolean isFromAlarm;
    public MediaBrowserConnectionCallback mConnectionCallback;

    @Inject public AlarmProvider mAlarmProvider;
    @Inject public DefaultStationListProvider mDefaultStationListProvider;

    /**
     * Non-null while an alarm dialog is in progress; showAlarmDialog uses it as its re-entry
     * guard.
     */
    public AlertDialog mAlarmDialog;
    /**
     * Created lazily for the alarm sound; released by the cancel button or in onDestroy.
     */
    public MediaPlayer mMediaPlayer;
    public List<MediaCallbacksConsumer> mMediaCallbacksConsumers = new ArrayList<>();

    public MediaBrowserCompat mMediaBrowser;
    public MediaControllerCompat mMediaController;

    /**
     * Last alarm id that produced a dialog. It starts at 0, the same default performAlarmLogic
     * reads when the intent lacks KEY_ALARM_ID, so an alarm intent without an id shows nothing on
     * a fresh activity.
     */
    public int mLastPlayedAlarmId = 0;

    public static long getFirstTimeDefaultStationId() {
        return mFirstTimeDefaultStationId;
    }

    /**
     * Duplicates are dropped through contains, which uses equals. A consumer added after the
     * browser connected hears nothing until the next onConnected, because the token is only pushed
     * from there.
     */
    public void addMediaCallbacksConsumer(MediaCallbacksConsumer consumer) {
        if (!mMediaCallbacksConsumers.contains(consumer)) {
            mMediaCallbacksConsumers.add(consumer);
            Timber.tag(TAG)
                  .d("addMediaCallbacksConsumer()"
                     + "consumer = [" + consumer + "] added"
                     + "\tmMediaCallbacksConsumers size:" + mMediaCallbacksConsumers.size());
        }
    }

    /**
     * Requests a full station refresh with errors ignored, then takes just the first list emitted
     * by getStationsFull; an empty list maps to null and leaves mFirstTimeDefaultStationId
     * unchanged, otherwise the first station's id is stored.
     */
    private void fetchFirstStationEver() {
        mDefaultStationListProvider.fetchFullStation(new IgnoreApiErrorObserver<>());
        mDefaultStationListProvider.getStationsFull()
                                   .first()
                                   .map(stations -> stations.isEmpty() ? null : stations.get(0))
                                   .onBackpressureBuffer()
                                   .subscribe(station -> {
                                       if (station != null) {
                                           mFirstTimeDefaultStationId = station.getId();
                                       }
                                   });
    }

    public boolean isContentNotAvailableShown() {
        return mIsContentNotAvailableShown;
    }

    @Override
    public void setIsContentNotAvailableShown(final boolean isON) {
        mIsContentNotAvailableShown = isON;
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before fetchFirstStationEver, which reads
        // mDefaultStationListProvider.
        getComponent().inject(this);
        fetchFirstStationEver();

        mConnectionCallback = new MediaBrowserConnectionCallback(this);
        // The browser targets MusicService but does not connect here; onStart does that, and the
        // callback reaches this activity only through a weak reference.
        mMediaBrowser = new MediaBrowserCompat(this,
                                               new ComponentName(this, MusicService.class),
                                               mConnectionCallback,
                                               null);
    }

    private void notifyMediaBrowserConnected() {
        MediaSessionCompat.Token token = mMediaBrowser.getSessionToken();

        for (MediaCallbacksConsumer consumer : mMediaCallbacksConsumers) {
            consumer.mediaComponentsConnected(token);
        }
    }

    private void notifyMediaBrowserDisconnected() {
        for (MediaCallbacksConsumer consumer : mMediaCallbacksConsumers) {
            consumer.mediaComponentsDisconnected();
        }
    }

    private void connectToMediaSession(final MediaSessionCompat.Token token) {
        try {
            // A reconnect to the same session (the browser disconnects in onStop) keeps the
            // controller, so callbacks registered on it are not registered on a second one.
            if (mMediaController == null || !token.equals(mMediaController.getSessionToken())) {
                mMediaController = new MediaControllerCompat(this, token);
            }
            // Attaching the controller to the activity lets stop and play find it through
            // getMediaController; a RuntimeException is only logged, so if no controller was ever
            // attached those calls do nothing.
            MediaControllerCompat.setMediaController(this, mMediaController);
        } catch (RuntimeException e) {
            Timber.tag(TAG).e(e);
        }
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();

        // Connects only when not already connected; an IllegalStateException from connect finishes
        // the activity instead of propagating.
        if (!mMediaBrowser.isConnected()) {
            try {
                mMediaBrowser.connect();
            } catch (IllegalStateException exception) {
                finish();
                Timber.tag(TAG).d("User opened and closed app really fast. Failed to connect media browser");
            }
        }
    }

    @CallSuper
    @Override
    public void onStop() {
        // Disconnecting before super.onStop limits the connection to the span from onStart to
        // onStop; consumers are not told here, only in onDestroy.
        if (mMediaBrowser.isConnected()) {
            try {
                mMediaBrowser.disconnect();
            } catch (IllegalStateException exception) {
                finish();
                Timber.tag(TAG).d("User opened and closed app really fast. Failed to disconnect media browser");

            }

        }
        super.onStop();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        // Nulling the browser first makes a late onConnected skip its work, since it checks
        // mMediaBrowser.
        mMediaBrowser = null;
        mConnectionCallback = null;
        mMediaController = null;
        MediaControllerCompat.setMediaController(this, null);
        // Consumers are notified before the list is cleared, so they still receive the disconnect.
        notifyMediaBrowserDisconnected();
        mMediaCallbacksConsumers.clear();
        // Releases the alarm player in case the dialog was never cancelled.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        super.onDestroy();
    }

    @CallSuper
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent makes the new extras visible to the alarm check that onConnected repeats after
        // the next reconnect; the immediate call covers an activity that is already connected.
        setIntent(intent);
        performAlarmLogic(getIntent());
    }

    @Override
    public MediaBrowserCompat getMediaBrowser() {
        return mMediaBrowser;
    }

    @Override
    public void stop() {
        // Pauses rather than stops the transport; does nothing until connectToMediaSession has
        // attached a controller.
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
        if (controller != null) {
            controller.getTransportControls().pause();
        }
    }

    @Override
    public void play(final long stationId, final long podcastEpisode, final boolean isPodcast) {
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
        if (controller != null) {
            Bundle extras = new Bundle();
            extras.putLong("stationId", stationId);
            // A -1 episode becomes 0 only for podcasts: play(5, -1, true) sends episodeNumber 0,
            // while play(5, -1, false) sends -1. The selection travels in the extras; the media id
            // is a fixed literal.
            extras.putLong("episodeNumber", podcastEpisode == -1 && isPodcast ? 0 : podcastEpisode);
            extras.putBoolean("isPodcast", isPodcast);
            controller.getTransportControls().playFromMediaId("dummy", extras);
        }
    }

    private void performAlarmLogic(Intent intent) {
        // Missing extras read as false and 0.
        isFromAlarm = intent.getBooleanExtra(KEY_IS_SOURCE_ALARM, false);
        int alarmId = intent.getIntExtra(KEY_ALARM_ID, 0);

        Timber.tag(TAG).d("performAlarmLogic() called with: isFromAlarm=%s\talarmId=%d\tmLastPlayerAlarmId=%d",
                          isFromAlarm, alarmId, mLastPlayedAlarmId);
        // Shows once per alarm id in a row: id 7 shows the dialog and stores 7, so the same intent
        // rechecked on the next onConnected is skipped, while a new id 8 shows it again.
        if (isFromAlarm && mLastPlayedAlarmId != alarmId) {
            showAlarmDialog();
            mLastPlayedAlarmId = alarmId;
        }
    }

    private void showAlarmDialog() {
        // Calls return while mAlarmDialog is set; it is cleared on cancel or when nothing is shown.
        if (mAlarmDialog != null) {
            return;
        }

        mAlarmDialog = createAlarmDialog();
        mAlarmDialog.setCanceledOnTouchOutside(false);

        if (!mAlarmDialog.isShowing()) {
            try {
                // Uses the device's default alarm ringtone as the sound.
                Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                if (mMediaPlayer == null) {
                    mMediaPlayer = new MediaPlayer();
                }
                mMediaPlayer.setDataSource(this, alert);

                float volume = mAlarmProvider.getVolume();
                // A volume of 0 takes the else branch: nothing plays and mAlarmDialog is cleared
                // so a later alarm can try again.
                if (volume != 0.0f && !mMediaPlayer.isPlaying()) {
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                    float maxLevel = 80.0f;
                    // The provider volume is read as a percentage scaled to at most 80% of full
                    // output: volume 50 gives 50/100*80 = 40, then 0.4f per channel; volume 100
                    // gives 0.8f.
                    float logarithmicVolume = (volume / 100f) * maxLevel;
                    float adjustedVolume = logarithmicVolume / 100f;
                    mMediaPlayer.setVolume(adjustedVolume, adjustedVolume);
                    // Looping keeps the sound going until the cancel button resets the player.
                    mMediaPlayer.setLooping(true);

                    // prevents crash from Exception
                    // android.view.WindowManager$BadTokenException:
                    // Unable to add window -- token android.os.BinderProxy for is not valid
                    if (!isFinishing()) {
                        mMediaPlayer.prepare();
                        mMediaPlayer.start();
                        mAlarmDialog.show();
                    }
                    // Resizes the window after show, overriding width and height to wrap content.
                    setLayoutParams(mAlarmDialog);
                } else {
                    mAlarmDialog = null;
                    mMediaPlayer.reset();
                }
            } catch (IOException e) {
                Timber.tag(TAG).e(e, "Unable to show alarm dialog");
            }
        }
    }

    private void setLayoutParams(final AlertDialog alarmDialog) {
        // Copies the current window attributes so that only width and height change; does nothing
        // when the dialog has no window.
        if (alarmDialog.getWindow() != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(alarmDialog.getWindow().getAttributes());
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            alarmDialog.getWindow().setAttributes(params);
        }
    }

    private AlertDialog createAlarmDialog() {
        // Not cancelable, and showAlarmDialog also blocks outside touches, so the negative button
        // is how the user closes it.
        return new AlertDialog.Builder(this, R.style.DialogStyle)
                .setTitle(getString(R.string.rde_btn_alarm))
                .setIcon(R.mipmap.ic_launcher)
                .setMessage(getString(R.string.rde_msg_error_stream_status_is_invalid))
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, (dialogInterface, which) -> {
                    // Resets and then releases the player to stop the looping sound, and clears
                    // mAlarmDialog so showAlarmDialog accepts the next alarm.
                    if (mMediaPlayer != null) {
                        mMediaPlayer.reset();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                    mAlarmDialog = null;
                })
                .create();
    }

    /**
     * Hook called from onConnected after the controller is attached and the alarm check has run,
     * but before consumers are notified; this version only logs.
     */
    @Override
    public void mediaBrowserConnected() {
        Timber.tag(TAG).v("mediaBrowserConnected() called");
    }

    /**
     * Clears only the flag; mLastPlayedAlarmId stays, so the same alarm id still shows no second
     * dialog.
     */
    public void resetIsFromAlarm() {
        isFromAlarm = false;
    }

    /**
     * Static with a weak reference so that the browser holding this callback does not keep a
     * destroyed activity reachable.
     */
    private static class MediaBrowserConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
        public WeakReference<BaseMediaActivity> mWeakActivity;

        public MediaBrowserConnectionCallback(BaseMediaActivity activity) {
            mWeakActivity = new WeakReference<>(activity);
        }

        @Override
        public void onConnected() {
            // Does nothing once the activity is gone or onDestroy has nulled its browser. The
            // order below matters: the controller is attached before the alarm check and before
            // consumers receive the token.
            BaseMediaActivity act = mWeakActivity.get();
            if (act != null) {
                Timber.tag(TAG).d("onConnected");
                if (act.mMediaBrowser != null) {
                    act.connectToMediaSession(act.mMediaBrowser.getSessionToken());
                    act.performAlarmLogic(act.getIntent());
                    act.mediaBrowserConnected();
                    act.notifyMediaBrowserConnected();
                }
            }
        }
    }
}
