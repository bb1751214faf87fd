/*
 * Exercises MusicService through the paths the app and the system use. These are a media
 * controller on the service's session for play, skip, stop and search, notification actions,
 * headset and casting broadcasts, media-button intents, audio-focus changes, and a
 * MediaBrowserCompat connection posing as Android Auto. Each test gets a newly created and bound
 * service from PlaybackRig in setUp. PlaybackRig.stopServices ends its player afterwards so static
 * player state does not leak. Results are read from the controller's playback state and metadata,
 * polled with await because the stream loads on real threads. The local API server supplies
 * stations and podcasts.
 */
package de.calteto.android.service.playback;

import static de.calteto.android.service.playback.PlaybackRig.await;
import static de.calteto.android.service.playback.PlaybackRig.awaitState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ComponentName;
import android.media.AudioManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;

import de.calteto.android.service.notification.MediaNotificationManager;
import de.calteto.player.api.model.Station;
import de.calteto.player.service.playback.LocalPlayback;
import de.calteto.player.service.playback.MusicServiceBase;
import de.calteto.player.service.playback.helpers.CarHelper;
import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionRouting.RoutedSession.class, SessionRouting.RoutedController.class, SessionRouting.RoutedControls.class})
public class MusicServiceTest {
    @After public void stopPlayback() { PlaybackRig.stopServices(); }

    static ApiServer server;

    @BeforeClass public static void start() throws Exception { server = new ApiServer(ApiServer.PORT).start(); }
    @AfterClass public static void stop() { server.stop(); }

    // setUp replaces all three for each test, and the controller is tied to that test's service
    // session.
    ServiceController<MusicService> serviceController;
    MusicService service;
    MediaControllerCompat controller;

    @Before
    public void setUp() {
        // The MP3 decoder is registered before any stream is played, so the player finds a codec
        // for audio/mpeg.
        PlaybackRig.installDecoder();
        serviceController = PlaybackRig.startService();
        service = serviceController.get();
        controller = PlaybackRig.controller(service);
    }

    private void playStation(long id) {
        // Episode -1 and podcast false are what a plain station play sends.
        PlaybackRig.play(service, id, -1, false);
    }

