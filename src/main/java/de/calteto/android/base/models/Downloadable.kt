package de.calteto.android.base.models

/**
 * The id is used as the key for download bookmarking and lookup.
 */
interface Downloadable {
    /**
     * The globally unique ID.
     */
    val id: String

    /**
     * Readable name of the object
     */
    val name: String
}
