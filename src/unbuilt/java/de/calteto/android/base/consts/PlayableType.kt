package de.calteto.android.base.consts

import unnamed.TrackingNameProvider

/**
 * Available subtypes of [de.calteto.android.base.models.Playable].
 *
 * @param identifier An identifier used in requests.
 */
enum class PlayableType(val identifier: String) : TrackingNameProvider {
    STATION("station"),
    PODCAST ("podcast");

    /**
     * The request identifier doubles as the tracking name.
     */
    override val trackingName: String
        get() = identifier

    companion object {
        /**
         * @param name Express what kind of [PlayableType] the [de.calteto.android.base.models.Playable] is.
         * Will match case insensitively.
         * @return The type if an option exists or null otherwise.
         */
        @JvmStatic
        fun of(name: String?) = entries.firstOrNull {
            // Case-insensitive, so "Station" yields STATION; a null or unknown name returns null.
            it.identifier.equals(name, true)
        }
    }
}
