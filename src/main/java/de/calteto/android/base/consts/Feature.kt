/*
 * Names the trackable features with their stored names, and the kinds of usage change.
 */
package de.calteto.android.base.consts

/**
 * Specifies a type of features to track
 */
enum class Feature(
        val storedName: String
) {
    STATION_FAVORITE("STATION_FAVORITE"),
    PODCAST_FAVORITE("PODCAST_FAVORITE"),
    EPISODE_DOWNLOAD("EPISODE_DOWNLOAD"),
    /**
     * The stored name differs from the constant's name.
     */
    EPISODE_BOOKMARK_ADD("EPISODE_PLAYLIST_ADD");

    enum class Usage {
        ADDED_FIRST,
        ADDED,
        REMOVED,
        NO_OP
    }
}
