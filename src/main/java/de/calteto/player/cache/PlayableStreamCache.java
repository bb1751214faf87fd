package de.calteto.player.cache;

import de.calteto.player.player.PlayableStream;

import java.util.HashMap;

import timber.log.Timber;

public class PlayableStreamCache {
    public static final String TAG = PlayableStreamCache.class.getSimpleName();

    public HashMap<String, PlayableStream> mCache;
    public static PlayableStreamCache mInstance;

    public PlayableStreamCache() {
        mCache = new HashMap<>();
    }

    /**
     * Created on the first call, and one shared map is used after that.
     */
    public static PlayableStreamCache getInstance() {
        if (mInstance == null) {
            mInstance = new PlayableStreamCache();
        }
        return mInstance;
    }

    /**
     *  Remove all entries for the cache.
     */
    public void clearCache() {
        mCache.clear();
    }

    /**
     * Get PlayableStream from cache
     *
     * @param streamId Stream Id in format {stationId}|{episodeId}
     * @return PlayableStream or null
     */
    public PlayableStream get(final String streamId) {
        PlayableStream result = mCache.get(streamId);
        if (result == null) {
            Timber.tag(TAG).e("PlayableStream was not found in cache");
        }
        Timber.tag(TAG).d("PlayableStream was found in cache " + streamId);
        return result;
    }

    /**
     *
     * @param stream PlayableStream to be stored in cache
     * @param stationId Station Id
     * @param episodeId Podcast Episode Id
     * @return id of the stored stream in format {stationId}|{episodeId}
     */
    public String put(final PlayableStream stream, final long stationId, final long episodeId) {
        // Station 42 and episode 7 give the key "42|7". Putting the same pair again replaces the
        // earlier stream.
        String id = stationId + "|" + episodeId;
        Timber.tag(TAG).d("Put PlayableStream with id: " + id);
        mCache.put(id, stream);
        return id;
    }

}
