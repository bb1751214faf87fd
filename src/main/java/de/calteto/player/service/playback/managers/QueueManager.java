/*
 * Keeps the playing queue as media session queue items, plus the index of the current item. The
 * setQueue methods collect tracks from the music provider and hand them to setCurrentQueue. It
 * prefixes each media id with the queue category, replaces the whole list and posts onQueueUpdated
 * to the handler. getCurrentMusic and updateMetadata then read through mCurrentIndex, stripping
 * the prefix to look the track up in the provider again. mCurrentIndex is assigned without a
 * bounds check, so readers guard it.
 */
package de.calteto.player.service.playback.managers;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import de.calteto.android.service.playback.model.MusicProvider;
import de.calteto.player.service.playback.helpers.MediaIDHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Keeps the playing queue built from the tracks of the MusicProvider (the station, or the episodes
 * of the podcast) and the position of the current item. The listener is called on the handler's
 * thread.
 */
public class QueueManager {

    public static final String TAG = QueueManager.class.getSimpleName();

    public final MusicProvider mMusicProvider;
    public final MetadataUpdateListener mListener;
    public final Handler mHandler;

    /**
     * setCurrentQueue swaps in a new list instead of changing this one, so a caller holding the
     * old list never sees it change.
     */
    public List<MediaSessionCompat.QueueItem> mPlayingQueue = Collections.synchronizedList(new ArrayList<>());
    public int mCurrentIndex;

    public QueueManager(MusicProvider musicProvider, Resources resources,
                        MetadataUpdateListener listener, Context context, Handler handler) {
        mMusicProvider = musicProvider;
        mListener = listener;
        mHandler = handler;
    }

    public MediaSessionCompat.QueueItem getCurrentMusic() {
        List<MediaSessionCompat.QueueItem> queue = mPlayingQueue;
        // The field is read once into a local, so the bounds check and the get use the same list
        // even if the queue is replaced meanwhile.
        return mCurrentIndex >= 0 && mCurrentIndex < queue.size() ? queue.get(mCurrentIndex) : null;
    }

    /**
     * Matches by queue id, not by position. setCurrentQueue numbers the ids 0..n-1, so for those
     * queues id k sits at index k. On no match the index stays unchanged.
     */
    public boolean setCurrentQueueItem(long queueId) {
        for (int i = 0; i < mPlayingQueue.size(); i++) {
            if (mPlayingQueue.get(i).getQueueId() == queueId) {
                mCurrentIndex = i;
                return true;
            }
        }
        return false;
    }

    /**
     * Moves by amount through the queue, wrapping at its end; false if the queue is empty.
     */
    public boolean skipQueuePosition(int amount) {
        if (mPlayingQueue.isEmpty()) {
            return false;
        }
        // Negative sums clamp to 0 before the modulo, so they do not wrap backwards. With 5 items,
        // index 1 and amount -3 give 0, and index 4 and amount 1 give 5 % 5 = 0.
        int index = Math.max(mCurrentIndex + amount, 0) % mPlayingQueue.size();
        mCurrentIndex = index;
        return true;
    }

    /**
     * Builds the queue for a music id ("subdomain|episode") or a queue media id and makes the
     * item current: all episodes in episode order for a podcast, else the station alone.
     */
    public void setQueueFromMusic(String mediaId, boolean isPodcast) {
        // Two or more separators mean a category prefix, so "queue|abc|42" becomes "abc|42". A
        // bare music id like "abc|42" has one separator and is used as is.
        String musicId = mediaId.indexOf('|') != mediaId.lastIndexOf('|')
                ? MediaIDHelper.extractMusicIDFromMediaID(mediaId) : mediaId;
        List<MediaMetadataCompat> tracks = new ArrayList<>();
        if (isPodcast) {
            for (MediaMetadataCompat track : mMusicProvider.getShuffledMusic()) {
                tracks.add(track);
            }
            // Sorting by track number puts the podcast queue in episode order, whatever order
            // getShuffledMusic returns.
            Collections.sort(tracks, (a, b) -> Long.compare(
                    a.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER),
                    b.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)));
        } else if (mMusicProvider.getMusic(musicId) != null) {
            tracks.add(mMusicProvider.getMusic(musicId));
        }
        // The index defaults to the first item when nothing matches. Because the loop never stops
        // early, the last match wins.
        int index = 0;
        for (int i = 0; i < tracks.size(); i++) {
            if (TextUtils.equals(musicId, tracks.get(i).getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))) {
                index = i;
            }
        }
        setCurrentQueue(tracks, index);
    }

    public void setQueueFromSearch(String query, Bundle extras) {
        Timber.tag(TAG).d("setQueueFromSearch query=%s extras=%s", query, extras);
        List<MediaMetadataCompat> tracks = new ArrayList<>();
        // An empty or null query falls back to every track from getShuffledMusic.
        for (MediaMetadataCompat track : TextUtils.isEmpty(query)
                ? mMusicProvider.getShuffledMusic() : mMusicProvider.searchMusicBySongTitle(query)) {
            tracks.add(track);
        }
        setCurrentQueue(tracks, 0);
    }

    public void setRandomQueue() {
        List<MediaMetadataCompat> tracks = new ArrayList<>();
        for (MediaMetadataCompat track : mMusicProvider.getShuffledMusic()) {
            tracks.add(track);
        }
        setCurrentQueue(tracks, 0);
    }

    private void setCurrentQueue(List<MediaMetadataCompat> tracks, int index) {
        List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
        for (MediaMetadataCompat track : tracks) {
            String musicId = track.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            // The copy keeps the track's metadata but carries the prefixed id, so "abc|42" becomes
            // "queue|abc|42", which updateMetadata strips back.
            MediaMetadataCompat copy = new MediaMetadataCompat.Builder(track)
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                            MediaIDHelper.createMediaID(musicId, MediaIDHelper.MEDIA_ID_QUEUE))
                    .build();
            // queue.size() before the add is the item's position, so the ids run 0, 1, 2 in list
            // order.
            queue.add(new MediaSessionCompat.QueueItem(copy.getDescription(), queue.size()));
        }
        mPlayingQueue = Collections.synchronizedList(queue);
        mCurrentIndex = index;
        // the station or podcast name
        final String title = tracks.isEmpty() ? "" : tracks.get(0).getString(MediaMetadataCompat.METADATA_KEY_ALBUM);
        mHandler.post(() -> mListener.onQueueUpdated(title, queue));
    }

    public void updateMetadata() {
        MediaSessionCompat.QueueItem currentMusic = getCurrentMusic();
        // A missing current item and a music id unknown to the provider both end in
        // onMetadataRetrieveError.
        final MediaMetadataCompat metadata = currentMusic == null ? null : mMusicProvider.getMusic(
                MediaIDHelper.extractMusicIDFromMediaID(currentMusic.getDescription().getMediaId()));
        if (metadata == null) {
            mHandler.post(mListener::onMetadataRetrieveError);
        } else {
            mHandler.post(() -> mListener.onMetadataChanged(metadata));
        }
    }

    public interface MetadataUpdateListener {
        void onMetadataChanged(MediaMetadataCompat metadata);

        void onMetadataRetrieveError();

        void onCurrentQueueIndexUpdated(int queueIndex);

        void onQueueUpdated(String title, List<MediaSessionCompat.QueueItem> newQueue);
    }
}
