/*
 * Builds and updates the foreground media notification for MusicService and turns taps on its
 * buttons back into playback commands. The constructor binds a MediaControllerCompat to the
 * service's session token, creates one broadcast PendingIntent per button and, on Oreo and above,
 * the notification channel. startNotification chooses between the ad-waiting notification and the
 * audio notification; the audio path pulls metadata and playback state from the controller, builds
 * the notification, registers mCb and starts the service in the foreground. Button taps arrive in
 * onReceive as broadcasts, which map to transport controls, while mCb keeps the cached state
 * current and reposts the text when metadata changes.
 */
package de.calteto.android.service.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.RemoteException;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import de.calteto.android.R;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.service.playback.MusicService;
import de.calteto.android.service.playback.consts.MusicServiceConst;
import de.calteto.player.util.DeveloperUtils;
import de.calteto.player.util.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * Controls the system notification for displaying track metadata as well
 * as media controls: next/previous, pause/play and icon of the current track.
 * Uses a {@link MediaSessionCompat.Token} to refresh the metadata and the
 * media playback controls.
 */
public class MediaNotificationManager extends BroadcastReceiver
{
    public static final String TAG = MediaNotificationManager.class.getSimpleName();

    /**
     * Shared by every broadcast PendingIntent and by the content intent; the broadcasts still stay
     * distinct because each carries a different action.
     */
    public static final int REQUEST_CODE = 100;

    /**
     * Used both as the channel id and as the channel description on Oreo and above, and every
     * builder in this class is created on this channel.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "radioChannel";
    /**
     * A single id is used for startForeground and notify, so the ad notification, the audio
     * notification and later updates all replace one another.
     */
    public static final int PLAYER_NOTIFICATION_ID = 412;

    /**
     * Each action below is carried by one PendingIntent and also listed in prepareIntentFilter;
     * onReceive tells the buttons apart by these strings.
     */
    public static final String ACTION_PLAY = "de.calteto.android.play";
    public static final String ACTION_PAUSE = "de.calteto.android.pause";
    public static final String ACTION_PREV = "de.calteto.android.prev";
    public static final String ACTION_NEXT = "de.calteto.android.next";
    public static final String ACTION_STOP_CASTING = "de.calteto.android.stop_cast";

    /**
     * Held weakly, so every method fetches the service again and skips its work, or returns early,
     * once the service has been collected.
     */
    public final WeakReference<MusicService> mWeakService;

    /**
     * Holds the builder from the last createNotification call;
     * createNotificationOnlyUpdateMetadata changes and rebuilds this same object, so it depends on
     * a full build having happened first.
     */
    public NotificationCompat.Builder mBuilder;

    public MediaSessionCompat.Token         mSessionToken;
    public MediaControllerCompat            mController;
    public MediaControllerCompat.TransportControls mTransportControls;

    /**
     * Cached copies, filled by startAudioNotification and kept current by mCb; createNotification
     * returns null while either one is null.
     */
    public PlaybackStateCompat mPlaybackState;
    public MediaMetadataCompat mMetadata;

    public final int                        mNotificationColor;

    public final NotificationManagerCompat  mNotificationManager;

    public final PendingIntent              mPauseIntent;
    public final PendingIntent              mPlayIntent;
    public final PendingIntent              mPreviousIntent;
    public final PendingIntent              mNextIntent;
    public final PendingIntent              mStopCastIntent;

    public String mChannelName;


    /**
     * True after the audio notification has been built and mCb registered; it gates callback
     * registration in updateSessionToken, the image update in fetchBitmapFromURLAsync and
     * unregistering in stopNotification.
     */
    public boolean mStarted = false;

    /**
     * While set, audio notification requests are ignored, so the ad-waiting notification is not
     * replaced.
     */
    public boolean isAdPlaying;

    public boolean isAdPlaying()
    {
        return isAdPlaying;
    }

    public void setAdPlaying(boolean adPlaying)
    {
        isAdPlaying = adPlaying;
    }

    public void startNotification(int type)
    {
        Timber.tag(TAG).d("startNotification() called with: type = [" + type + "]");
        MusicService service = mWeakService.get();
        // Once the service has been removed from the task, no notification is started.
        if (service == null || service.isOnTaskRemovedCalled())
        {
            return;
        }

        switch (type)
        {
            case MusicServiceConst.NOTIFICATION_TYPE_AUDIO:
                Timber.tag(TAG).d("startNotification\tisAdPlaying->%b", isAdPlaying);
                // The audio notification is suppressed during an ad.
                if (!isAdPlaying)
                {
                    startAudioNotification();
                }
                break;
            case MusicServiceConst.NOTIFICATION_TYPE_AD_PLAYING:
                startNotificationAdIsPlaying();
                break;
            default:
                Timber.tag(TAG).v("Unknown notification type %s", type);
                break;
        }

    }

