/*
 * Streams a stub ICY radio stream from the local API server through IcyDataSource and reads 20000
 * bytes of audio. The test checks that the metadata blocks are cut out of the audio and that the
 * stream title reaches the listener once.
 */
package de.calteto.player.exo.player.icy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.calteto.android.service.playback.PlaybackRig;
import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class IcyDataSourceTest {
    static ApiServer server;

    @BeforeClass public static void start() throws Exception { server = new ApiServer(ApiServer.PORT).start(); }
    @AfterClass public static void stop() { server.stop(); }

    @Test
    public void cutsTheStreamTitlesOutOfTheAudio() throws Exception {
        List<String> titles = new ArrayList<>();
        // The listener records each reported field as "key=value".
        IcyDataSource source = new IcyDataSource("test", "app", null, (key, value) -> titles.add(key + "=" + value));
        byte[] tone;
        // The audio expected from the stream is a slice of this resource file.
        try (InputStream in = ApiServer.class.getResourceAsStream("/stubs/api/tone.mp3")) {
            tone = in.readAllBytes();
        }

        source.open(new DataSpec(Uri.parse("https://api.radio.test:8443/stream/1005.mp3")));
        byte[] audio = new byte[20000];
        // read may return fewer bytes than asked for, so the loop keeps reading until all 20000
        // bytes are filled.
        for (int done = 0; done < audio.length; ) {
            done += source.read(audio, done, audio.length - done);
        }
        source.close();

        // two metadata blocks (after 8000 and 16000 bytes) taken out, the second empty as the title stays;
        // the live stream starts after the tone's first frame
        assertEquals(Arrays.asList("StreamTitle=" + PlaybackRig.station(1005).getCurrentTitle()), titles);
        assertArrayEquals(Arrays.copyOfRange(tone, 192, 192 + 20000), audio);
    }
}
