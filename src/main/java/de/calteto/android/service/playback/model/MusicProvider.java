package de.calteto.android.service.playback.model;

import android.graphics.Bitmap;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.util.Log;

import de.calteto.player.service.playback.helpers.LogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A simple in-memory store of media metadata, keyed by media id.
 */
public class MusicProvider {

    /**
     * Appended to a station id to form the station's media id; station 42 gives "42|-1". It
     * matches the episode -1 that stations use.
     */
    public static final String STATION_MEDIA_ID_PREFIX    = "|-1";

    private static final String TAG                       = LogHelper.makeLogTag(MusicProvider.class);

    // Categorized caches for music track data:
    private ConcurrentMap<String, List<MediaMetadataCompat>> mMusicListByGenre;
    /**
     * Values are wrapped so updateMusicArt can swap an entry's metadata without replacing the map
     * entry.
     */
    private final ConcurrentMap<String, MutableMediaMetadata> mMusicListById;

    private final Set<String> mFavoriteTracks;

    enum State {
        NON_INITIALIZED, INITIALIZING, INITIALIZED
    }

    /**
     * Volatile, so state changes show up on reader threads. Only addMetadataItem changes it, and
     * clearMusicList leaves it INITIALIZED.
     */
    private volatile State mCurrentState = State.NON_INITIALIZED;

    public interface Callback {
        void onMusicCatalogReady(boolean success);
    }

    public MusicProvider() {
        mMusicListByGenre = new ConcurrentHashMap<>();
        mMusicListById = new ConcurrentHashMap<>();
        mFavoriteTracks = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    }

    /**
     * Get an iterator over the list of genres
     *
     * @return genres
     */
    public Iterable<String> getGenres() {
        if (mCurrentState != State.INITIALIZED) {
            return Collections.emptyList();
        }
        return mMusicListByGenre.keySet();
    }

    /**
     * Get all music tracks in random order
     */
    public Iterable<android.support.v4.media.MediaMetadataCompat> getShuffledMusic() {
        if (mCurrentState != State.INITIALIZED) {
            return Collections.emptyList();
        }
        List<MediaMetadataCompat> shuffled = new ArrayList<>(mMusicListById.size());
        for (MutableMediaMetadata mutableMetadata : mMusicListById.values()) {
            shuffled.add(mutableMetadata.metadata);
        }
        // Shuffles a fresh list built on each call, so the stored order is never touched.
        Collections.shuffle(shuffled);
        return shuffled;
    }

    /**
     * Get music tracks of the given genre
     */
    public Iterable<android.support.v4.media.MediaMetadataCompat> getMusicsByGenre(String genre) {
        if (mCurrentState != State.INITIALIZED || !mMusicListByGenre.containsKey(genre)) {
            return Collections.emptyList();
        }
        return mMusicListByGenre.get(genre);
    }

    /**
     * Very basic implementation of a search that filter music tracks which title containing
     * the given query.
     *
     * @param titleQuery
     * @return list of android.support.v4.media.MediaMetadataCompat whose title field contains the query string.
     */
    public Iterable<android.support.v4.media.MediaMetadataCompat> searchMusicBySongTitle(String titleQuery) {
        return searchMusic(MediaMetadataCompat.METADATA_KEY_TITLE, titleQuery);
    }

    /**
     * Very basic implementation of a search that filter music tracks with album containing
     * the given query.
     *
     * @param albumQuery
     * @return list of android.support.v4.media.MediaMetadataCompat whose album field contains the query string.
     */
    public Iterable<MediaMetadataCompat> searchMusicByAlbum(String albumQuery) {
        return searchMusic(MediaMetadataCompat.METADATA_KEY_ALBUM, albumQuery);
    }

    /**
     * Very basic implementation of a search that filter music tracks with the artist filed
     * containing the given query.
     *
     * @param artistQuery
     * @return list of android.support.v4.media.MediaMetadataCompat whose artist field contains the query string.
     */
    public Iterable<MediaMetadataCompat> searchMusicByArtist(String artistQuery) {
        return searchMusic(MediaMetadataCompat.METADATA_KEY_ARTIST, artistQuery);
    }

    /* package-private*/
    Iterable<MediaMetadataCompat> searchMusic(String metadataField, String query) {
        if (mCurrentState != State.INITIALIZED) {
            return Collections.emptyList();
        }
        ArrayList<MediaMetadataCompat> result = new ArrayList<>();
        // Locale.US keeps case folding the same on every device. Locales such as Turkish fold "I"
        // differently.
        query = query.toLowerCase(Locale.US);
        for (MutableMediaMetadata track : mMusicListById.values()) {
            // Every stored item must carry the searched field; a missing string is returned as
            // null and throws here.
            if (track.metadata.getString(metadataField).toLowerCase(Locale.US)
                    .contains(query)) {
                result.add(track.metadata);
            }
        }
        return result;
    }

