/*
 * Builds a QueueManager over a MusicProvider filled with named stations. The test checks that a
 * search queues only the stations whose title matches, and how moving the queue index behaves at
 * both ends of a two-station queue.
 */
package de.calteto.player.service.playback.managers;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import de.calteto.android.service.playback.model.MusicProvider;
import de.calteto.player.service.playback.helpers.MediaIDHelper;
import de.calteto.player.service.playback.helpers.MediaMetadataBuilder;

@RunWith(RobolectricTestRunner.class)
public class QueueManagerTest {

    /**
     * Ids count up from 1001, and the last argument is the name lowercased without spaces, so
     * "Hafen Funk" gives "hafenfunk".
     */
    private QueueManager queueWith(String... names) {
        MusicProvider provider = new MusicProvider();
        long id = 1001;
        for (String name : names) {
            provider.addMetadataItem(MediaMetadataBuilder.buildMediaMetadataCompat(id++, "", name, "", "", -1, "", false,
                    name.toLowerCase().replace(" ", "")));
        }
        // The listener ignores every callback, because these tests read the queue's fields
        // directly.
        return new QueueManager(provider, RuntimeEnvironment.getApplication().getResources(), new QueueManager.MetadataUpdateListener() {
            @Override public void onMetadataChanged(MediaMetadataCompat metadata) { }
            @Override public void onMetadataRetrieveError() { }
            @Override public void onCurrentQueueIndexUpdated(int queueIndex) { }
            @Override public void onQueueUpdated(String title, List<MediaSessionCompat.QueueItem> newQueue) { }
        }, RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
    }

    @Test
    public void searchQueuesTheStationsWhoseTitleMatches() {
        QueueManager queue = queueWith("Spree Rock", "Hafen Funk");

        // "funk" matches "Hafen Funk", so the match ignores case.
        queue.setQueueFromSearch("funk", null);

        assertEquals(1, queue.mPlayingQueue.size());
        String mediaId = queue.getCurrentMusic().getDescription().getMediaId();
        assertEquals("queue|hafenfunk|-1", mediaId);
        // extractMusicIDFromMediaID drops the leading "queue|" part and keeps the rest of the id.
        assertEquals("hafenfunk|-1", MediaIDHelper.extractMusicIDFromMediaID(mediaId));
    }

    @Test
    public void skippingWrapsAtTheEndAndStopsAtTheStart() {
        QueueManager queue = queueWith("Spree Rock", "Hafen Funk");
        queue.setRandomQueue();

        // Index 0 plus 1 gives 1. Another step of 1 wraps to 0. A step of -1 from 0 stays at 0.
        queue.skipQueuePosition(1);
        assertEquals(1, queue.mCurrentIndex);
        queue.skipQueuePosition(1);
        assertEquals(0, queue.mCurrentIndex);
        queue.skipQueuePosition(-1);
        assertEquals(0, queue.mCurrentIndex);
    }
}