    @Test
    public void playsTheChosenStationWithItsStreamTitle() throws Exception {
        Station station = PlaybackRig.station(1002);
        playStation(1002);

        assertTrue(awaitState(service, PlaybackStateCompat.STATE_PLAYING));
        // The wait covers both the metadata being present and its subtitle matching the station's
        // current title, as read through the app's API client.
        assertTrue(await(() -> controller.getMetadata() != null
                && station.getCurrentTitle().equals(controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE))));
        MediaMetadataCompat metadata = controller.getMetadata();
        assertEquals(station.getName(), metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE));
        // The station id is read back from the year key, where the service's metadata carries it.
        assertEquals(1002, metadata.getLong(MediaMetadataCompat.METADATA_KEY_YEAR));
    }

    @Test
    public void playsAPodcastFromItsFirstEpisodeNextTheSecondAndPreviousTheFirstAgain() throws Exception {
        // what the details screen's play button sends for a podcast
        PlaybackRig.play(service, 2001, 0, true);

        assertTrue(awaitState(service, PlaybackStateCompat.STATE_PLAYING));
        MediaMetadataCompat metadata = controller.getMetadata();
        // Podcast media ids take the form name|index with a zero-based index, so index 0 is the
        // episode titled #1.
        assertEquals("morningbriefing|0", metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        assertEquals("Morning Briefing #1", metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE));

        controller.getTransportControls().skipToNext();
        // Each skip moves the index by one, from |0 to |1 and back, and playback returns to
        // playing after each switch.
        assertTrue(await(() -> "morningbriefing|1".equals(controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))));
        assertTrue(awaitState(service, PlaybackStateCompat.STATE_PLAYING));
        assertEquals("Morning Briefing #2", controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE));

        controller.getTransportControls().skipToPrevious();
        assertTrue(await(() -> "morningbriefing|0".equals(controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))));
        assertTrue(awaitState(service, PlaybackStateCompat.STATE_PLAYING));
        assertEquals("Morning Briefing #1", controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE));
    }

    @Test
    public void notificationShowsTheStationAndItsActionsStopAndResume() throws Exception {
        playStation(1003);
        assertTrue(awaitState(service, PlaybackStateCompat.STATE_PLAYING));
        assertTrue(await(() -> {
            // The last foreground notification is polled until it shows the station's title and
            // has actions, since earlier ones may lack them.
            Notification n = shadowOf(service).getLastForegroundNotification();
            return n != null && "Berlin Jazz Lounge".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    && n.actions != null && n.actions.length > 0;
        }));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // While playing, the first action is pause. Once stopped, that slot holds play, and the
        // later lookup relies on this.
        Notification.Action pause = notification.actions[0];
        assertEquals(service.getString(de.calteto.android.R.string.pause), pause.title.toString());

        pause.actionIntent.send();
        // Pausing from the notification is reported as STATE_STOPPED, not STATE_PAUSED.
        assertTrue(awaitState(service, PlaybackStateCompat.STATE_STOPPED));

        String play = service.getString(de.calteto.android.R.string.play);
        assertTrue(await(() -> play.equals(String.valueOf(shadowOf(service).getLastForegroundNotification().actions[0].title))));
        shadowOf(service).getLastForegroundNotification().actions[0].actionIntent.send();
        assertTrue(awaitState(service, PlaybackStateCompat.STATE_PLAYING));
    }

    @Test
    public void aStationTheApiCannotFetchEndsInAnErrorState() throws Exception {
        // The API cannot fetch a station with id 9999, so playback ends in the error state rather
        // than waiting on.
        playStation(9999);

        assertTrue(awaitState(service, PlaybackStateCompat.STATE_ERROR));
    }

    @Test
    public void unpluggingTheHeadsetStopsPlayback() throws Exception {
        playStation(1001);
        assertTrue(awaitState(service, PlaybackStateCompat.STATE_PLAYING));

        // The state extra is 1 for plugged in and 0 for unplugged. The test sends a plug and then
        // an unplug.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));

        assertTrue(awaitState(service, PlaybackStateCompat.STATE_STOPPED));
    }

    @Test
    public void stopCastingWithoutACastDeviceKeepsPlayingLocally() throws Exception {
        playStation(1001);
        assertTrue(awaitState(service, PlaybackStateCompat.STATE_PLAYING));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MediaNotificationManager.ACTION_STOP_CASTING)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // The broadcast arrives as a service start rather than a direct action, so the test waits
        // for the started intent and delivers it.
        assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null));
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("CMD_STOP_CASTING", command.getStringExtra("CMD_NAME"));
        PlaybackRig.deliver(serviceController, command);
        // Idling the main looper runs whatever the command posted before the cast fields are
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // With no cast device the session manager is dropped, the playback stays local, and the
        // state is still playing.
        assertNull(service.mCastSessionManager);
        assertTrue(service.mPlaybackManager.getPlayback() instanceof LocalPlayback);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, controller.getPlaybackState().getState());
    }

    @Test
    public void mediaButtonPlayPauseTogglesThroughTheServiceCommand() throws Exception {
        playStation(1001);
        assertTrue(awaitState(service, PlaybackStateCompat.STATE_PLAYING));
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));

        // The receiver turns the key event into a service start carrying CMD_PLAY_PAUSE.
        // Robolectric only records that start, so deliver hands it to the service.
        new MusicServiceBase.MediaButtonIntentReceiver().onReceive(RuntimeEnvironment.getApplication(), button);
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("CMD_PLAY_PAUSE", command.getStringExtra("CMD_NAME"));
        PlaybackRig.deliver(serviceController, command);

        // Play-pause while playing ends in STATE_STOPPED, the same state the other pause paths in
        // these tests reach.
        assertTrue(awaitState(service, PlaybackStateCompat.STATE_STOPPED));
    }

    @Test
    public void theServiceStopsItselfHalfAMinuteAfterPlaybackStopped() throws Exception {
        playStation(1001);
        assertTrue(awaitState(service, PlaybackStateCompat.STATE_PLAYING));
        controller.getTransportControls().stop();
        assertTrue(awaitState(service, PlaybackStateCompat.STATE_STOPPED));

        // 31 s of main-looper time passes the service's half-minute stop delay by one second,
        // without waiting in real time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));

        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void playbackPausedByACallResumesWhenTheCallEnds() throws Exception {
        playStation(1001);
        assertTrue(awaitState(service, PlaybackStateCompat.STATE_PLAYING));
        LocalPlayback playback = (LocalPlayback) service.mPlaybackManager.getPlayback();

        // A transient focus loss, as during a call, stops the stream, and regaining focus starts
        // it again with no controller command.
        playback.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertTrue(awaitState(service, PlaybackStateCompat.STATE_STOPPED));
        playback.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);

        assertTrue(awaitState(service, PlaybackStateCompat.STATE_PLAYING));
    }

    @Test
    public void voiceSearchPlaysTheMatchingStationAgain() throws Exception {
        playStation(1001);
        assertTrue(awaitState(service, PlaybackStateCompat.STATE_PLAYING));
        controller.getTransportControls().stop();
        assertTrue(awaitState(service, PlaybackStateCompat.STATE_STOPPED));

        // The service matches the query against stations, and "spree" is expected to bring back
        // station 1001.
        controller.getTransportControls().playFromSearch("spree", null);

        assertTrue(awaitState(service, PlaybackStateCompat.STATE_PLAYING));
        assertEquals(1001, controller.getPlaybackState().getExtras().getLong("playbackStateCompatStationId"));
    }

    @Test
    public void androidAutoBrowsesThePlayingPodcastsEpisodesAndStrangersNothing() throws Exception {
        // Android Auto (its own uid and package) connects once a podcast plays
        PlaybackRig.play(service, 2001, 0, true);
        assertTrue(awaitState(service, PlaybackStateCompat.STATE_PLAYING));
        // The package manager maps uid 20001 to the Auto package and the binder reports that uid
        // as the caller, so the service's caller check sees Auto.
        shadowOf(service.getPackageManager()).setPackagesForUid(20001, CarHelper.AUTO_APP_PACKAGE_NAME);
        ShadowBinder.setCallingUid(20001);
        // The wrapping context reports the Auto package name, so the browser presents itself as
        // Auto.
        Context auto = new ContextWrapper(service) {
            @Override public String getPackageName() { return CarHelper.AUTO_APP_PACKAGE_NAME; }
        };

        // An array and a list let the callbacks, which run later on the looper, pass results out
        // of the anonymous classes.
        boolean[] connected = {false};
        List<List<MediaBrowserCompat.MediaItem>> loaded = new ArrayList<>();
        MediaBrowserCompat browser = new MediaBrowserCompat(auto, new ComponentName(service, MusicService.class),
                new MediaBrowserCompat.ConnectionCallback() {
                    @Override public void onConnected() { connected[0] = true; }
                }, null);
        browser.connect();
        assertTrue(await(() -> connected[0]));
        // Auto gets the root id __ROOT__, and subscribing to it lists the episodes of the podcast
        // that is playing.
        assertEquals("__ROOT__", browser.getRoot());
        browser.subscribe(browser.getRoot(), new MediaBrowserCompat.SubscriptionCallback() {
            @Override public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) { loaded.add(children); }
        });
        assertTrue(await(() -> loaded.size() == 1));
        List<String> episodes = new ArrayList<>();
        for (MediaBrowserCompat.MediaItem item : loaded.get(0)) {
            assertTrue(item.isPlayable());
            episodes.add(String.valueOf(item.getDescription().getSubtitle()));
        }
        // Sorting by subtitle makes the check independent of the order in which the service lists
        // the episodes.
        Collections.sort(episodes);
        assertEquals(Arrays.asList("Morning Briefing #1", "Morning Briefing #2", "Morning Briefing #3",
                "Morning Briefing #4", "Morning Briefing #5"), episodes);

        // An unknown package with an unknown uid gets a null root, which refuses the browser
        // connection.
        assertNull(service.onGetRoot("com.example.stranger", 12345, null));
    }
}