    public Iterable<MediaMetadataCompat> getMusic(boolean isPodcast) {
        if (mCurrentState != State.INITIALIZED || mMusicListById.isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList<MediaMetadataCompat> result = new ArrayList<>();

        // the station id is stored in the year field of the metadata
        long id = mMusicListById.values().iterator().next().metadata.getLong(MediaMetadataCompat.METADATA_KEY_YEAR);
        if(isPodcast){
            // Looks up the keys "id|0" up to "id|size-1". With three items for episodes 0, 1 and
            // 5, only 0 and 1 are returned.
            for(int i = 0; i < mMusicListById.size(); i++) {
                MutableMediaMetadata track = mMusicListById.get(id + "|" + i);
                if (track != null) {
                    result.add(track.metadata);
                }
            }
        }

        else {
            MutableMediaMetadata meta = mMusicListById.get(id + STATION_MEDIA_ID_PREFIX);
            if (meta != null) {
                result.add(meta.metadata);
            } else {
                Log.e(TAG, "MusicProvider.getMusic() metadata is null");
            }
        }

        return result;

   }

    public android.support.v4.media.MediaMetadataCompat getMusic(String musicId) {
        // Returns null for an unknown id.
        return mMusicListById.containsKey(musicId) ? mMusicListById.get(musicId).metadata : null;
    }

    /**
     * Synchronized so concurrent art updates cannot interleave their read and write of one entry.
     */
    public synchronized void updateMusicArt(String musicId, Bitmap albumArt, Bitmap icon) {
        android.support.v4.media.MediaMetadataCompat metadata = getMusic(musicId);
        if (metadata == null) {
            return;
        }
        metadata = new MediaMetadataCompat.Builder(metadata)

                // set high resolution bitmap in METADATA_KEY_ALBUM_ART. This is used, for
                // example, on the lockscreen background when the media session is active.
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt)

                // set small version of the album art in the DISPLAY_ICON. This is used on
                // the MediaDescription and thus it should be small to be serialized if
                // necessary
                .putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, icon)

                .build();

        MutableMediaMetadata mutableMetadata = mMusicListById.get(musicId);
        if (mutableMetadata == null) {
            // Reached when the entry disappears between the lookup above and here, for example
            // through clearMusicList.
            throw new IllegalStateException("Unexpected error: Inconsistent data structures in " +
                    "MusicProvider");
        }

        mutableMetadata.metadata = metadata;
    }

    public void setFavorite(String musicId, boolean favorite) {
        if (favorite) {
            mFavoriteTracks.add(musicId);
        } else {
            mFavoriteTracks.remove(musicId);
        }
    }

    public boolean isFavorite(String musicId) {
        return mFavoriteTracks.contains(musicId);
    }

    public boolean isInitialized() {
        return mCurrentState == State.INITIALIZED;
    }


    /**
     * Fills a new map and then swaps the reference, so readers never see a half-built genre map.
     */
    private synchronized void buildListsByGenre() {
        ConcurrentMap<String, List<MediaMetadataCompat>> newMusicListByGenre = new
                ConcurrentHashMap<>();

        for (MutableMediaMetadata m : mMusicListById.values()) {
            String genre = m.metadata.getString(MediaMetadataCompat.METADATA_KEY_GENRE);
            if (genre == null) {
                continue;
            }
            List<MediaMetadataCompat> list = newMusicListByGenre.get(genre);
            if (list == null) {
                list = new ArrayList<>();
                newMusicListByGenre.put(genre, list);
            }
            list.add(m.metadata);
        }
        mMusicListByGenre = newMusicListByGenre;
    }

    public String addMetadataItem(MediaMetadataCompat metadata) {
        String musicId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        // An item with an existing media id replaces the earlier entry.
        mMusicListById.put(musicId, new MutableMediaMetadata(musicId, metadata));
        buildListsByGenre();
        mCurrentState = State.INITIALIZED;
        return musicId;
    }

    public void clearMusicList() {
        mMusicListById.clear();
        buildListsByGenre();
    }

    public MediaBrowserCompat.MediaItem createMediaItem(MediaMetadataCompat metadata) {
        // Since mutable MediaMetadataCompat fields are editable by any apps we defensively create
        // new MediaMetadataCompat to make sure the field will not be updated afterward.
        MediaMetadataCompat copy = new MediaMetadataCompat.Builder(metadata).build();

        return new MediaBrowserCompat.MediaItem(copy.getDescription(),
                MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
    }

}
