package de.calteto.android.domain.consts

import tracking.TrackingSource
import java.util.Locale

/**
 * Representation of the different playable types, like radio stations and podcasts.
 */
enum class PlayableType : TrackingSource {

    STATION,
    PODCAST;

    companion object {

        /**
         * Checks which type this String might represent, independent of upper- or lowercasing.
         *
         * @param name String to represent the wanted type.
         * @return The [PlayableType] represented by the name String, or `null` if none could be found.
         */
        @JvmStatic
        fun of(name: String?): PlayableType? {
            // Matching ignores case, so "station" also resolves; a null or unrecognised name
            // yields null instead of throwing.
            return if (name.equals("STATION", true)) {
                STATION
            } else if (name.equals("PODCAST", true)) {
                PODCAST
            } else null
        }

    }

    override fun getTrackingName(): String {
        // Lowercases with the root locale, so STATION is tracked as "station".
        return name.lowercase(Locale.ROOT)
    }

}
