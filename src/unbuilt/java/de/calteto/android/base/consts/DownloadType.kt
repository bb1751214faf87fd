package de.calteto.android.base.consts

import unnamed.TrackingNameProvider

/**
 * Enumeration with the possible types of downloads.
 *
 * @param id An identifier such to be used in a tracking call.
 */
enum class DownloadType (private val id: String) : TrackingNameProvider {
    AUTO("auto"),
    MANUAL("manual");

    /**
     * Tracking receives the lowercase id, not the constant name.
     */
    override val trackingName: String
        get() = id
}
