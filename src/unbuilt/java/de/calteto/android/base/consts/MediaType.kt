package de.calteto.android.base.consts

import unnamed.AppLogger
import unnamed.TrackingNameProvider

/**
 * Enum for the supported media types.
 *
 * @param id The identifier for this type.
 * @param playableType The main content type that can be associated to the current type.
 *
 */
enum class MediaType(val id: String, val playableType: PlayableType) : TrackingNameProvider {
    STATION("station", PlayableType.STATION),
    EPISODE("episode", PlayableType.PODCAST);

    /**
     * Uses the playable type's name, so EPISODE is tracked as "podcast".
     */
    override val trackingName: String
        get() = playableType.trackingName

    companion object {
        /**
         * Case-sensitive match; a null or unknown id logs a warning and returns null.
         */
        fun of(id: String?): MediaType? {
            if (id == STATION.id) return STATION
            if (id == EPISODE.id) return EPISODE

            AppLogger.w("Id %s not associated with any known media type", id)

            return null
        }

        /**
         * Podcasts map to EPISODE, and a new PlayableType entry breaks compilation here.
         */
        fun of(type: PlayableType): MediaType {
            return when (type) {
                PlayableType.STATION -> STATION
                PlayableType.PODCAST -> EPISODE
            }
        }

        /**
         * Endless streams count as stations; everything else counts as an episode.
         */
        fun of(isEndlessStream: Boolean): MediaType {
            if (isEndlessStream) return STATION
            return EPISODE
        }
    }
}
