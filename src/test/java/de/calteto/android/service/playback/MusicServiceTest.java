package de.calteto.android.service.playback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {SessionRouting.RoutedSession.class, SessionRouting.RoutedController.class, SessionRouting.RoutedControls.class})
public class MusicServiceTest {
    static ApiServer server;

    @BeforeClass public static void start() throws Exception { server = new ApiServer(ApiServer.PORT).start(); }
    @AfterClass public static void stop() { server.stop(); }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Robolectric has no MP3 decoder: its MediaCodec shadow passes the frames on as they come. */
    @org.junit.Before
    public void decoder() {
        org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder()
                .setName("passthrough.audio.mpeg")
                .setCapabilities(org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(android.media.MediaFormat.createAudioFormat("audio/mpeg", 44100, 1)).build())
                .build());
        org.robolectric.shadows.ShadowMediaCodec.addDecoder("passthrough.audio.mpeg",
                new org.robolectric.shadows.ShadowMediaCodec.CodecConfig(150_000, 150_000, (in, out) -> out.put(in)));
    }

    @Test
    public void playsChosenStation() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; timber.log.Timber.plant(new timber.log.Timber.DebugTree());
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        MediaControllerCompat controller = new MediaControllerCompat(RuntimeEnvironment.getApplication(), service.mSession.getSessionToken());
        Bundle extras = new Bundle();
        extras.putLong("stationId", 1001);
        extras.putLong("episodeNumber", -1);
        extras.putBoolean("isPodcast", false);
        controller.getTransportControls().playFromMediaId("dummy", extras);
        await(() -> controller.getPlaybackState() != null && controller.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING);
        System.out.println("STATE " + controller.getPlaybackState());
        System.out.println("META " + (controller.getMetadata() == null ? null : controller.getMetadata().getDescription()));
    }
}
