package de.calteto.android.service.playback;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;

import androidx.media.MediaBrowserServiceCompat;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import de.calteto.android.RadioDeApplication;
import de.calteto.player.api.model.Station;
import de.calteto.player.service.playback.LocalPlayback;

/**
 * What the playback tests share: the device pieces Robolectric lacks (an MP3 decoder: its
 * MediaCodec shadow passes the frames on as they come; the session routing of SessionRouting)
 * and the music service started and bound as the system would.
 */
public final class PlaybackRig {
    private PlaybackRig() {
    }

    public static void installDecoder() {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("passthrough.audio.mpeg")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat("audio/mpeg", 44100, 1)).build())
                .build());
        ShadowMediaCodec.addDecoder("passthrough.audio.mpeg",
                new ShadowMediaCodec.CodecConfig(150_000, 150_000, (in, out) -> out.put(in)));
    }

    /** Runs the main looper (and the clock the player's threads go by) until the condition holds, for at most 20 s (a busy machine loads streams slowly). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // bounded by real time: the stream loads on real threads, however busy the machine
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(40);
        }
        return condition.getAsBoolean();
    }

    /** The music service, created and reachable by bindService as MediaBrowserCompat binds it. */
    private static final java.util.List<ServiceController<MusicService>> started = new java.util.ArrayList<>();

    public static ServiceController<MusicService> startService() {
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class).create();
        started.add(controller);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class),
                controller.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        return controller;
    }

    /** Ends the services started so far, with their players, so that none plays on into the next test. */
    public static void stopServices() {
        for (ServiceController<MusicService> controller : started) {
            Object playback = controller.get().mPlaybackManager == null ? null : controller.get().mPlaybackManager.getPlayback();
            try {
                controller.destroy();
            } catch (RuntimeException playerThreadsRace) {
                // ExoPlayer's listeners may still be busy on the app's polling thread; the test is over
            }
            // the player stops on the service's threads: wait, as its last state goes to the static
            // LocalPlayback.sState that the next test's service reads
            if (playback instanceof LocalPlayback) {
                try {
                    await(() -> ((LocalPlayback) playback).mPlayer.mPlayer == null);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        started.clear();
    }

    /** Hands the service the intent the app started it with. */
    public static void deliver(ServiceController<MusicService> service, Intent started) {
        service.withIntent(started).startCommand(0, 1);
    }

    /** A controller of the service's session, as the app's screens and receivers make one. */
    public static MediaControllerCompat controller(MusicService service) {
        return new MediaControllerCompat(RuntimeEnvironment.getApplication(), service.getSessionToken());
    }

    /** What BaseMediaActivity.play sends for a station (episode -1) or a podcast's episode. */
    public static void play(MusicService service, long stationId, long episode, boolean podcast) {
        android.os.Bundle extras = new android.os.Bundle();
        extras.putLong("stationId", stationId);
        extras.putLong("episodeNumber", episode);
        extras.putBoolean("isPodcast", podcast);
        controller(service).getTransportControls().playFromMediaId("dummy", extras);
    }

    public static boolean awaitState(MusicService service, int state) throws InterruptedException {
        MediaControllerCompat controller = controller(service);
        return await(() -> controller.getPlaybackState() != null && controller.getPlaybackState().getState() == state);
    }

    /** The stand-in's answer for a station, read through the app's own API client. */
    public static Station station(long id) {
        RadioDeApplication app = (RadioDeApplication) RuntimeEnvironment.getApplication();
        return app.getComponent().api().getStation(id).toBlocking().first();
    }
}
