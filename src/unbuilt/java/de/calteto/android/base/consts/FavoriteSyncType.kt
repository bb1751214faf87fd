/*
 * Models each kind of synced favorite as a singleton giving its API query value and the data store
 * key for its ETag; the two playable kinds also carry a PlayableType.
 */
package de.calteto.android.base.consts

/**
 * Enumeration of possible types of favorites to be synched over the API.
 */
sealed interface FavoriteSyncType {

    val apiQueryValue: String
    val dataStoreEtagKey: String

    /**
     * Uses the runtime class's simple name, so Playable.Station yields "Station".
     */
    val name: String
        get() = javaClass.simpleName

    sealed class Playable(val playableType: PlayableType) : FavoriteSyncType {
        object Station : Playable(PlayableType.STATION) {
            override val apiQueryValue: String = "station-favorites"
            override val dataStoreEtagKey: String = "KEY_FAVORITE_ETAG_STATIONS"
        }

        object Podcast : Playable(PlayableType.PODCAST) {
            override val apiQueryValue: String = "podcast-favorites"
            override val dataStoreEtagKey: String = "KEY_FAVORITE_ETAG_PODCASTS"
        }
    }

    object Episode : FavoriteSyncType {
        override val apiQueryValue: String = "episode-favorites"
        override val dataStoreEtagKey: String = "KEY_FAVORITE_ETAG_EPISODES"
    }

    companion object {
        /**
         * Lists all three singletons by hand, since a sealed interface gets no generated entries.
         */
        val entries: List<FavoriteSyncType> = listOf(Playable.Station, Playable.Podcast, Episode)
    }
}
