package de.calteto.android.domain.consts;

/**
 * Available features
 */
public enum Feature {
    /**
     * Adding/Removing a station to favorites
     */
    STATION_FAVORITE("STATION_FAVORITE"),
    /**
     * Adding/Removing a podcast to favorites
     */
    PODCAST_FAVORITE("PODCAST_FAVORITE"),
    /**
     * Adding a podcast to subscriptions
     */
    PODCAST_SUBSCRIBE("PODCAST_SUBSCRIBE"),
    /**
     * Removing a podcast from subscriptions
     */
    PODCAST_UNSUBSCRIBE("PODCAST_UNSUBSCRIBE"),
    /**
     * Downloading an episode
     */
    EPISODE_DOWNLOAD("EPISODE_DOWNLOAD"),
    /**
     * Adding an episode to playlist
     */
    EPISODE_PLAYLIST_ADD("EPISODE_PLAYLIST_ADD");

    /**
     * Each value equals its constant's own name, but it is held separately, so renaming a constant
     * does not change what getStoredName returns, while editing a string here does.
     */
    private final String mStoredName;

    Feature(String storedName) {
        mStoredName = storedName;
    }

    /**
     * Returns the string given in the declaration. None of the listed constants pass null.
     */
    public String getStoredName() {
        return mStoredName;
    }

    /**
     * Feature usage
     */
    public enum Usage {
        /**
         * Feature added first time
         */
        ADDED_FIRST,
        /**
         * Feature added
         */
        ADDED,
        /**
         * Feature removed first time
         */
        REMOVED_FIRST,
        /**
         * Feature removed
         */
        REMOVED,
        /**
         * No operation was applied
         */
        NO_OP,
    }
}