    /*
     * Create a new MediaNotificationManager.
     *
     * @param service         Service to associate to where we show the notification
     *
     */
    public MediaNotificationManager(MusicService service)
    {
        Timber.tag(TAG).d("MediaNotificationManager() constructor called with: service = [%s]", service);

        // mCb is a field initializer, so it already exists when updateSessionToken runs here.
        // Because mStarted is still false, the controller is created but the callback is not
        // registered yet.
        mWeakService = new WeakReference<>(service);

        updateSessionToken();
        mNotificationColor = service.getResources().getColor(R.color.toolbar_and_tabs);

        String pkg = service.getPackageName();
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same action, and
        // setPackage limits delivery of the broadcast to this app.
        mPauseIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_PAUSE).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mPlayIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_PLAY).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mPreviousIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_PREV).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mNextIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_NEXT).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mStopCastIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_STOP_CASTING).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        mNotificationManager = NotificationManagerCompat.from(service);

        mChannelName = service.getResources().getString(R.string.app_name);

        if (mNotificationManager == null) {
            Timber.tag(TAG).e("Severe state problem, system service not ready: %s", Context.NOTIFICATION_SERVICE);
        }
        else {

            // Channels exist only on Oreo and above; older versions ignore the channel id passed
            // to the builders.
            if (DeviceUtils.isOreoOrAbove()) {

                // The user-visible name of the channel.
                CharSequence name = mChannelName;
                // The user-visible description of the channel.
                String description = NOTIFICATION_CHANNEL_ID;
                // High importance, but with no sound and no vibration, so the channel can still
                // post playback updates without an audible alert.
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
                mChannel.setDescription(description);
                // Configure the notification channel.
                mChannel.enableLights(true);
                mChannel.setSound(null, null);
                mChannel.setLightColor(Color.GREEN);
                mChannel.enableVibration(false);

                NotificationManager notificationManager =
                        service.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    /**
     * The filter holds exactly the five actions that the notification's PendingIntents carry, so
     * registering this receiver with it routes every button tap to onReceive.
     */
    public IntentFilter prepareIntentFilter()
    {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NEXT);
        filter.addAction(ACTION_PAUSE);
        filter.addAction(ACTION_PLAY);
        filter.addAction(ACTION_PREV);
        filter.addAction(ACTION_STOP_CASTING);

        return filter;
    }

    /**
     * Called when the notificationIntent manager receives a notificationIntent from one of the notificationIntent's
     * action buttons.
     *
     * @param context The context from the notificationIntent which is passed to the receiver on its
     *                {@link BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)} method.
     * @param notificationIntent The notificationIntent that is received.
     */
    @Override
    public void onReceive(Context context, Intent notificationIntent)
    {
        final String action = notificationIntent.getAction();

        Timber.tag(TAG).d("Received notificationIntent with action %s", action);
        // Play, pause, next and previous go through the session's transport controls, so the
        // service handles them exactly like any other media controller command.
        switch (action)
        {
            case ACTION_PAUSE:
                mTransportControls.pause();
                break;
            case ACTION_PLAY:
                mTransportControls.play();
                break;
            case ACTION_NEXT:
                mTransportControls.skipToNext();
                break;
            case ACTION_PREV:
                mTransportControls.skipToPrevious();
                break;

            // Stopping a cast is not a transport control, so it is sent to MusicService as a
            // command intent instead.
            case ACTION_STOP_CASTING:
                final Intent intentCast = new Intent(context, MusicService.class);
                intentCast.setAction("de.calteto.android.ACTION_CMD");
                intentCast.putExtra("CMD_NAME", "CMD_STOP_CASTING");

                Timber.tag("START_FOREGROUND").d("MediaNotificationManager");

                // From Oreo on, a service started from the background must be started as a
                // foreground service.
                if (DeviceUtils.isOreoOrAbove())
                {
                    Timber.tag(TAG).w("startForegroundService");
                    context.startForegroundService(intentCast);

                }
                else
                {
                    context.startService(intentCast);

                }


                break;
            default:
                Timber.tag(TAG).w("Unknown notificationIntent ignored. Action=%s", action);
        }
    }

    /**
     * Update the state based on a change on the session token. Called either when
     * we are running for the first time or when the media session owner has destroyed the session
     * (see {@link android.media.session.MediaController.Callback#onSessionDestroyed()})
     */
    private void updateSessionToken() {

        MusicService service = mWeakService.get();
        if (service == null)
        {
            return;
        }

        MediaSessionCompat.Token freshToken = service.getSessionToken();
        // Work is done only when the token changed. For example, after onSessionDestroyed with a
        // new token, the old controller loses mCb and a new controller is created.
        if (mSessionToken == null || !mSessionToken.equals(freshToken)) {
            if (mController != null) {
                mController.unregisterCallback(mCb);
            }
            try {
                mSessionToken = freshToken;
                if (mSessionToken != null) {

                    mController = new MediaControllerCompat(service, mSessionToken);
                    mTransportControls = mController.getTransportControls();
                    // The callback is registered again only if the notification is already
                    // running; otherwise startAudioNotification registers it on its first
                    // successful build.
                    if (mStarted) {
                        mController.registerCallback(mCb);
                    }
                }
            } catch (RuntimeException e) {
                Timber.tag(TAG).e(e, "Encountered exception");
            }
        }
    }

    /**
     * The activity PendingIntent reuses REQUEST_CODE with FLAG_CANCEL_CURRENT, so each rebuild
     * replaces the previous content intent.
     */
    private PendingIntent createContentIntent(Context context, long moduleId, boolean isPodcast)
    {
        PendingIntent startActivityPendingIntent = PendingIntent.getActivity(mWeakService.get(), REQUEST_CODE,
                DetailsActivity.generateIntent(context, moduleId, isPodcast),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return startActivityPendingIntent;

    }

    private Notification createNotification()
    {
        Timber.tag(TAG).d("updateNotificationMetadata. mMetadata=" + mMetadata);
        // Both values are needed for the buttons and the text; a null result tells
        // startAudioNotification not to post or register anything.
        if (mMetadata == null || mPlaybackState == null) {
            return null;
        }

        MusicService service = mWeakService.get();

        // A fresh builder on each full build; mActions is also reset below, so actions never pile
        // up across rebuilds.
        mBuilder = new NotificationCompat.Builder(service, NOTIFICATION_CHANNEL_ID);

        if (service != null) {
            mBuilder.mActions = new ArrayList<>();

            mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            // The play/pause/error action is added first so that it sits at index 0, which is the
            // only index shown in the compact view.
            addPlayPauseErrorIconsAndActions(mBuilder);

            // A disc number of 1 enables the skip buttons, and each one is added only if the
            // playback state reports the matching action bit.
            if (mMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER) == 1)
            {
                //it's a module

                // skip to PREVIOUS
                if ((mPlaybackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0) {
                    mBuilder.addAction(R.drawable.quantum_ic_skip_previous_white_24, service
                            .getString(R.string.cast_skip_prev), mPreviousIntent);
                }

                // add SKIP TO NEXT
                if ((mPlaybackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
                    mBuilder.addAction(R.drawable.quantum_ic_skip_next_white_24, service
                            .getString(R.string.cast_skip_next), mNextIntent);
                }
            }

            String iconUrl = null;
            int artIndex = 0;
            Bitmap art = null;
            MediaDescriptionCompat description = mMetadata.getDescription();
            // When an icon URI exists, the bundled default logo is shown first and the URL is kept
            // for the asynchronous fetch below; without a URI there is no large icon.
            if (description.getIconUri() != null) {
                // This assumes the iconUri will be a valid URL formatted String, but
                // it can actually be any valid Android Uri formatted String.
                String artUrl = description.getIconUri().toString();

                if (artIndex == 0) {
                    // show the default logo until the real one has been fetched
                    iconUrl = artUrl;
                    art = BitmapFactory.decodeResource(service.getResources(), R.drawable.default_station_logo_100);
                }
            }

            // The media style links the notification to the session token so the system can show
            // session controls, and the compact view shows only action 0.
            mBuilder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                    .setShowActionsInCompactView(
                            new int[]{0 /* play/pause/error*/})
                    .setMediaSession(mSessionToken)
                    .setShowCancelButton(true)
                    )
                    .setColor(mNotificationColor)
                    .setUsesChronometer(false)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setContentIntent(
                            createContentIntent(
                                    service,
                                    mMetadata.getLong(MediaMetadataCompat.METADATA_KEY_YEAR),
                                    mMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER) == 1
                            )
                    )
                    .setContentTitle(description.getTitle())
                    .setContentText(description.getSubtitle())
                    .setLargeIcon(art)
                    .setSmallIcon(R.drawable.notification_icon)
            ;

            // The controller extras carry the cast device name; when one is present, a "casting
            // to" subtext and a stop-cast action are added after the other actions.
            if (mController != null && mController.getExtras() != null) {
                String castName = mController.getExtras().getString("de.calteto.android.CAST_NAME");
                if (castName != null) {
                    String castingTo = service.getResources()
                            .getString(R.string.cast_casting_to_device, castName);
                    mBuilder.setSubText(castingTo);
                    mBuilder.addAction(R.drawable.ic_close_white_24dp,
                            service.getString(R.string.mr_controller_stop),
                            mStopCastIntent);
                }
            }

            // Reads the controller's live state, not mPlaybackState, for the timestamp and the
            // ongoing flag.
            setNotificationPlaybackState(mBuilder);
            // The fetch keeps a reference to this builder; when the image arrives, it is set on
            // the builder and the notification is posted again.
            if (iconUrl != null) {
                // async fetch the album art icon
                fetchBitmapFromURLAsync(iconUrl, mBuilder);
            }

        }
        Notification notification = mBuilder.build();

        return notification;
    }

    /**
     * A light update that only swaps the subtitle on the existing builder, so buttons, icon and
     * title stay from the last full build.
     */
    private Notification createNotificationOnlyUpdateMetadata()
    {
        Timber.tag(TAG).d("createNotificationOnlyUpdateMetadata mMetadata="+mMetadata );
        if (mMetadata == null || mPlaybackState == null) {
            return null;
        }

        if (mWeakService.get() != null)
        {
            MediaDescriptionCompat description = mMetadata.getDescription();
            mBuilder.setContentText(description.getSubtitle());
        }

        Notification notification = mBuilder.build();

        return notification;
    }

    /**
     * An action is always added, even when the service is gone (icon 0, no intent), which keeps
     * play/pause at index 0.
     */
    private void addPlayPauseErrorIconsAndActions(NotificationCompat.Builder builder) {

        Timber.tag(TAG).d("updatePlayPauseAction");
        CharSequence label = "";
        int icon        = 0;
        PendingIntent intent  = null;

        MusicService service = mWeakService.get();
        if (service != null) {

            // Playing shows pause; the error state shows an error icon with an empty label and no
            // intent, so tapping it does nothing; any other state shows play.
            if (mPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                label = service.getString(R.string.pause);

                // Nougat and above use a different pause drawable than older versions.
                icon = DeviceUtils.isNougatOrAbove()
                        ? R.drawable.ic_pause_white_48dp
                        : R.drawable.details_pause;
                intent = mPauseIntent;

            } else if (mPlaybackState.getState() == PlaybackStateCompat.STATE_ERROR) {
                icon = R.drawable.ic_error_outline;

            } else {
                label = service.getString(R.string.play);
                icon = R.drawable.play;
                intent = mPlayIntent;
            }
        }

        builder.addAction(new NotificationCompat.Action(icon, label, intent));

    }

    /**
     * Sets the builder's timestamp and ongoing flag from the controller's
     * current playback state.
     */
    private void setNotificationPlaybackState(NotificationCompat.Builder builder) {

        PlaybackStateCompat playbackState  = mController.getPlaybackState();

        Timber.tag(TAG).d("setNotificationPlaybackState. mPlaybackState=%s",
                DeveloperUtils.debugGenerateState(playbackState.getState()));

        // while playing
        if (playbackState.getState()  == PlaybackStateCompat.STATE_PLAYING
                && playbackState.getPosition() >= 0) {

            Timber.tag(TAG).d("updateNotificationPlaybackState. updating playback position to "
                    + (System.currentTimeMillis() - playbackState.getPosition()) / 1000
                    + " seconds");
            builder
                    .setWhen(System.currentTimeMillis() - playbackState.getPosition())
                    .setShowWhen(false)
                    .setUsesChronometer(false)
            ;
        }
        // otherwise
        else {
            Timber.tag(TAG).d("updateNotificationPlaybackState. hiding playback position");
            builder
                    .setWhen(0)
                    .setShowWhen(false)
                    .setUsesChronometer(false)
            ;

        }

        //do not allow swiping while playing
        Timber.tag(TAG).d("setOnGoing: %s", playbackState.getState() == PlaybackStateCompat.STATE_PLAYING);
        // Only the playing state makes the notification ongoing, so it can be swiped away while
        // paused.
        builder.setOngoing(playbackState.getState() == PlaybackStateCompat.STATE_PLAYING);
    }

    private void fetchBitmapFromURLAsync(final String bitmapUrl, final NotificationCompat.Builder builder)
    {
        final MusicService service = mWeakService.get();
        if (service != null) {
            // Glide loads the image off the main thread and calls onResourceReady later, when the
            // track may already have changed.
            Glide.with(service)
                    .asBitmap()
                    .load(bitmapUrl)
                    .into(new SimpleTarget<Bitmap>()
                    {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition)
                        {

                            // If the media is still the same, update the notification icon
                            if (mStarted && mMetadata != null
                                && mMetadata.getDescription().getIconUri() != null
                                && mMetadata.getDescription().getIconUri().toString().equals(bitmapUrl)) {

                                Timber.tag(TAG).d("fetchBitmapFromURLAsync: set bitmap to %s", bitmapUrl);
                                builder.setLargeIcon(bitmap);

                                builder.setSmallIcon(R.drawable.notification_icon);
                                // Update the foreground notification with the large icon.
                                service.startForeground(PLAYER_NOTIFICATION_ID, builder.build());
                            }
                        }
                    });
        }
    }

    /**
     * Removes every notification of this app, not only the player notification.
     */
    public void cancelAll() {
        mNotificationManager.cancelAll();
    }

    /**
     * Implementation of the {@link MediaControllerCompat.Callback} methods.
     */
    public final MediaControllerCompat.Callback mCb = new MediaControllerCompat.Callback()
    {

        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state)
        {
            // Only caches the state; the notification is not rebuilt until the next full build or
            // metadata change.
            mPlaybackState = state;
            Timber.tag(TAG).d("Received new playback state %s", state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata)
        {
            mMetadata = metadata;
            Timber.tag(TAG).d("Received new metadata %s", metadata);
            // Returns null if no state has been cached yet, in which case nothing is posted.
            Notification notification = createNotificationOnlyUpdateMetadata();

            if (notification != null) {

                // Overwrites the built flags: ongoing prevents swiping, and only-alert-once keeps
                // repeated metadata updates from alerting again.
                notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_ONLY_ALERT_ONCE;
                mNotificationManager.notify(PLAYER_NOTIFICATION_ID, notification);

            }
        }

        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
            Timber.tag(TAG).i("Session was destroyed, resetting to the new session token");
            // Rebinds to whatever token the service now holds, with the rules of
            // updateSessionToken.
            updateSessionToken();
        }

    };

    public void startNotificationAdIsPlaying()
    {
        Timber.tag(TAG).d("startNotificationAdIsPlaying");

        MusicService service = mWeakService.get();
        if (service != null) {

            // A minimal notification with only a title and the small icon, built on a new builder,
            // so mBuilder keeps the last audio notification.
            String adInfo = service.getResources().getString(R.string.rde_msg_waitForAd);

            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(service, NOTIFICATION_CHANNEL_ID)
                            .setSmallIcon(R.drawable.notification_icon)
                            .setContentTitle(adInfo)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            // Clearing mStarted makes pending image fetches drop their result and makes the next
            // startAudioNotification register mCb again.
            mStarted = false;
            service.startForeground(PLAYER_NOTIFICATION_ID, builder.build());
        }
    }

    /**
     * Update and/or start the notification.
     */
    private void startAudioNotification() {

        Timber.tag(TAG).d("startAudioNotification");

        // Reloads both values from the controller, so the notification reflects the session's
        // current data rather than older cached values.
        mMetadata = mController.getMetadata();
        mPlaybackState = mController.getPlaybackState();

        Timber.tag(TAG).d("startAudioNotification() called with: " +
                DeveloperUtils.debugGenerateState(mPlaybackState.getState()));

        Notification notification = createNotification();


        if (notification != null) {
            if (!mStarted) {
                // The callback is registered only on the first build after a start, so repeated
                // calls do not add it again.
                mController.registerCallback(mCb);
            }

            MusicService service = mWeakService.get();
            // Foreground is entered only while playing or buffering; in other states this method
            // posts nothing, but mStarted still becomes true.
            if (service != null
                    && (mPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING
                    || mPlaybackState.getState() == PlaybackStateCompat.STATE_BUFFERING)) {

                service.startForeground(PLAYER_NOTIFICATION_ID, notification);
            }

            mStarted = true;
        }
    }


    /**
     * Leaves the foreground state and stops tracking the session.
     */
    public void stopNotification() {

        Timber.tag(TAG).d("stopNotification() called");

        // Does nothing unless the notification was started; otherwise it unregisters mCb so
        // metadata changes no longer repost.
        if (mStarted) {
            mStarted = false;
            mController.unregisterCallback(mCb);
            Timber.tag(TAG).d(" mService.stopForeground");
            MusicService service = mWeakService.get();
            if (service != null) {
                // Passing false leaves the foreground state but keeps the notification shown.
                service.stopForeground(false);
            }
        }
    }
}
